/*
 * Binds a list of Items to rows inflated from listitem_navercast, showing an image, a name, an air
 * text and a rank line for each. getView reuses a recycled row when one is passed in, keeping a
 * ViewHolder in its tag, and looks up the other child views on every call. A tap on the row's
 * golay layout writes the item's key to the static DeveloperKey.naver_key and then calls the
 * listener's onButton2Click. This happens only when a listener was registered through
 * setOnButtonClickListener.
 */
package com.tv.eiho.hoso;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

/**
 * The list passed in goes to the superclass and is also kept in arrayItem, which getView reads by
 * position.
 */
public class ItemAdapter_navercast extends ArrayAdapter<Items>{
	   private ArrayList<Items> arrayItem;
	   private Context context;
	   private ActionBar actionBar;
	   private Context ctx;
	   ViewHolder holder;
 	   ViewHolder viewHolder = null;
	   DisplayImageOptions options;
	   int layoutResourceId;
	   ImageLoader imageLoader;
	   MySQLiteOpenHelper helper;  
	   SQLiteDatabase db;
	   String[] imageUrls;
	   
	   public ItemAdapter_navercast(Context context, int textViewResourceId, ArrayList<Items> objects) {
	      super(context, textViewResourceId, objects);
	      this.arrayItem = objects;
	      this.context = context;
	   }
	   
	   /**
	    * View 값 설정하는 adapter의 메소드들을 재정의하는 인터페이스
	    * 이벤트 핸들러 객체를 파라미터로 설정하여 사용
	    * 
	    * Caller(Activity, etc)에서 인터페이스를 구현으로 리스너 함수에서 View 값 설정 (View, OnClick등)
	    *
	    */
	   public interface onButtonClickListener {
	      /**
	       * Of these four, getView here only ever calls onButton2Click, from a tap on the row
	       * layout.
	       */
	      public void onButton1Click (Items arrayItem, View v, int position);
	      public void onButton2Click (Items arrayItem, View v, int position); 
	      public void onButton3Click (Items arrayItem, View v, int position); 
	      public void onButton4Click (Items arrayItem, View v, int position); 
	   }
	   
	   /**
	    * Stays null until setOnButtonClickListener is called; while it is null, row taps neither
	    * set naver_key nor call anything.
	    */
	   private onButtonClickListener adptCallback = null;
	   
	   public void setOnButtonClickListener(onButtonClickListener e) {
	      adptCallback = e;
	   }

		@Override
	   public View getView(final int position, View convertView, final ViewGroup parent) {
			View v = convertView;
			// A null convertView means there is no row to recycle, so a new one is inflated and
			// given a fresh ViewHolder in its tag; otherwise the holder stored earlier is read
			// back.
			if(v == null) {
				LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = li.inflate(R.layout.listitem_navercast, null);
				
				holder = new ViewHolder();
				final Items item = arrayItem.get(position);
				
				holder.damgi = (ImageView) v.findViewById(R.id.damgi);
				holder.position = position;
				
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}
			final Items items = arrayItem.get(position);
			
			if (items != null) {	

				
				ImageView img = (ImageView)v.findViewById(R.id.img);
             	TextView  nm = (TextView)v.findViewById(R.id.nm);
             	TextView  view = (TextView)v.findViewById(R.id.bang_item_cnt);
             	TextView  vi = (TextView)v.findViewById(R.id.vi);
             	TextView  air = (TextView)v.findViewById(R.id.air);   
             	RelativeLayout  as = (RelativeLayout)v.findViewById(R.id.golay);

				ImageView file_01 = holder.file_01;
	            ImageView chool_img = holder.chool_img;
    			final Items item = getItem(position);  
	            String image_url = item.img;

	            ImageLoader imgLoader = new ImageLoader(context);

	            // whenever you want to load an image from url
	            imgLoader.DisplayImage(image_url, img);

	            nm.setText(Html.fromHtml(items.nm));
	            air.setText(Html.fromHtml(items.air));
	            
	            // An empty lanking shows a dash; otherwise rank and vi are joined, e.g. lanking
	            // "3" and vi "abc" give "3위 abc".
	            if(items.lanking.equals("")) {
	            	vi.setText("-");
	            } else {
	            	vi.setText(Html.fromHtml(items.lanking + "위 " + items.vi));
	            }
	            // The listener is replaced on every bind, so a recycled row reports the item and
	            // position it currently shows, not the ones it was first inflated for.
	            as.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {

						if (adptCallback != null) {
							// Written before the callback runs so the listener can read the tapped
							// item's key from this static field.
							DeveloperKey.naver_key = item.key;
							adptCallback.onButton2Click(items, v, position);
						}
						
					}
				});	

			}
			return v;
	   }
		
		/**
		 * Kept in each row's tag; this adapter fills only damgi and position, and only when the
		 * row is first inflated.
		 */
		static class ViewHolder{
			int position;
			TextView subject;
			TextView item_time2;
			Button btn1;
			Button btn2;
			Button btn3;
			ImageView file_01;
			ImageView damgi;
			ImageView chool_img;
		}	
	}
