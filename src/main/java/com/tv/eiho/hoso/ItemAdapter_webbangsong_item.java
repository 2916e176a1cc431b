/*
 * Binds each Items entry to a row inflated from listitem_webbang_detail, showing title, counts,
 * date and two images. It also shows either the item's bang_nm and cate_nm or a fixed red label
 * when list_uid is "0". Tapping the bsk_nm icon stores values in DeveloperKey and shows
 * BskCatePop. Tapping the row body launches an external player app by a custom-scheme URI if its
 * package is installed, and otherwise offers to open its store page. Tapping bang_nm forwards to
 * onButton4Click. The constructor starts loading an interstitial ad that displayInterstitail shows
 * once loaded, and MainDownAdCheck runs uploadDataNotice in the background and then shows
 * CatePopup.
 */
package com.tv.eiho.hoso;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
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

import com.actionbarsherlock.app.ActionBar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemAdapter_webbangsong_item extends ArrayAdapter<Items> {

	

	/**
	 * Only position is filled in here; every row view is looked up again with findViewById on each
	 * bind.
	 */
	static class ViewHolder {
		TextView item_time2;
		Button btn1, btn2, btn3;
		TextView subject;
		int position;
	}

	int layoutResourceId;
	private Context context;
	private Context ctx;
	private ArrayList<Items> arrayItem;
	ViewHolder holder;
	SQLiteDatabase db;
	MySQLiteOpenHelper helper;
	private ProgressDialog dialog; // ProgressDialog 다이얼로그 선언
	/* 광고 */
	private InterstitialAd interstitial;
	private AdView mAdView;
	
	private ActionBar actionBar;
	public interface onButtonClickListener {
		void onButton1Click(Items arr, View v, int position);

		void onButton2Click(Items arr, View v, int position);

		void onButton3Click(Items arr, View v, int position);
		
		void onButton4Click(Items arr, View v, int position);
		
	}
	/**
	 * Set to the response body only when uploadDataNotice gets HTTP 200; other status codes and
	 * I/O errors leave it unchanged.
	 */
	private String resultof = null;
	
	private String gl_num;
	private String gl_totalpage;

	ImageLoader imageLoader;
	String[] imageUrls;

	DisplayImageOptions options;
	
	
	ViewHolder viewHolder = null;

	
	/**
	 * Must be registered before bang_nm is tapped, because that listener calls it without checking
	 * for null.
	 */
	private onButtonClickListener adptCallback = null;

	public ItemAdapter_webbangsong_item(Context context, int resource,
			ArrayList<Items> objects) {
		super(context, resource, objects);
		arrayItem = objects;
		this.context = context;
		// Loading runs asynchronously, so displayInterstitail does nothing until the ad requested
		// here has finished loading.
		interstitial = new InterstitialAd(context);
		interstitial.setAdUnitId(DeveloperKey.ADKeyMain);
		interstitial.loadAd(new AdRequest.Builder().build());
		

	}
	
	public void setOnButtonClickListener(onButtonClickListener callback) {
		this.adptCallback = callback;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// assign the view we are converting to a local variable
		View v = convertView;
		

		// first check to see if the view is null.
		// if so, we have to inflate it.
		// to inflate it basically means to render, or show, the view.
		if (v == null) {
			LayoutInflater li = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = li.inflate(R.layout.listitem_webbang_detail, null);
			holder = new ViewHolder();
			final Items items = arrayItem.get(position);
			holder.position = position;
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		
		// Refetched on every call because a recycled view may hold another position's data.
		final Items items = arrayItem.get(position);
		if (items != null) {
			ImageView file_01 = (ImageView) v.findViewById(R.id.file_01);
			TextView nm = (TextView) v.findViewById(R.id.item_subject);
			TextView link_cnt = (TextView) v.findViewById(R.id.link_cnt);
			TextView torrent_cnt = (TextView) v.findViewById(R.id.torrent_cnt);
			TextView wdate_msg = (TextView) v.findViewById(R.id.wdate_msg);
			ImageView bsk_nm = (ImageView) v.findViewById(R.id.bsk_nm);
			TextView cate_nm = (TextView) v.findViewById(R.id.cate_nm);
			TextView bang_nm = (TextView) v.findViewById(R.id.bang_nm);
			RelativeLayout as = (RelativeLayout) v.findViewById(R.id.golay);
			
			ImageView image = file_01;
		      
			String image_url = items.file_01;
			
			ImageLoader imgLoader = new ImageLoader(context);
			imgLoader.DisplayImage(image_url, image);
	
			nm.setText(Html.fromHtml(items.nm));
			link_cnt.setText(Html.fromHtml(" "+items.msg_01));
			
			torrent_cnt.setText(Html.fromHtml(items.torrent_cnt));
			wdate_msg.setText(Html.fromHtml("방송 "+items.wdate_msg));

			ImageView image22 = bsk_nm;

			String image_url2 = items.bsk_img;
			
			ImageLoader imgLoader2 = new ImageLoader(context);
			imgLoader2.DisplayImage(image_url2, image22);
			
			// list_uid "0" gets a red fixed label in bang_nm, and cate_nm and bsk_nm are hidden.
			// Other values show bang_nm and cate_nm from the item, with both views shown again.
			if(items.list_uid.equals("0"))
			{
				bang_nm.setText(Html.fromHtml("<font color="+"red"+">매칭정보없음</font>"));
				cate_nm.setVisibility(View.GONE);
				bsk_nm.setVisibility(View.GONE);
					
			}
			else
			{
				
				bang_nm.setText(Html.fromHtml(items.bang_nm));
				cate_nm.setText(Html.fromHtml(items.cate_nm));
				// Visibility is set back explicitly because a recycled row may still have these
				// views GONE from an item whose list_uid was "0".
				cate_nm.setVisibility(View.VISIBLE);
				bsk_nm.setVisibility(View.VISIBLE);
				
			}	
			
			

			// Resolves to the same object as items, since the constructor handed arrayItem to the
			// superclass.
			final Items item = getItem(position);
			
			bsk_nm.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					// Unlike the other adapter, which stores item.bsk_uid, this one stores
					// display_num into DeveloperKey.bsk_uid.
					DeveloperKey.bsk_uid = items.display_num;
					DeveloperKey.bsk_nm = items.bsk_nm;
					
					FragmentManager fm = ((FragmentActivity) v.getContext()).getSupportFragmentManager();
					 BskCatePop mDialog = new BskCatePop();
					 mDialog.show(fm, "insd");
					
				}
			});
			
			
			
			/*******즐겨찾기******/
			
			String 	Uid = "";
			
			// The lookup opens and closes the database on every bind and reads column index 1 of a
			// matching item_history row into the local Uid.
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
			
			
			as.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					// The URI puts item.nm in the title parameter and item.onair inside
					// videoQualityList; both are joined into the string as they are.
					if(isAppInstalled(v,"com.nhn.android.naverplayer"))
					{						 
						 Intent intent = new Intent(Intent.ACTION_VIEW); 	
						intent.setData(Uri.parse("naverplayer://vod_play?curVideoEncodingOptionId=480P_854_1024_128&playTime=0&isAdult=N&title="+item.nm+"&videoQualityList=(고화질," + item.onair+")"));
						
						v.getContext().startActivity(intent);
						
					}
					else
					{				
						        
						new AlertDialog.Builder(v.getContext())
						.setTitle("네이버 미디어 플레이어를 설치 하셔야 합니다.")
						.setMessage("네이버 미디어 플레이어를 설치 하시겠습니까?")
						.setIcon(android.R.drawable.ic_menu_save)
						.setPositiveButton(android.R.string.yes,new DialogInterface.OnClickListener() {
							               // Yes bumps the static DeveloperKey.linkchknumindex
							               // counter and then opens the store page; the modulo
							               // check only adds a log line.
							               public void onClick(DialogInterface dialog, int whichButton) {
							            		   DeveloperKey.linkchknumindex ++;
														Log.e("torrent","DeveloperKey.torrentchknumindex = "+DeveloperKey.torrentchknumindex);
														if(DeveloperKey.torrentchknumindex % DeveloperKey.torrentchknum ==0)
														{
															Log.e("torrent"," ㄴㅇㄹㅇㄴㄹ DeveloperKey.torrentchknumindex = "+DeveloperKey.torrentchknumindex);
														}
														String link = "https://play.google.com/store/apps/details?id=com.nhn.android.naverplayer";
												        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
										                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										                intent.setPackage("com.android.vending");
										                // getContext() is the adapter's constructor context
										                // rather than the tapped view's;
										                // FLAG_ACTIVITY_NEW_TASK lets startActivity work
										                // even if that context is not an Activity.
										                getContext().startActivity(intent);
										                dialog.dismiss(); 
														
							               }
							           })
							           .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
							               public void onClick(DialogInterface dialog, int whichButton) {
							                   dialog.dismiss();  
							               }
							           })
							           .show();
						
						
						
					}
					
				}
			});
			
		
			bang_nm.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
						// Passes the row's item, the tapped bang_nm view and the captured position
						// to the registered callback.
						adptCallback.onButton4Click(items, v, position);
				}
			});
			
		} // end if items
		
		return v;
	} 
	
	/**
	 * The interstitial is made and loaded with the adapter. The ad shows only once it has loaded,
	 * otherwise nothing happens.
	 */
	public void displayInterstitail() {
		Log.e("torrent","전면 고 직전");
		if (interstitial.isLoaded())
		{
			Log.e("torrent","전면 고");
			interstitial.show();
		}

	}
	 
	/**
	 * Reports true unless getPackageInfo throws NameNotFoundException; e.g. a package that is not
	 * installed gives false.
	 */
	boolean isAppInstalled(View v,String strAppPackage){		
		boolean bResult = true;
		PackageManager packageManager = v.getContext().getPackageManager();
		try
		{
			packageManager.getPackageInfo(strAppPackage, PackageManager.GET_ACTIVITIES);
		}
		catch(PackageManager.NameNotFoundException e)
		{
			bResult = false;
		}
		return bResult;
	}
	
	
	  /* 카테고리 팝업 데이터를 받은 뒤 팝업 표시 */
    private class MainDownAdCheck extends AsyncTask<Void, Void, Void> 
    {
        JSONObject jsonObj = null;
        JSONArray jsonArray = null;
 
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
 
        @Override
        protected Void doInBackground(Void... arg0) 
        {

            // The request URL is the base string followed by the static DeveloperKey.uid and a
            // pagesize=50 parameter.
            uploadDataNotice(DeveloperKey.FORM_TARGET_URL_cate_pop+DeveloperKey.uid+"&pagesize=50");
            
            return null;
        }

		/**
		 * Runs on the UI thread after the request and shows CatePopup whether or not the request
		 * succeeded; the dialog field must already be assigned before execute.
		 */
		@Override
		protected void onPostExecute(Void result) {

			
			Log.e("torrent","잘 도착햇지3ㅇㅇㄴㅇㄹㄴㅇㄹ");
			// Requires the adapter's context to be a FragmentActivity for the fragment manager.
			FragmentManager fm = ((FragmentActivity) getContext()).getSupportFragmentManager();
			CatePopup mDialog = new CatePopup();
			mDialog.show(fm, "insd");
			
			
			
			dialog.dismiss();
			
		}
    }
    
    /**
     * Does blocking network I/O, so it must be called off the main thread, as MainDownAdCheck
     * does; Android rejects network calls made on the main thread.
     */
    private void uploadDataNotice(String PostURL) 
    {	      	 
	        try 
	        {	            
	            URL url = new URL(PostURL);	            
	 
	            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
	            conn.setDoOutput(true);
	            conn.setDoInput(true);
	            conn.setUseCaches(false);
	            conn.setRequestMethod("POST");	            
	            conn.setRequestProperty("Connection", "Keep-Alive");
	            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + "===================================");	      	  
		        DataOutputStream dataOS = new DataOutputStream(conn.getOutputStream());
				// The body has no parts, only a closing-boundary line and a blank line.
				dataOS.writeBytes("--" + "==================================" + "--" + "\r\n");
				dataOS.writeBytes("\r\n");
	            // Sends the request and blocks until the status line arrives.
	            int responseCode = conn.getResponseCode();
	            if (responseCode == HttpURLConnection.HTTP_OK) 
	            {
	            	InputStream is = conn.getInputStream();
	            	ByteArrayOutputStream baos = new ByteArrayOutputStream();	                	                
	                byte[] byteBuffer = new byte[1024];	                
	                byte[] byteData = null;	                
	                int nLength = 0;
	                // Copies the stream until read returns -1; e.g. a 2500-byte body might arrive
	                // as 1024, 1024 and 452 bytes.
	                while((nLength = is.read(byteBuffer, 0, byteBuffer.length)) != -1) 
	                {
	                    baos.write(byteBuffer, 0, nLength);
	                	
	                }	                
	                byteData = baos.toByteArray();
	               
	                // 결과값 받는곳
	            	String response = new String(byteData);
	            	baos.close();
	                is.close();	                
	                Log.e("LOG2", response);

	                resultof = response;

	            } 
	            else 
	            {
					// Non-200 responses are only logged, and no exception reaches the caller.
					Log.e("LOG", String.format("Received the response code %d from the URL %s",responseCode, url));
				}	            
	        } 
	         catch (MalformedURLException e) {
	        	 Log.e("erroe_upload","error_MalformedURLException");
	            e.printStackTrace();

	        } catch (IOException e) {
	        	// I/O failures are logged and swallowed, leaving resultof as it was.
	        	Log.e("erroe_upload","error_IOException");
				e.printStackTrace();
	        } 
	    }
}
