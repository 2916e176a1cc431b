/*
 * Binds each Items row to a row layout with subject, time, a category message, a thumbnail and two
 * status icons, and forwards taps to a listener the host sets. For each bound row, getView looks
 * the row's uid up in item_history in the local person.db to choose the history icon. It chooses
 * the damgi icon from the static DeveloperKey.ArrDamgi_Uid list and the row's str2. Taps on the
 * row body, the damgi icon and the history icon go to onButton1Click, onButton2Click and
 * onButton3Click, and are dropped while no listener is set.
 */
package com.tv.eiho.hoso;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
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

public class ItemAdapter_item_allplay extends ArrayAdapter<Items>
{

    ViewHolder viewHolder = null;
    
    ImageLoader imageLoader; 
    
    String[] imageUrls;
    
    /**
     * Reassigned on every getView call: each bound row opens its own helper and database and
     * closes the database before returning.
     */
    MySQLiteOpenHelper helper;    

    SQLiteDatabase db;
    

    DisplayImageOptions options;

    private Context ctx;
    private ActionBar actionBar;
    private ArrayList<Items> arrayItem;
    private Context context;

    static class ViewHolder {
        public Button btn1;
        public Button btn2;
        public Button btn3;
        public ImageView file_01;
        public TextView item_time;
        public TextView subject;
    }

    private onButtonClickListener adptCallback = null;

    /**
     * Passes the same list to ArrayAdapter and keeps it, so arrayItem.get(position) and
     * getItem(position) read the same element.
     */
    public ItemAdapter_item_allplay(Context context, int textViewResourceId, ArrayList<Items> objects)
    {
      super(context, textViewResourceId, objects);
      this.arrayItem = objects;
      this.context = context;

    }

    /**
     * Click handlers read this field when tapped, so rows bound earlier also report to the newest
     * listener.
     */
    public void setOnButtonClickListener(onButtonClickListener callback) {
        adptCallback = callback;
    }

    public interface onButtonClickListener {
        public void onButton1Click(Items item, View v, int position);
        public void onButton2Click(Items item, View v, int position);
        public void onButton3Click(Items item, View v, int position);
    }

    @Override
    public View getView(int position, View vi, final ViewGroup parent)
    {
      	// A recycled view is reused as is, so every text and icon below has to be rebound or stale
      	// values from another row stay visible.
      	if (vi == null) {
    	  LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      	  vi = li.inflate(R.layout.listitem_item_allplay, null);
      	}

      	final Items items = arrayItem.get(position);

	    if(items != null) {
	    	// The holder is built fresh on each call and never stored as the view's tag, so it
	    	// serves only this binding.
	    	ViewHolder holder = new ViewHolder();

	    	/////////////////////////////////   imageview 설정 START //////////////////
	        //이미지 뷰 찾기

	    	holder.file_01 = (ImageView)vi.findViewById(R.id.file_01);
	    	holder.item_time = (TextView)vi.findViewById(R.id.item_time);
	    	/////////////////////////////////   imageview 설정 END  //////////////////

	    	TextView nm 			= (TextView) vi.findViewById(R.id.item_subject);
		    TextView item_time 	= (TextView) vi.findViewById(R.id.item_time);
		    TextView msg_cate 	= (TextView) vi.findViewById(R.id.item_cate_top_msg);

		    RelativeLayout RelativeLayoutclick = (RelativeLayout) vi.findViewById(R.id.RelativeLayoutclick);


		  	nm.setText(Html.fromHtml(items.nm));
		  	item_time.setText(Html.fromHtml(items.time));
		  	msg_cate.setText(Html.fromHtml(items.cate_top_msg));


	    	/////////////////////////////////   imageview 설정 START //////////////////
	        ImageView image = holder.file_01;

	        Items item = getItem(position);

	        String image_url = item.file_01;

	        ImageLoader imgLoader = new ImageLoader(context);
	        imgLoader.DisplayImage(image_url, image);

	        ImageView allplay_damgi = (ImageView)vi.findViewById(R.id.allplay_damgi);
	        ImageView allplay_history = (ImageView)vi.findViewById(R.id.allplay_history);

	        // Both icons are first reset to their off images because a recycled view may still
	        // show another row's state.
	        allplay_damgi.setImageResource(R.drawable.damgi);
	        allplay_history.setImageResource(R.drawable.saveicon_off);

	        String Uid = "";

	        helper = new  MySQLiteOpenHelper(vi.getContext(), "person.db", null, 1);
	        db = helper.getWritableDatabase();


	        ContentValues value = new ContentValues();


	        String sql = "select * from item_history where Uid = ?;";

	        // Example: if the row's uid has a record in item_history, column index 1 of the first
	        // match goes into Uid and the history icon turns on below.
	        Cursor results = db.rawQuery(sql, new String[] { String.valueOf(items.uid) });

	        // 만일 커서가 가르키는 데이터가 있다면
	         if(results.moveToFirst())
	         {
	            Uid = results.getString(1);
	         }
	        // The cursor and database are closed before any icon is changed, so nothing stays open
	        // across rows.
	        results.close();
	        db.close();


	    if(!Uid.equals("")) {
        	 allplay_history.setImageResource(R.drawable.saveicon_on);
	       }



	        // Any match in the list sets the on image, but the str2 check below can still override
	        // it.
	        for (int i=0; i < DeveloperKey.ArrDamgi_Uid.size(); i++) {


	        	if(items.uid.equals(DeveloperKey.ArrDamgi_Uid.get(i))) {
	        		allplay_damgi.setImageResource(R.drawable.damgi_on);
	        	}

	        }


	        // Runs last, so damgi_ma wins over damgi_on when both apply.
	        if(items.str2.equals("damgi")) {
				allplay_damgi.setImageResource(R.drawable.damgi_ma);
			}

	        // items and position are captured per binding, so each listener reports the row it was
	        // bound for.
	        allplay_history.setOnClickListener(new View.OnClickListener() {
	             @Override
	             public void onClick(View v) {

	                   if (adptCallback != null) {
	                	   adptCallback.onButton3Click(items, v, position);


	                   }
	             }
	       });


	        allplay_damgi.setOnClickListener(new View.OnClickListener() {
	             @Override
	             public void onClick(View v) {

	            	 if (adptCallback != null) {
	                   adptCallback.onButton2Click(items, v, position);

	                 }

	             }
	       });


			RelativeLayoutclick.setOnClickListener(new View.OnClickListener() {
	             @Override
	             public void onClick(View v) {

					 if (adptCallback != null) {
	                   adptCallback.onButton1Click(items, v, position);

	                  }

	          }
       });


	    }

 	return vi;

    }

 }
