/*
 * Shows Items_notice entries as rows from listitem_notice, with an HTML-rendered subject and date.
 * getView inflates a row only when no recycled one is given, stores a ViewHolder in its tag, and
 * rebinds the text and a subject-tap listener on every call. A subject tap is passed to the
 * registered listener's onButton1Click with the notice and its position; with no listener set,
 * taps are ignored.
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
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class ItemAdapter_notice extends ArrayAdapter<Items_notice>{
	   private ArrayList<Items_notice> arrayItem;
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
	   
	   public ItemAdapter_notice(Context context, int textViewResourceId, ArrayList<Items_notice> objects) {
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
	       * Only onButton1Click is called by this adapter, from a tap on the subject text.
	       */
	      public void onButton1Click (Items_notice arrayItem, View v, int position);
	      public void onButton2Click (Items_notice arrayItem, View v, int position); 
	      public void onButton3Click (Items_notice arrayItem, View v, int position); 
	      public void onButton4Click (Items_notice arrayItem, View v, int position); 
	   }
	   
	   private onButtonClickListener adptCallback = null;
	   
	   public void setOnButtonClickListener(onButtonClickListener e) {
	      adptCallback = e;
	   }

		@Override
		   public View getView(final int position, View convertView, ViewGroup parent) {

			View v = convertView; 
			// Inflation happens only for a fresh row; recycled rows bring their ViewHolder back
			// through getTag.
			if(v == null) {
				LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
				v = li.inflate(R.layout.listitem_notice, null);
				
				holder = new ViewHolder();
				final Items_notice item = arrayItem.get(position);
				
				holder.position = position;
				
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}

			final Items_notice item = arrayItem.get(position);
			
			if (item != null) {	
			
		 		// holder.file_01 is filled here on every bind, not just when the row is first
		 		// inflated.
		 		holder.file_01 = (ImageView)v.findViewById(R.id.file_01);
             	TextView  subject = (TextView)v.findViewById(R.id.notice_subject);
             	TextView  wdate = (TextView)v.findViewById(R.id.notice_wdate);          	
            
	            subject.setText(Html.fromHtml(item.subject));
	            wdate.setText(Html.fromHtml(item.wdate));

	            // Only the subject text gets a listener; the date and the rest of the row have
	            // none from this adapter. The listener is replaced on each bind, so it captures
	            // this row's current item and position.
	            subject.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {

						if (adptCallback != null) {
							adptCallback.onButton1Click(item, v, position);
						}
						
					}
				});				
			}
			return v;
		}		
		
		static class ViewHolder{
			int position;
			TextView subject;
			TextView item_time;
			Button btn1;
			Button btn2;
			Button btn3;
			ImageView file_01;
			ImageView damgi;
		}	
	}
