/*
 * Binds each Items entry to a detail list row: it loads two images, fills text from HTML-formatted
 * fields, and shows or hides the category, broadcaster and torrent/web sections according to
 * list_uid and cate_uid. Each binding also creates and loads an interstitial ad, then wires the
 * click handlers. A broadcaster-image click writes static DeveloperKey fields and opens
 * BskCatePop. A row click either launches an external player through a custom URI scheme for
 * categories "6" and "7", or shows a progress dialog and runs MainDownAdCheck, which posts to a
 * URL built from DeveloperKey.uid off the main thread and then starts ItemLinkList. Handlers share
 * state through static DeveloperKey fields and the adapter's dialog and interstitial fields.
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
import android.widget.LinearLayout;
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

public class ItemAdapter_detail extends ArrayAdapter<Items> {
	/**
	 * Reassigned on every getView call, so it refers to the holder of whichever row was bound most
	 * recently.
	 */
	ViewHolder holder;
	int layoutResourceId;
	private ActionBar actionBar;
	private Context ctx;
	MySQLiteOpenHelper helper;
	SQLiteDatabase db;
	ImageLoader imageLoader;
	DisplayImageOptions options;
	String[] imageUrls;
	/**
	 * Shared by all rows: a row click assigns it before MainDownAdCheck runs, and that task's
	 * onPostExecute dismisses it.
	 */
	private ProgressDialog dialog;
	
	/**
	 * Replaced with a fresh ad object on every getView call, so displayInterstitail acts on the
	 * instance created by the most recent row binding.
	 */
	private InterstitialAd interstitial;
	private AdView mAdView;
	
	/**
	 * In this adapter only onButton4Click is invoked, from the broadcaster-name click.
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
    /**
     * Receives the response body of an uploadDataNotice POST that returned HTTP 200; other
     * outcomes leave the previous value in place.
     */
    private String resultof=null;

	
	private  String gl_totalpage;
	private  String gl_num;
	
	/**
	 * Stays null until setOnButtonClickListener is called; the broadcaster-name click calls it
	 * without a null check, so a listener must be registered before that click.
	 */
	private onButtonClickListener adptCallback = null;
    /**
     * arrayItem keeps the same list passed to the superclass, and getView indexes it directly, so
     * position must be within its size.
     */
    public ItemAdapter_detail(Context context, int resource,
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
		
		// A new interstitial is built and a load requested on every row binding, replacing the
		// previous instance held in the field.
		interstitial = new InterstitialAd(getContext());
		  interstitial.setAdUnitId(DeveloperKey.ADKeyMain);
		  AdRequest adRequest = new AdRequest.Builder().build();
		  interstitial.loadAd(adRequest);
		
	
		view=convertView;
		
		// Inflates only when the list offers no recycled view; the holder travels as the view's
		// tag, while the child views below are looked up again on every call.
		if(view == null) {
			
			LayoutInflater li = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			view = li.inflate(R.layout.listitem_detail, null);
			
			holder = new ViewHolder();
			final Items items = arrayItem.get(position);
			holder.position = position;
				
			view.setTag(holder);
			
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		// Read again here because the copy inside the inflate branch is scoped to that block.
		final Items items = arrayItem.get(position);
		
		
		
		if (items != null) {
			
			LinearLayout torrent_web = (LinearLayout)view.findViewById(R.id.torrent_web);
			
			ImageView file_01 = (ImageView)view.findViewById(R.id.file_01);
			
			
			TextView nm = (TextView)view.findViewById(R.id.item_subject);
			
			TextView link_cnt = (TextView)view.findViewById(R.id.link_cnt);
			TextView torrent_cnt = (TextView)view.findViewById(R.id.torrent_cnt);
			TextView wdate_msg = (TextView)view.findViewById(R.id.wdate_msg);
			
			ImageView bsk_nm = (ImageView)view.findViewById(R.id.bsk_nm);
			
			TextView cate_nm = (TextView)view.findViewById(R.id.cate_nm);
			TextView bang_nm = (TextView)view.findViewById(R.id.bang_nm);	
			
			final RelativeLayout as = (RelativeLayout)view.findViewById(R.id.golay);
			
	        	
			String image_url = items.file_01;
			
			ImageView image = file_01;

			// A new ImageLoader is created for each image on each binding; DisplayImage receives
			// the item's URL and the target view.
			ImageLoader imgLoader = new ImageLoader(context);

			imgLoader.DisplayImage(image_url,  image);
			
			nm.setText(Html.fromHtml(items.nm));
			
			link_cnt.setText(Html.fromHtml(items.link_cnt));
			
			torrent_cnt.setText(Html.fromHtml(items.torrent_cnt));
			// The fixed prefix is joined before parsing, so markup inside wdate_msg is still
			// rendered.
			wdate_msg.setText(Html.fromHtml("방송 " + items.wdate_msg));	
			
			
			String image_url2 = items.bsk_img;
			
			ImageView image22 = bsk_nm;
	

			ImageLoader imgLoader2 = new ImageLoader(context);

			imgLoader2.DisplayImage(image_url2,  image22);
				
			// list_uid and cate_uid must be non-null, because equals is called on them. A value of
			// "0" swaps in a red notice and hides the category and broadcaster image; any other
			// value shows them again on a recycled row.
			if (items.list_uid.equals("0")) {
				bang_nm.setText(Html.fromHtml("<font color=red>매칭정보없음</font>"));
				cate_nm.setVisibility(View.GONE);
				bsk_nm.setVisibility(View.GONE);
				
			} else {
				
				bang_nm.setText(Html.fromHtml(items.bang_nm));
				cate_nm.setText(Html.fromHtml(items.cate_nm));
				cate_nm.setVisibility(View.VISIBLE);
				bsk_nm.setVisibility(View.VISIBLE);
				
			}
			
			
			// This final reference is what the row click handler reads cate_uid, nm, msg_01 and
			// uid from.
			final Items item = getItem(position);
		
		
			// Categories "6" and "7" use the external player path in the row click handler, so the
			// torrent/web section is hidden for them and shown for the rest.
			if (item.cate_uid.equals("6") || item.cate_uid.equals("7")) {
				torrent_web.setVisibility(View.GONE);
			} else {
				torrent_web.setVisibility(View.VISIBLE);
			}
			
			bsk_nm.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					
					
					// Stores the selection in static fields before the dialog is shown; in this
					// adapter the broadcaster id comes from display_num.
					DeveloperKey.bsk_uid = items.display_num;
					DeveloperKey.bsk_nm = items.bsk_nm;
					
					// The cast requires the clicked view's context to be a FragmentActivity; any
					// other context throws ClassCastException.
					FragmentManager fm = ((FragmentActivity) view.getContext()).getSupportFragmentManager();
			        BskCatePop alertDialog = new BskCatePop();
			        alertDialog.show(fm, "insd");
					
				}
			});
			
				
			// Opens person.db, looks up this item's uid in item_history and copies column index 1
			// of the first match into Uid; Uid stays empty when no row matches, and the cursor and
			// database are closed before continuing.
			helper = new MySQLiteOpenHelper(view.getContext(), "person.db", null, 1);
			db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			
			String Uid = "";
			String sql = "select * from item_history where Uid = ?;";
			Cursor results = db.rawQuery(sql, new String[] { String.valueOf(items.uid) });
			if (results.moveToFirst())
				Uid = results.getString(1);
			results.close();
			db.close();
				
			
			as.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					
					// Categories "6" and "7" launch the external player; every other category runs
					// the streaming check task.
					if(item.cate_uid.equals("6")||item.cate_uid.equals("7")){
						Log.e("torrent","웹예능 혹은 웨디");
						
						
						// isAppInstalled returns false only when the package manager cannot find
						// the package.
						if (isAppInstalled(v, "com.nhn.android.naverplayer")) {
							
							Intent myIntent = new Intent(android.content.Intent.ACTION_VIEW);
		                    // Builds a deep link in the player's own scheme with fixed encoding
		                    // options and playTime 0, inserting the item's nm as the title and
		                    // msg_01 as the quality entry.
		                    myIntent.setData(Uri.parse("naverplayer://vod_play?curVideoEncodingOptionId=480P_854_1024_128&playTime=0&isAdult=N&title=" +item.nm  + "&videoQualityList=(고화질," +item.msg_01 +")"));
		                    v.getContext().startActivity(myIntent);
		                    // The counter is static, so it counts launches from all rows and
		                    // adapter instances together.
		                    DeveloperKey.naver_numindex = DeveloperKey.naver_numindex+1;
		                    Log.e("torrent","DeveloperKey.naver_chknum = " + DeveloperKey.naver_numindex);
		                    
		                    
		                    // Show the interstitial every naver_chknum player launches
		                    if(DeveloperKey.naver_numindex%DeveloperKey.naver_chknum==0){
		                    	// Example: with naver_chknum 3, the 3rd, 6th and 9th launches
		                    	// reach this point; a naver_chknum of 0 would make the modulo
		                    	// throw ArithmeticException.
		                    	Log.e("torrent", " ㄴㅇㄹㅇㄴㄹ DeveloperKey.naver_numindex = " +DeveloperKey.naver_numindex);
		                    	displayInterstitail();    	
		                    }	
		                    
		                    
						}
						else {
					
							
							// Without the player, asks the user first, and on yes opens the
							// player's store listing, restricted by setPackage to the store app.
							new AlertDialog.Builder(v.getContext()).setTitle("네이버 미디어 플레이어를 설치 하셔야 합니다.")
								.setMessage("네이버 미디어 플레이어를 설치 하시겠습니까?")
								.setIcon(android.R.drawable.ic_menu_save)
								.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog, int whichButton) {


									    final String name = "https://play.google.com/store/apps/details?id=com.nhn.android.naverplayer";

									   
									    Intent intent = new Intent(android.content.Intent.ACTION_VIEW , Uri.parse(name));
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
									    intent.setPackage("com.android.vending");

									    
									    
										getContext().startActivity(intent);
										dialog.dismiss();


									}
								})
								.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog, int whichButton) {

										dialog.dismiss();
									}
								}).show();
						}
							
							
							
					} else {
					
					
					
					// Publishes the chosen item through static fields; MainDownAdCheck builds its
					// URL from DeveloperKey.uid, so this assignment must precede execute.
					DeveloperKey.uid =item.uid ;
					DeveloperKey.item_nm =item.nm  ;
					
					// ProgressDialog.show creates and displays the dialog and stores it in the
					// shared field that onPostExecute later dismisses.
					dialog = ProgressDialog.show(v.getContext(),"", " 스트리밍 검사 합니다.\n 쬐끔 지연될수 있습니다.",  true);												    
					dialog.show();
					
					new MainDownAdCheck().execute();
						
					
					}
				}
			});
			
			
			bang_nm.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
							
					// Forwards the row's item, the clicked view and the getView position to the
					// registered listener.
					adptCallback.onButton4Click(items, v, position);
					
					
				}
				
			});
			
		 
			
		}
		
		return view;
	}
	
	
	/**
	 * Returns true when getPackageInfo finds the package and false only on NameNotFoundException;
	 * the requested activity list plays no part in the result.
	 */
	boolean isAppInstalled(View v,String strAppPackage)
    {
        PackageManager packageManager = v.getContext().getPackageManager();
        boolean returnValue = true;
        try
        {
        	packageManager.getPackageInfo(strAppPackage, PackageManager.GET_ACTIVITIES);
        }catch(PackageManager.NameNotFoundException e){
            returnValue = false;
        }
        return returnValue;
    }
	
	
	/**
	 * In this adapter only position is ever assigned; the button and text fields keep their
	 * default null.
	 */
	static class ViewHolder {
		 Button btn1;
		 Button btn2;
		 Button btn3;
		 
		 TextView subject;
		 TextView item_time2;
		 int position;
		
	}
	
	/**
	 * Shows the interstitial only if its load has finished; otherwise this launch passes with no
	 * ad and nothing is retried.
	 */
	public void displayInterstitail() {
	    // If Ads are loaded, show Interstitial else show nothing.
		
		Log.e("torrent","전면 고 직전");
	   if (interstitial.isLoaded()) {
			Log.e("torrent","전면 고");
	    interstitial.show();
	   }
	}
	
	/**
	 * Runs on the background thread: sends a POST with a multipart content type, and when the
	 * status is 200, reads the whole response in 1024-byte chunks into resultof. Other status
	 * codes and URL or IO errors are only logged.
	 */
	private void uploadDataNotice(String PostURL)
	{
		try {
			URL url = new URL(PostURL);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Content-Type",
					"multipart/form-data; boundary=" + "==================================");

			DataOutputStream dataOS = new DataOutputStream(conn.getOutputStream());
			// The body holds only the closing delimiter and a blank line, so the request carries
			// no form parts and every parameter travels in the URL's query string.
			dataOS.writeBytes("--" + "==================================" + "--\r\n");
			dataOS.writeBytes("\r\n");
			
			int responseCode = conn.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				InputStream is = conn.getInputStream();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] byteBuffer = new byte[1024];
				byte[] byteData = null;
				int nLength = 0;
				// read returns -1 at end of stream; each pass copies only the nLength bytes
				// actually read.
				while ((nLength = is.read(byteBuffer, 0, byteBuffer.length)) != -1) {
					baos.write(byteBuffer, 0, nLength);
				}
				byteData = baos.toByteArray();
				baos.close();
				is.close();
				Log.e("LOG2", new String(byteData));
				// new String(byte[]) decodes with the platform default charset.
				resultof = new String(byteData);

			} else {
				Log.e("LOG", String.format("Received the response code %d from the URL %s", responseCode, url));
				}

			} catch (MalformedURLException e) {
				Log.e("erroe_upload", "error_MalformedURLException");
				e.printStackTrace();
				
			} catch (IOException e) {
				Log.e("erroe_upload", "error_IOException");
				e.printStackTrace();
				
			} 
		}
	
	
	// Requests the category popup data, then opens the link list
	private class MainDownAdCheck extends AsyncTask<Void, Void, Void> {
	    JSONObject jsonObj = null;   
	    JSONArray jsonArray = null; 
	    
	      @Override
	            protected void onPreExecute() {
	                    super.onPreExecute();
	    	    		}



	            @Override
	            protected Void doInBackground(Void... arg0) {
	                    // The URL is the configured base followed by DeveloperKey.uid and a fixed
	                    // page size of 50, so the uid set by the row click decides the query.
	                    uploadDataNotice(DeveloperKey.FORM_TARGET_URL_cate_pop+ DeveloperKey.uid + "&pagesize=50"); 
	                    return null;
	            }



	            @Override
	            protected void onPostExecute(Void result) {
	            	
	                    // Runs on the main thread once doInBackground returns, including after a
	                    // logged failure, so the dialog is always dismissed here and ItemLinkList
	                    // is started with fixed extras that do not depend on the response.
	                    dialog.dismiss();
	                    
	                    Intent intent2 = new Intent(getContext(), ItemLinkList.class);
						intent2.putExtra("uid", "-");
						intent2.putExtra("title", "-");
						intent2.putExtra("ItemNum","0");
						intent2.putExtra("searchkeyword", "무한");
						intent2.putExtra("toption", "");
						getContext().startActivity(intent2);
	            }
	    }

}
