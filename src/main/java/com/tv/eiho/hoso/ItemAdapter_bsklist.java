/*
 * Builds listitem_bsklist rows showing an image, a name and a "방송수" count, both text fields
 * rendered as HTML. The holder is created and stored as the view's tag only when a row is
 * inflated, and read back from the tag when a view is reused. Tapping a row stores the item's uid
 * and nm in the static DeveloperKey.bsk_uid and bsk_nm, then calls onButton2Click with the item,
 * the clicked view and the position. Nothing else in the row reacts to taps.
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

public class ItemAdapter_bsklist extends ArrayAdapter<Items> {
	ViewHolder viewHolder = null;
	private Context ctx;
	private ArrayList<Items> arrayItem;
	private Context context;
	/**
	 * Callers pick which of the four methods matter; this adapter only calls onButton2Click.
	 */
	private ItemAdapter_bsklist.onButtonClickListener adptCallback = null;
	
	SQLiteDatabase db;
	MySQLiteOpenHelper helper;
	
	ImageLoader imageLoader;
    DisplayImageOptions options;
    String[] imageUrls;
    int layoutResourceId;
    private ActionBar actionBar;
	public ItemAdapter_bsklist(Context context, int resource, ArrayList<Items> objects) {
		super(context, resource, objects);
		arrayItem = objects;
		this.context = context;
	}
	public static interface onButtonClickListener {
		public void onButton1Click(Items item,View v,int poss);

		public void onButton2Click(Items item,View v,int poss);

		public void onButton3Click(Items item,View v,int poss);
		
		public void onButton4Click(Items item,View v,int poss);
	}

	public void setOnButtonClickListener(onButtonClickListener callback) {
		this.adptCallback = callback;
	}
	/**
	 * This is a single adapter field that each getView call overwrites, so it always holds the
	 * holder of the row bound most recently.
	 */
	ViewHolder holder;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		
		if (v == null)
		{
            LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        	v = li.inflate(R.layout.listitem_bsklist, null);
        	holder = new ViewHolder();
    		final Items items = arrayItem.get(position);
    		holder.damgi = (ImageView)v.findViewById(R.id.damgi);
    		
    		holder.position = position;
        	v.setTag(holder);
        }else{
        	holder = (ViewHolder) v.getTag();
        }
		
		final Items items = arrayItem.get(position);
		if (items != null) {
			ImageView img = (ImageView)v.findViewById(R.id.img);
			TextView nm = (TextView)v.findViewById(R.id.nm);
			TextView bang_item_cnt = (TextView)v.findViewById(R.id.bang_item_cnt);
			
			RelativeLayout as = (RelativeLayout)v.findViewById(R.id.golay);
			
			final ImageView file_01 = holder.file_01;
			final ImageView chool_img = holder.chool_img;
			final Items item = getItem(position);
			
			String chimg = item.img;
			// A new ImageLoader is created for each bind and loads item.img into the row's img
			// view.
			ImageLoader imgLoader2 = new ImageLoader(context);
			imgLoader2.DisplayImage(chimg, img);
      
			nm.setText(Html.fromHtml(items.nm));
			bang_item_cnt.setText(Html.fromHtml("방송수 : "+items.bang_item_cnt));
            
            as.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	// The DeveloperKey values are written only when a listener is registered;
                	// without one, a tap changes nothing. They are set before the callback so it
                	// can read them.
                	if (adptCallback != null) {
                		DeveloperKey.bsk_uid = item.uid;
                		DeveloperKey.bsk_nm = item.nm;
                		adptCallback.onButton2Click(items,v,position);
    				}
                }
            });
			
		}		
		return v;
	}
	/**
	 * getView only assigns damgi and position here.
	 */
	static class ViewHolder {
		ImageView chool_img;
		ImageView damgi;
		TextView subject;
		TextView item_time2;
		ImageView file_01;
	    Button btn1;
	    Button btn2;
	    Button btn3;
	    int position;
	}

}
