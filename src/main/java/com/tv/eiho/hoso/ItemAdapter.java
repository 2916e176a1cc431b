/*
 * Builds each listitem_linear row from an Items element. It sets the name (rendered as HTML), a
 * label that depends on whether url is empty, the new icon's visibility and a thumbnail loaded
 * through ImageLoader. The kakastory button forwards to onButton1Click only when a listener has
 * been registered. The save button always opens Allplay with toption "allplay". The row and the
 * image open the same screens, but only the row passes ItemNum and an empty toption to ItemList.
 */
package com.tv.eiho.hoso;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

/**
 * Adapter for listitem_linear rows. Tapping a row or its image opens ItemList when the item's url
 * is empty, otherwise ItemLink2 with that url.
 */
public class ItemAdapter extends ArrayAdapter<Items> {

	ViewHolder viewHolder = null;
	private Context ctx;
	private ArrayList<Items> arrayItem;
	private Context context;
	private ItemAdapter.onButtonClickListener adptCallback = null;
	ImageLoader imageLoader;
    DisplayImageOptions options;
    String[] imageUrls;
	/**
	 * arrayItem is the same list handed to ArrayAdapter, so arrayItem.get(position) and
	 * getItem(position) return the same element.
	 */
	public ItemAdapter(Context context, int resource, ArrayList<Items> objects) {
		super(context, resource, objects);
		arrayItem = objects;
		this.context = context;
	}
	/**
	 * Of the three callbacks, getView only ever invokes onButton1Click.
	 */
	public static interface onButtonClickListener {
		public void onButton1Click(Items item);

		public void onButton2Click(Items item);

		public void onButton3Click(Items item);
	}

	public void setOnButtonClickListener(onButtonClickListener callback) {
		this.adptCallback = callback;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		
		// A recycled convertView is reused, but its child views are looked up again on every call.
		if (v == null)
		{
            LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        	v = li.inflate(R.layout.listitem_linear, null);
		
        }
		
		final Items items = arrayItem.get(position);
		if (items != null) {
			// A new holder is made on each call and never stored as a tag; it only carries the
			// file_01 view.
			final ViewHolder holder = new ViewHolder();
			TextView nm = (TextView)v.findViewById(R.id.nm);
			Button saveitem = (Button) v.findViewById(R.id.saveitem);
			Button button=(Button)v.findViewById(R.id.internet); 
			final Button kakastory=(Button)v.findViewById(R.id.kakastory); 
			
			holder.file_01 = (ImageView)v.findViewById(R.id.file_01);
			TextView cate_top_msg = (TextView)v.findViewById(R.id.cate_top_msg);
			TextView movie_msg = (TextView)v.findViewById(R.id.movie_msg);
			ImageView new_yn = (ImageView)v.findViewById(R.id.newicon);
			
			RelativeLayout as = (RelativeLayout)v.findViewById(R.id.golay);
			
			final ImageView image = holder.file_01;
			final Items item = getItem(position);
			
			// item.url and item.new_yn are compared with equals, so both must be non-null or
			// getView throws.
			if(item.url.equals("")){
				movie_msg.setText("에피소드  : "+item.ItemNum);
			}else{
				movie_msg.setText("웹페이지");				
			}
			
			if(item.new_yn.equals("Y")){
            		new_yn.setVisibility(View.VISIBLE);
            }else{
            	new_yn.setVisibility(View.GONE);
            }
			
			nm.setText(Html.fromHtml(item.nm));
			cate_top_msg.setText(item.cate_top_msg);
			
			String image_url = item.file_01; //위에서 구한 Url을 image_url에 저장한다.
			// A new ImageLoader is created for every row bind.
			ImageLoader imgLoader = new ImageLoader(context);
			
            imgLoader.DisplayImage(image_url, image);
            
            // All listeners are attached again on each bind, so a recycled row always acts on the
            // item it currently shows.
            kakastory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	if (adptCallback != null) {
                		adptCallback.onButton1Click(items);
    				}
                }
            });
            
            saveitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	Intent intent = new Intent(v.getContext(), Allplay.class);
    				intent.putExtra("uid", item.uid);
    				intent.putExtra("title", item.nm);
    				intent.putExtra("toption", "allplay");
    				intent.putExtra("searchkeyword", "");
    				v.getContext().startActivity(intent);
                }
            });
            
            as.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    
                	// The empty-url test is the same as the one used for the label: an empty url
                	// opens the episode list, and anything else opens ItemLink2 with that url.
                	if(item.url.equals("")){
                		Intent intent = new Intent(v.getContext(), ItemList.class);
        				intent.putExtra("uid", item.uid);
        				intent.putExtra("title", item.nm);
        				intent.putExtra("ItemNum", item.ItemNum);
        				intent.putExtra("searchkeyword", "");
        				intent.putExtra("toption", "");
        				v.getContext().startActivity(intent);
                	}else{
                		Intent intent = new Intent(v.getContext(), ItemLink2.class);
        				intent.putExtra("uid", item.uid);
        				intent.putExtra("title", item.nm);
        				intent.putExtra("url", item.url);
        				intent.putExtra("searchkeyword", "");
        				v.getContext().startActivity(intent);	
                	}
                }
            });
            holder.file_01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    
                	if(item.url.equals("")){
                		Intent intent = new Intent(v.getContext(), ItemList.class);
        				intent.putExtra("uid", item.uid);
        				intent.putExtra("title", item.nm);
        				intent.putExtra("searchkeyword", "");
        				v.getContext().startActivity(intent);
                	}else{
                		Intent intent = new Intent(v.getContext(), ItemLink2.class);
        				intent.putExtra("uid", item.uid);
        				intent.putExtra("title", item.nm);
        				intent.putExtra("url", item.url);
        				intent.putExtra("searchkeyword", "");
        				v.getContext().startActivity(intent);	
                	}
                }
            });
			
		}		
		return v;
		
	}	
	
	/**
	 * Only file_01 is assigned in getView; the button fields stay null.
	 */
	static class ViewHolder {
		public ImageView file_01;
	    public Button btn1;
	    public Button btn2;
	    public Button btn3;
	    
	}
	

}
