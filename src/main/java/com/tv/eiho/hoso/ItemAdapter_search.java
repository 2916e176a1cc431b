/*
 * Binds Items to rows from listitem_search, choosing a link or torrent icon. When the item has a
 * broadcast entry, it also shows that entry's date, logo image, name and on-air state. getView
 * recycles rows through a ViewHolder tag, rebinds all child views and listeners on each call, and
 * creates ImageLoader instances for the item image and the logo. A row tap goes to the listener's
 * onButton1Click. A logo tap stores bsk_uid and bsk_nm in static DeveloperKey fields, then calls
 * onButton2Click. A broadcast-name tap opens ItemList directly.
 */
package com.tv.eiho.hoso;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class ItemAdapter_search extends ArrayAdapter<Items>{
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
	   
	   public ItemAdapter_search(Context context, int textViewResourceId, ArrayList<Items> objects) {
	      super(context, textViewResourceId, objects);
	      arrayItem = objects;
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
	       * This adapter calls onButton1Click for a row tap and onButton2Click for a logo tap;
	       * getView never calls the other two.
	       */
	      public void onButton1Click (Items arrayItem, View v, int position);
	      public void onButton2Click (Items arrayItem, View v, int position); 
	      public void onButton3Click (Items arrayItem, View v, int position); 
	      public void onButton4Click (Items arrayItem, View v, int position); 
	   }
	   
	   /**
	    * Null until set; the row and logo taps check it and do nothing while it is null, but the
	    * broadcast-name tap does not use it.
	    */
	   private onButtonClickListener adptCallback = null;
	   
	   public void setOnButtonClickListener(onButtonClickListener e) {
	      adptCallback = e;
	   }

		@Override
		   public View getView(final int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if(v == null) {
				LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = li.inflate(R.layout.listitem_search, null);

				holder = new ViewHolder();
				holder.position = position;
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}
			final Items items = arrayItem.get(position);
			
			if (items != null) {	
				ImageView file_01 = (ImageView)v.findViewById(R.id.file_01);
             	TextView  nm = (TextView)v.findViewById(R.id.item_subject);
             	TextView  wdate_msg = (TextView)v.findViewById(R.id.wdate_msg);
             	
             	ImageView  bsk_nm = (ImageView)v.findViewById(R.id.bsk_nm);
             	TextView  cate_nm = (TextView)v.findViewById(R.id.cate_nm);
             	TextView  bang_nm = (TextView)v.findViewById(R.id.bang_nm);
             	TextView  onair = (TextView)v.findViewById(R.id.onair);  
             	
             	ImageView chk= (ImageView)v.findViewById(R.id.chk3);
             	
             	RelativeLayout  as = (RelativeLayout)v.findViewById(R.id.golay);
             	LinearLayout  id_bang = (LinearLayout)v.findViewById(R.id.id_bang);
             	
	            String image_url = items.file_01;
	            ImageLoader imgLoader = new ImageLoader(context);
	            // whenever you want to load an image from url
	            imgLoader.DisplayImage(image_url, file_01);
	            
    			final Items item = getItem(position);

	    		// A chk ending in "link" gets the link icon and the bare name. Any other value
	    		// gets the torrent icon and the name followed by yong in cyan brackets, e.g. nm
	    		// "A" and yong "B" give "A [B]".
	    		if(items.chk.endsWith("link")) {
	    			nm.setText(Html.fromHtml(items.nm));
	                chk.setImageResource(R.drawable.link);
	    		} else {
	                chk.setImageResource(R.drawable.torrent);
	    			nm.setText(Html.fromHtml(items.nm + "<font color='#00FFFF'> ["+ items.yong+"]</font>"));	
	    		}
	    		
	    		// The literal string "null" in bang_nm marks an item with no broadcast entry. In
	    		// that case the date, the on-air label and the id_bang block are hidden and the
	    		// logo image is not loaded.
	    		if(items.bang_nm.equals("null")) {
	    			wdate_msg.setVisibility(View.GONE);
	    			onair.setVisibility(View.GONE);
	    			id_bang.setVisibility(View.GONE);
	    		} else {

	    		 	wdate_msg.setText(Html.fromHtml(items.wdate_msg));
	    		    
		             image_url = items.bsk_img;
		             imgLoader = new ImageLoader(context);
		            // whenever you want to load an image from url
		            imgLoader.DisplayImage(image_url, bsk_nm);
		            
	    			bang_nm.setText(Html.fromHtml(items.bang_nm));
					// Only "Y" counts as on air and is shown in green; any other value shows the
					// ended label in red.
					if(items.onair.equals("Y")) {

		    			onair.setText(Html.fromHtml("<font color=#5a8a57>"+ "방송중"+"</font>"));
		    		} else {

		    			onair.setText(Html.fromHtml("<font color=red>"+ "방송종료"+"</font>"));
					}
					// Categories "6" and "7" hide the on-air label even though its text was set
					// just above.
					if(item.cate_uid.equals("6") || item.cate_uid.equals("7")) {
						onair.setVisibility(View.GONE);
					}
	    		}

	            cate_nm.setText(Html.fromHtml(items.cate_nm));
	            
	            as.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {

						if (adptCallback != null) {
							adptCallback.onButton1Click(items, v, position);
						}
						
					}
				});	        
	            
	            // The DeveloperKey fields are written before onButton2Click, so the listener can
	            // read this logo's uid and name from them.
	            bsk_nm.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {

						if (adptCallback != null) {
							DeveloperKey.bsk_uid = items.bsk_uid;
							DeveloperKey.bsk_nm = items.bsk_nm;
							adptCallback.onButton2Click(items, v, position);
						}
						
					}
				});
	            
	            // Unlike the other taps, this one needs no listener: it starts ItemList from the
	            // tapped view's context with list_uid as uid and bang_nm as title, and empty
	            // strings for ItemNum, searchkeyword and toption.
	            bang_nm.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {

		                Intent intent2 = new Intent(v.getContext(), ItemList.class);  
		                intent2.putExtra("uid", items.list_uid);  
		                intent2.putExtra("title", items.bang_nm);  
		                intent2.putExtra("ItemNum", "");  
		                intent2.putExtra("searchkeyword", "");  
		                intent2.putExtra("toption", "");  
		                v.getContext().startActivity(intent2);

						
					}
				});
			}
			return v;
		}
		static class ViewHolder{
			int position;
			TextView subject;			
			TextView item_time2;
			Button btn1;
			Button btn2;
			Button btn3;
		}
	}
