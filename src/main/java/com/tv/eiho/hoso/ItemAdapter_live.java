/*
 * Binds Items rows to a live-list row showing an image from img, the nm and air texts and a
 * lanking value, and opens ItemPlay when the row is tapped. The host listener works only as a
 * gate: a tap starts ItemPlay with the row's vi, key and nm only while a listener is set. None of
 * the listener's methods is called.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class ItemAdapter_live extends ArrayAdapter<Items>
{

    ViewHolder viewHolder = null;

    ImageLoader imageLoader;

    String[] imageUrls;

    MySQLiteOpenHelper helper;

    SQLiteDatabase db;

    DisplayImageOptions options;

    private Context ctx;
    private ActionBar actionBar;
    private ArrayList<Items> arrayItem;
    private Context context;

   static class ViewHolder {
    	   TextView item_time2;
    	   int position;
        public TextView subject;
        public Button btn1;
        public Button btn2;
        public Button btn3;
        public ImageView damgi;
        public ImageView chool_img;
        public ImageView file_01;
    }

    private onButtonClickListener adptCallback = null;
    /**
     * Holds the last holder fetched or created; only damgi and position are filled, and only at
     * inflation time.
     */
    ViewHolder holder;
    int layoutResourceId;

    public ItemAdapter_live(Context context, int textViewResourceId, ArrayList<Items> objects)
    {
      super(context, textViewResourceId, objects);
      this.arrayItem = objects;
      this.context = context;

    }

    public void setOnButtonClickListener(onButtonClickListener callback) {
        adptCallback = callback;
    }

    public interface onButtonClickListener {
        public void onButton1Click(Items item, View v, int position);
        public void onButton2Click(Items item, View v, int position);
        public void onButton3Click(Items item, View v, int position);
        public void onButton4Click(Items item, View v, int position);
    }

    @Override
    public View getView(int position, View vi, final ViewGroup parent)
    {
        // A new view gets a holder tagged to it, while a recycled view returns the holder set at
        // its first inflation, so holder.position may name an older row.
        if (vi == null) {
	        LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	      	vi = li.inflate(R.layout.listitem_live, null);
            holder = new ViewHolder();
            // This local exists only inside the inflation block; the binding below uses the one
            // declared after it.
            final Items items = arrayItem.get(position);

        	holder.damgi = (ImageView)vi.findViewById(R.id.damgi);

        	holder.position = position;
            vi.setTag(holder);
        } else {
            holder = (ViewHolder)vi.getTag();
        }
        final Items items = arrayItem.get(position);

	    if(items != null) {
	        //이미지 뷰 찾기
	    	ImageView img = (ImageView)vi.findViewById(R.id.img);
		    TextView nm = (TextView) vi.findViewById(R.id.nm);
		    TextView item_cnt = (TextView) vi.findViewById(R.id.bang_item_cnt);
		    TextView vi_c = (TextView) vi.findViewById(R.id.vi);
		    TextView air = (TextView) vi.findViewById(R.id.air);

		    RelativeLayout as = (RelativeLayout) vi.findViewById(R.id.golay);
		    ImageView file_01 = holder.file_01;
	    	ImageView chool_img = holder.chool_img;
			Items item = getItem(position);
	        String chimg = item.img;
	        ImageLoader imgLoader2 = new ImageLoader(context);
	        imgLoader2.DisplayImage(chimg, img);

		  	nm.setText(Html.fromHtml(items.nm));
		  	air.setText(Html.fromHtml(items.air));

		  	// An empty lanking shows "-" instead of a blank cell; a lanking of "3" shows 3.
		  	if(items.lanking.equals("")) {
		  		vi_c.setText("-");
		  	} else {
		  		vi_c.setText(Html.fromHtml(items.lanking));
		  	}


              // The listener captures this binding's items, so rebinding a recycled row replaces
              // its old tap target.
              as.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {

                      if (adptCallback != null) {


	                     Intent b = new Intent(v.getContext(), ItemPlay.class);
	                     // The extras are named uid, url and title but carry the row's vi, key and
	                     // nm fields.
	                     b.putExtra("uid", items.vi);
	                     b.putExtra("url", items.key);
	                     b.putExtra("title", items.nm);
	                     v.getContext().startActivity(b);

            	}
            }
      });

	}
	    return vi;
    }

 }
