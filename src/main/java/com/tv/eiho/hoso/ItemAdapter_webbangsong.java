/*
 * Binds each Items entry to a row inflated from listitem_webbangsong, filling its text views,
 * loading two images through ImageLoader and setting two state icons. The damgi icon turns on when
 * the item's uid appears in the shared DeveloperKey.ArrDamgi_Uid list. The history icon turns on
 * when item_history in person.db has a row for that Uid. Taps go outward: damgi goes to the
 * registered callback's onButton2Click, the golay_img area stores values in DeveloperKey and shows
 * a BskCatePop dialog, the history icon toggles the item_history row, and the row body or cover
 * image opens WebBangItemList.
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

public class ItemAdapter_webbangsong extends ArrayAdapter<Items> {

	/**
	 * Stored as the row view's tag so a recycled row gets its holder back; here damgi and position
	 * are filled only when the row is inflated, while file_01 and chool_img are refilled on every
	 * bind.
	 */
	static class ViewHolder {
		ImageView chool_img;
		ImageView damgi;
		ImageView file_01;
		Button btn1, btn2, btn3;
		TextView subject, item_time2;
		int position;
	}

	int layoutResourceId;
	private Context context;
	private Context ctx;
	private ArrayList<Items> arrayItem;
	/**
	 * Overwritten on each getView call with the current row's holder, so the click listeners below
	 * capture locals rather than reading this field later.
	 */
	ViewHolder holder;
	/**
	 * Both db and helper are reassigned, opened and closed within each bind and each history
	 * click; no connection is held between calls.
	 */
	SQLiteDatabase db;
	MySQLiteOpenHelper helper;
	
	private ActionBar actionBar;
	/**
	 * Each callback receives the row's Items, the tapped view and the list position; this adapter
	 * only ever invokes onButton2Click.
	 */
	public interface onButtonClickListener {
		void onButton1Click(Items arr, View v, int position);

		void onButton2Click(Items arr, View v, int position);

		void onButton3Click(Items arr, View v, int position);
		
		void onButton4Click(Items arr, View v, int position);
	}
	
	
	ImageLoader imageLoader;
	String[] imageUrls;

	DisplayImageOptions options;
	
	
	ViewHolder viewHolder = null;

	
	/**
	 * Stays null until setOnButtonClickListener is called; the damgi listener checks for null, so
	 * taps before registration do nothing.
	 */
	private onButtonClickListener adptCallback = null;

	/**
	 * The same list reference goes to ArrayAdapter and to arrayItem, so arrayItem.get(position)
	 * and getItem(position) read the same entry.
	 */
	public ItemAdapter_webbangsong(Context context, int resource,
			ArrayList<Items> objects) {
		super(context, resource, objects);
		arrayItem = objects;
		this.context = context;
		

	}
	
	public void setOnButtonClickListener(onButtonClickListener callback) {
		this.adptCallback = callback;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// assign the view we are converting to a local variable
		View v = convertView;
		

		// first check to see if the view is null.
		// if so, we have to inflate it.
		// to inflate it basically means to render, or show, the view.
		if (v == null) {
			LayoutInflater li = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = li.inflate(R.layout.listitem_webbangsong, null);
			holder = new ViewHolder();
			
			
			final Items items = arrayItem.get(position);
			
			holder.damgi = (ImageView) v.findViewById(R.id.damgi);
			holder.position = position;

			// The tag is what lets the else branch recover the holder from a recycled convertView.
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		
		// Fetched on every call because a recycled view may still show another position's data;
		// every field below is rebound for this item.
		final Items items = arrayItem.get(position);
		if (items != null) {
			holder.file_01 = (ImageView) v.findViewById(R.id.file_01);
			TextView nm = (TextView) v.findViewById(R.id.item_subject);
			TextView cate_nm = (TextView) v.findViewById(R.id.cate_nm);
			TextView onair = (TextView) v.findViewById(R.id.onair);
			TextView item_cnt = (TextView) v.findViewById(R.id.item_cnt);
			TextView bang_time = (TextView) v.findViewById(R.id.bang_time);
			holder.chool_img = (ImageView) v.findViewById(R.id.chool_img);
			
			ImageView chool_img = (ImageView) v.findViewById(R.id.chool_img);
			ImageView newicon = (ImageView) v.findViewById(R.id.newicon);
			ImageView damgi =  (ImageView) v.findViewById(R.id.damgi);
			ImageView damgi_on = (ImageView) v.findViewById(R.id.damgi_on);
			RelativeLayout as = (RelativeLayout) v.findViewById(R.id.golay);
			RelativeLayout golay_img = (RelativeLayout) v
					.findViewById(R.id.golay_img);

			// Reset to off first so a recycled row does not keep damgi_on from its last item; the
			// loop stops at the first match, e.g. a uid at index 1 of three entries costs two
			// comparisons.
			damgi.setImageResource(R.drawable.damgi);
			for (int i = 0; i < DeveloperKey.ArrDamgi_Uid.size();i++)
			{
				if(items.uid.equals(DeveloperKey.ArrDamgi_Uid.get(i)))
				{
					damgi.setImageResource(R.drawable.damgi_on);
					break;
				}
			}
			

			nm.setText(Html.fromHtml(items.nm));
			cate_nm.setText(Html.fromHtml(items.cate_nm));
			cate_nm.setText(Html.fromHtml(items.cate_nm));
			onair.setText(Html.fromHtml("최근 : " + items.msg_01));
			bang_time.setText(Html.fromHtml(items.bang_time));
			item_cnt.setText(Html.fromHtml("에피소드 : " + items.item_cnt));
				
				ImageView image = holder.file_01;
				ImageView image2 = chool_img;

				Items item = getItem(position);

				String image_url = item.file_01;
				
				// A new ImageLoader is built for each image on each bind, one for file_01 and one
				// for chool_img.
				ImageLoader imgLoader = new ImageLoader(context);
				imgLoader.DisplayImage(image_url, image);

				String chimg = item.bsk_img;

				ImageLoader imgLoader2 = new ImageLoader(context);
				imgLoader2.DisplayImage(chimg, image2);
				
				holder.damgi.setTag(item.uid);
			
			/*즐겨찾기*/
			ImageView history_item = (ImageView)v.findViewById(R.id.history_item);
			// Reset to off before the lookup for the same recycling reason as damgi; only a found
			// row switches it on.
			history_item.setImageResource(R.drawable.saveicon_off);
			String 	Uid = "";
			
			// A row counts as saved when the query finds one and its second column (index 1) is a
			// non-empty string.
			helper = new MySQLiteOpenHelper(v.getContext(), "person.db", null, 1);
			db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			
			String sql = "select * from item_history where Uid = ?;";

			Cursor results = db.rawQuery(sql, new String[] { String.valueOf(items.uid) });
			if(results.moveToFirst())
			{
				Uid = results.getString(1);
			}
			results.close();
			db.close();
			
			if(!Uid.equals(""))
			{
				
				history_item.setImageResource(R.drawable.saveicon_on);
			}

			
			// The adapter does not change the icon itself; it shows damgi_on only on a later bind,
			// once ArrDamgi_Uid holds the uid.
			damgi.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (adptCallback != null) {
						adptCallback.onButton2Click(items, v, position);
					}

				}
			});
			
			
			/******* 방송국 클릭 *******/
	
				golay_img.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Log.e("torrent","clock_bsk");	
						// These static fields carry the tapped item's values and stay set until
						// the next tap overwrites them.
						DeveloperKey.bsk_uid = item.bsk_uid;
						DeveloperKey.bsk_nm = item.bsk_nm;
						
						Log.e("torrent","DeveloperKey.bsk_uid="+DeveloperKey.bsk_uid);	
						
						// The row's context must be a FragmentActivity, or this cast throws
						// ClassCastException.
						FragmentManager fm = ((FragmentActivity) v.getContext()).getSupportFragmentManager();
						 BskCatePop mDialog = new BskCatePop();
						 mDialog.show(fm, "insd");
						
					}
				});
			
			
			// Repeats the bind-time lookup, then deletes the row and shows saveicon_off if one
			// exists, or inserts six columns and shows saveicon_on; e.g. the first tap saves and
			// the second removes.
			history_item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					String 	Uid = "";
					
					// findViewById also checks the view it is called on, so this returns the
					// tapped icon itself.
					ImageView history_item = (ImageView) v.findViewById(R.id.history_item);

					
					helper = new MySQLiteOpenHelper(v.getContext(), "person.db", null, 1);
					db = helper.getWritableDatabase();
					ContentValues values = new ContentValues();
					
					String sql = "select * from item_history where Uid = ?;";

					Cursor results = db.rawQuery(sql, new String[] { String.valueOf(item.uid) });
					if(results.moveToFirst())
					{
						Uid = results.getString(1);
					}
					results.close();
					
					if(!Uid.equals(""))
					{
						Toast.makeText(v.getContext(), "즐겨찾기 해제 되었습니다", Toast.LENGTH_SHORT).show();
						history_item.setImageResource(R.drawable.saveicon_off);
						String sql_delete = "delete from item_history where Uid = ?;";
						db.execSQL(sql_delete, new Object[] { String.valueOf(item.uid) });
					}
					else
					{
						Toast.makeText(v.getContext(), "즐겨찾기 추가 되었습니다", Toast.LENGTH_SHORT).show();
						Log.e("torrent", "adfsdf="+items.uid);
						history_item.setImageResource(R.drawable.saveicon_on);
						values.put("Uid", item.uid);
						values.put("img", item.file_01);
						values.put("subject", item.nm);
						values.put("time", item.time);
						values.put("cate", item.cate_top_msg);
						values.put("playid", item.url);
						db.insert("item_history", null, values);
					}
					// Closed after either branch, so each tap opens and closes its own connection.
					db.close();
					
				}
			});
			
			
			
			
			// The row body and the cover image start WebBangItemList with identical extras: uid,
			// title, ItemNum and empty searchkeyword and toption.
			as.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					Log.e("torrent", "cccccc zmffjr ItemList ");					
					
					Intent intent2 = new Intent(v.getContext(),
							WebBangItemList.class);
					intent2.putExtra("uid", item.uid);
					
					intent2.putExtra("title", item.nm);
					intent2.putExtra("ItemNum",  item.item_cnt);
					
					intent2.putExtra("searchkeyword", "");
					intent2.putExtra("toption",  "");
										
					v.getContext().startActivity(intent2);

				}
			});
			
			holder.file_01.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					Log.e("torrent", "cccccc zmffjr ItemList ");					
					
					Intent intent2 = new Intent(v.getContext(),
							WebBangItemList.class);
					intent2.putExtra("uid", item.uid);
					
					intent2.putExtra("title", item.nm);
					intent2.putExtra("ItemNum",  item.item_cnt);
					
					intent2.putExtra("searchkeyword", "");
					intent2.putExtra("toption",  "");
										
					v.getContext().startActivity(intent2);

				}
			});

			
		} // end if items
		
		return v;
	} 

}
