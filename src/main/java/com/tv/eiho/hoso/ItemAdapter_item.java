/*
 * Binds each Items entry to a show list row. The row gets HTML-formatted text, two images through
 * ImageLoader, a saved marker that turns on when the uid appears in the static
 * DeveloperKey.ArrDamgi_Uid list, and a history icon that reflects whether item_history in
 * person.db has a row for the uid. A marker click goes to the registered listener's
 * onButton2Click. A broadcaster-area click stores bsk_uid and bsk_nm in DeveloperKey and opens
 * BskCatePop, and a history-icon click inserts or deletes the item_history row. Clicks on the row
 * and on its poster both open ItemList with the item's uid, name and episode count.
 */
package com.tv.eiho.hoso;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class ItemAdapter_item extends ArrayAdapter<Items> {
	ViewHolder holder;
	int layoutResourceId;
	private ActionBar actionBar;
	private Context ctx;
	/**
	 * Reassigned on each binding and each history click; every user opens, uses and closes db
	 * within the same call.
	 */
	MySQLiteOpenHelper helper;
	SQLiteDatabase db;
	ImageLoader imageLoader;
	DisplayImageOptions options;
	String[] imageUrls;
	
	/**
	 * In this adapter only onButton2Click is invoked, from the saved-marker click, and only when a
	 * listener is set.
	 */
	public interface onButtonClickListener {
		public void onButton1Click(Items items, View v, int position);
		public void onButton2Click(Items items, View v, int position);
		public void onButton3Click(Items items, View v, int position);
		public void onButton4Click(Items items, View v, int position);
	}
	
    private ArrayList<Items> arrayItem;
    private Context context;
    ViewHolder viewHolder =null;
	
	private onButtonClickListener adptCallback = null;
    public ItemAdapter_item(Context context, int resource,
			ArrayList<Items> objects) {
		super(context, resource, objects);
		this.arrayItem = objects;
        this.context = context;
			
	}
	
	public void setOnButtonClickListener(onButtonClickListener callback) {
		adptCallback = callback;
		
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		
		view=convertView;
		
		if(view == null) {
			
			LayoutInflater li = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			view = li.inflate(R.layout.listitem_item, null);
			
			holder = new ViewHolder();
			final Items items = arrayItem.get(position);
			
			
			
			// The marker view is cached in the holder only when the row is first inflated;
			// recycled rows reuse that cached reference.
			holder.damgi = (ImageView)view.findViewById(R.id.damgi);
			
			holder.position = position;
				
			view.setTag(holder);
			
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		final Items items = arrayItem.get(position);
		
		
		
		if (items != null) {
			
			// Unlike damgi, file_01 and chool_img are looked up and stored in the holder on every
			// binding, recycled or not.
			holder.file_01 = (ImageView)view.findViewById(R.id.file_01);
			TextView nm = (TextView)view.findViewById(R.id.item_subject);
			TextView cate_nm = (TextView)view.findViewById(R.id.cate_nm);
			TextView onair = (TextView)view.findViewById(R.id.onair);
			
			TextView item_cnt = (TextView)view.findViewById(R.id.item_cnt);	
			
			TextView bang_time = (TextView)view.findViewById(R.id.bang_time);	
			
			holder.chool_img  = (ImageView)view.findViewById(R.id.chool_img);
			
			ImageView chool_img = (ImageView)view.findViewById(R.id.chool_img);
			
			ImageView newicon = (ImageView)view.findViewById(R.id.newicon);	
			ImageView damgi = (ImageView)view.findViewById(R.id.damgi);
			
			ImageView damgi_on = (ImageView)view.findViewById(R.id.damgi_on);
			
			final RelativeLayout as = (RelativeLayout)view.findViewById(R.id.golay);
			final RelativeLayout golay_img = (RelativeLayout)view.findViewById(R.id.golay_img);
			
			// Resets the marker to the off image first, because a recycled row may still show the
			// on image from its previous item.
			damgi.setImageResource(R.drawable.damgi);
			   
			// Mark items that are already in the saved list
			for(int i=0;i<DeveloperKey.ArrDamgi_Uid.size();i++)
			{    
				if(items.uid.equals(DeveloperKey.ArrDamgi_Uid.get(i))){
					
					damgi.setImageResource(R.drawable.damgi_on);
					
					
				}
				
			}
			

			
			nm.setText(Html.fromHtml(items.nm));
			
			cate_nm.setText(Html.fromHtml(items.cate_nm));
			
			cate_nm.setText(Html.fromHtml(items.cate_nm));
			
			onair.setText(Html.fromHtml(items.onair));
			
			bang_time.setText(Html.fromHtml(items.bang_time));
			
			
			
			// The label prefix is joined before parsing, so markup inside item_cnt is still
			// rendered.
			item_cnt.setText(Html.fromHtml("에피소드 : " + items.item_cnt));	
			
		    
				
			ImageView image = holder.file_01;
			ImageView image2 = chool_img;
			
			
			Items item = getItem(position);
			
			String image_url = item.file_01;
			

			ImageLoader imgLoader = new ImageLoader(context);

			imgLoader.DisplayImage(image_url,  image);
		
			
			
			String chimg = item.bsk_img;
			

			ImageLoader imgLoader2 = new ImageLoader(context);

			imgLoader2.DisplayImage(chimg,  image2);
			
			// Retagging on every binding keeps the marker's tag equal to the uid of the item
			// currently shown, even on recycled rows.
			holder.damgi.setTag(item.uid);
			
			
			final ImageView history_item  = (ImageView)view.findViewById(R.id.history_item);
				
			// Reset to off for recycled rows, then switched on below only when item_history has a
			// row for this uid.
			history_item.setImageResource(R.drawable.saveicon_off);
			
			String Uid = "";
			helper = new MySQLiteOpenHelper(view.getContext(), "person.db", null, 1);
			db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			
			String sql = "select * from item_history where Uid = ?;";
			Cursor results = db.rawQuery(sql, new String[] { String.valueOf(items.uid) });
			if (results.moveToFirst())
				Uid = results.getString(1);
			results.close();
			db.close();
				
			if (!Uid.equals(""))
				history_item.setImageResource(R.drawable.saveicon_on);
			
			
			
			
			
			damgi.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					
					if (adptCallback != null)
						adptCallback.onButton2Click(items, v, position);				
					
					
				}
			});
			
			golay_img.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					
					Log.e("torrent","clock_bsk");
					
					// Here the broadcaster id comes from the item's own bsk_uid field.
					DeveloperKey.bsk_uid = item.bsk_uid;
					DeveloperKey.bsk_nm = item.bsk_nm;
					
					Log.e("torrent","DeveloperKey.bsk_uid=" + DeveloperKey.bsk_uid );
					
					FragmentManager fm = ((FragmentActivity) v.getContext()).getSupportFragmentManager();
			        BskCatePop alertDialog = new BskCatePop();
			        alertDialog.show(fm, "insd");
					
				}
			});
			
			
			
			// Toggles the item in the saved history table
			history_item.setOnClickListener(new View.OnClickListener() {
				// Re-reads item_history at click time instead of trusting the icon: an existing
				// row is deleted and the icon turned off; otherwise a row with uid, image, name,
				// time, category text and url is inserted and the icon turned on. The database is
				// closed after either branch.
				public void onClick(View v) {
					
					 String Uid = "";
					 // v is the history icon itself, and findViewById on a view returns that view
					 // when its own id matches.
					 final ImageView history_item  = (ImageView)v.findViewById(R.id.history_item);
					 helper = new MySQLiteOpenHelper(v.getContext(), "person.db", null, 1);
					 db = helper.getWritableDatabase();
					 ContentValues values = new ContentValues();
					
					String sql = "select * from item_history where Uid = ?;";
					Cursor results = db.rawQuery(sql, new String[] { String.valueOf(item.uid) });
					if (results.moveToFirst())
						Uid = results.getString(1);
					results.close();
						
					if (!Uid.equals("")) {
						Toast.makeText(v.getContext(), DeveloperKey.msg_18, Toast.LENGTH_SHORT).show();
						history_item.setImageResource(R.drawable.saveicon_off);
						
						String sql_delete = "delete from item_history where Uid = ?;";
						db.execSQL(sql_delete, new Object[] { String.valueOf(item.uid) });
					  
					}
					else {
						Toast.makeText(v.getContext(), DeveloperKey.msg_19, Toast.LENGTH_SHORT).show();
						Log.e("torrent","adfsdf=" + items.uid);
						
						history_item.setImageResource(R.drawable.saveicon_on);
						
						values.put("Uid", item.uid);					
						
						values.put("img", item.file_01);
						values.put("subject", item.nm);
						
						values.put("time", item.time);
						
						values.put("cate", item.cate_top_msg);
						values.put("playid", item.url);
						
						// insert reports failure by returning -1, and the toast and icon have
						// already switched by this point.
						db.insert("item_history", null, values);
						
					}
					db.close();
					
					
					
					
				}
			});
		 	
			
			// The row and the poster start ItemList with the same extras: uid, title, episode
			// count, and an empty search keyword and option.
			as.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					
					
					
					Intent intent = new Intent(v.getContext(), ItemList.class);
					intent.putExtra("uid", item.uid);
					intent.putExtra("title", item.nm);
					intent.putExtra("ItemNum", item.item_cnt);
					intent.putExtra("searchkeyword", "");
					intent.putExtra("toption", "");
					v.getContext().startActivity(intent);
					
					
					
				}
			});
			
			
			holder.file_01.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					
					
					Intent intent = new Intent(v.getContext(), ItemList.class);
					intent.putExtra("uid", item.uid);
					intent.putExtra("title", item.nm);
					intent.putExtra("ItemNum", item.item_cnt);
					intent.putExtra("searchkeyword", "");
					intent.putExtra("toption", "");
					v.getContext().startActivity(intent);
					
					
				}
			});
			 
			
		}
		
		return view;
	}
	
	
	
	
	
	/**
	 * Only damgi, file_01, chool_img and position are assigned here; damgi and position are set
	 * only at inflation, so position holds the first position bound to that view.
	 */
	static class ViewHolder {
		 Button btn1;
		 Button btn2;
		 Button btn3;
		 
		 TextView subject;
		 ImageView damgi;
		 TextView item_time2;
		 int position;
		 
		 ImageView file_01;
		 ImageView chool_img;
		
	}
	

}
