/*
 * The main screen of the app: a sliding side menu, an action bar made of custom buttons, banner
 * and interstitial ads, and a server-backed list of items shown one page at a time. A load runs
 * from addDummyData to an initOperation task, whose background step calls uploadData and leaves
 * the response body in the shared field resultof. initOperation's onPostExecute then parses that
 * body into Items, builds the page buttons once and highlights the current page. It may also open
 * the menu and a notice dialog, and it starts the Notice task. Notice fetches through
 * uploadDataNotice, which writes the same resultof field. Item rows can toggle a favorite stored
 * in the SQLite table item_history.
 */
package com.tv.eiho.hoso;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.app.eiho.diet.util.TouchableWrapper;
import com.dobmob.doblist.DobList;
import com.dobmob.doblist.events.OnLoadMoreListener;
import com.dobmob.doblist.exceptions.NoEmptyViewException;
import com.dobmob.doblist.exceptions.NoListviewException;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the TouchableWrapper callback only to show a short toast when it fires.
 */
public class MainActivity extends SherlockFragmentActivity implements TouchableWrapper.UpdateMapAfterUserInterection{
	
	
	private LinearLayout adWrapper = null;
	/**
	 * One button per server page, built by Btnfooter; noOfBtns bounds the highlight loop in
	 * initOperation, and while it is still 0 that loop does nothing.
	 */
	private Button[] btns;
	private int noOfBtns;
	
	
	private ActionBar actionBar;
	private SlidingMenu menu;
	
	private InterstitialAd interstitial;
	
	private Thread.UncaughtExceptionHandler mUncaughtExceptionHandler;
	
	
	/**
	 * Backing list of the current adapter; addDummyData replaces it with a fresh list on every
	 * load, so the screen shows only the page just fetched.
	 */
	private ArrayList<Items> arrayItem = new ArrayList<Items>();
	private Items item;
	private ItemAdapter_item adapter_item,adapter_item2;
	/**
	 * Kept in a field so that each new adapter made by addDummyData can be given the same row
	 * handlers.
	 */
	private ItemAdapter_item.onButtonClickListener buttonListener;
	private ListView list;
	private DobList dobList;
	private ProgressDialog pd;
	/**
	 * cur_page is the 1-based page both highlighted and requested; uploadData reads it directly
	 * when it builds the URL.
	 */
	private int psize=10,cur_page;
	private AdView mAdView;
	/**
	 * The ad flags default to "Y" and are overwritten only by the ad-check tasks, which keep the
	 * values from the last entry of the server's data array.
	 */
	private String AdCheck_outAll = "Y",MainDownAdCheck_outAll = "Y",MainDownurl,MainDownfile_01,title,cate_uid,toption;
	private TextView notice;
	private ImageView notice_img;
	private Button close;
	/**
	 * String copies of the last response's num and totalpage fields.
	 */
	private String gl_num,gl_totalpage;
	/**
	 * Written by uploadData and uploadDataNotice on background threads and read by the
	 * onPostExecute of whichever task started them. initOperation starts Notice only after it has
	 * finished reading this field, so the notice response cannot overwrite a page that is still
	 * being parsed.
	 */
	private String resultof = null;
	private String searchkeyword = "",ItemNum = "";
	
	
	/**
	 * "Y" until the first page parses; it is then set to "N", so that later page loads do not add
	 * a second row of page buttons.
	 */
	private String frist_chk = "Y";
	
	
	private static final String TAG = "GCM"; 
	private ProgressDialog progressDialog;

	
	
	/**
	 * Opened anew on each favorite tap and closed at the end of that tap.
	 */
	SQLiteDatabase db;
	MySQLiteOpenHelper helper;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
    	// The previous handler is saved before the new one is installed, because
    	// UncaughtExceptionHandlerApplication forwards to it. Both happen before super.onCreate so
    	// that failures during setup are caught as well.
    	mUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
    	Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionHandlerApplication());
		super.onCreate(savedInstanceState);

		// The menu is on the left and opens by dragging from the screen edge. SLIDING_WINDOW
		// attaches it to the whole window, so the action bar slides with the content.
		menu = new SlidingMenu(this);
	    menu.setMode(SlidingMenu.LEFT);
	    menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
	    menu.setShadowDrawable(R.drawable.shadow);
	    menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
	      menu.setFadeDegree(0.35f);
	      menu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
	      menu.setMenu(R.layout.menu_frame);
	      // The menu's content is a Custom_menu fragment placed into menu_frame.
	      getSupportFragmentManager().beginTransaction()
	      .replace(R.id.menu_frame, new Custom_menu())
	      .commit();
		
		// The action bar shows only the custom abs_layout view; the title and the home icon's
		// container are hidden.
		actionBar = getSupportActionBar();
		actionBar.setCustomView(R.layout.abs_layout);
		actionBar.setIcon(R.drawable.transicon);
		
		View homeIcon = findViewById(android.R.id.home);
		((View) homeIcon.getParent()).setVisibility(View.GONE);
		
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayHomeAsUpEnabled(false);
		
		
		
		setContentView(R.layout.activity_main);
		
			
			// The first load asks for page 1. The adapter made here is replaced at once by the one
			// addDummyData creates.
			cur_page = 1;
			list = (ListView) findViewById(R.id.mListView);
			adapter_item = new ItemAdapter_item(MainActivity.this, R.layout.listitem_item, arrayItem);
			list.setAdapter(adapter_item);
			addDummyData(cur_page);
		
		
		
		// The banner ad loads once here; onDestroy releases it.
		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequestd = new AdRequest.Builder()
		.build();
		mAdView.loadAd(adRequestd);

		

		
	      // The interstitial is requested up front so that it may already be loaded by the time
	      // onBackPressed or displayInterstitail shows it.
	      interstitial = new InterstitialAd(this);
	      interstitial.setAdUnitId(DeveloperKey.ADKeyMain);

	      
	      
	      AdRequest adRequest = new AdRequest.Builder()
	      .build();
	      interstitial.loadAd(adRequest);
			
	      
	      View v = getSupportActionBar().getCustomView(); 
	      
	      
	      // The badge shows the size of DeveloperKey.ArrDamgi_Uid. onStart and onResume refresh it
	      // because the list can change while other screens are open.
	      TextView damgicount = (TextView) v.findViewById(R.id.damgi_count);
	      damgicount.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));
	      
	      
	      Button damgilist = (Button) v.findViewById(R.id.damgilist);
	      ImageView icon_number_round = (ImageView) v.findViewById(R.id.icon_number_round);
	      // The round icon and the list button do the same thing. When the list is non-empty they
	      // open Allplay with toption "damgi" and a title that includes the count; otherwise they
	      // show a toast. For example, with 3 entries the title ends in "(3)".
	      icon_number_round.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(DeveloperKey.ArrDamgi_Uid.size() >0){
						Intent intent2 = new Intent(getApplication(), Allplay.class);
						intent2.putExtra("uid", "0");
						intent2.putExtra("title", "담기리스트("+Integer.toString(DeveloperKey.ArrDamgi_Uid.size())+")");
						intent2.putExtra("toption", "damgi");
						intent2.putExtra("searchkeyword", "");
						startActivity(intent2);
					}else{
						Toast.makeText(getApplicationContext(), "담기목록이 없습니다", Toast.LENGTH_SHORT).show();
					}
				}
			});
	      damgilist.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(DeveloperKey.ArrDamgi_Uid.size() >0){
						Intent intent2 = new Intent(getApplication(), Allplay.class);
						intent2.putExtra("uid", "0");
						intent2.putExtra("title", "담기리스트("+Integer.toString(DeveloperKey.ArrDamgi_Uid.size())+")");
						intent2.putExtra("toption", "damgi");
						intent2.putExtra("searchkeyword", "");
						startActivity(intent2);
					}else{
						Toast.makeText(getApplicationContext(), "담기목록이 없습니다", Toast.LENGTH_SHORT).show();
					}
				}
			});
          
	      
	      ((ImageView) v.findViewById(R.id.reload)).setVisibility(View.VISIBLE);
	      ((ImageView) v.findViewById(R.id.reload)).setOnClickListener(new View.OnClickListener(){
				// Reload starts a new MainActivity and finishes this one, so every field,
				// including cur_page and frist_chk, starts over and the page buttons are rebuilt.
				public void onClick(View v) {
					Log.e("torrent", "새로고침");
					Intent intent = new Intent(MainActivity.this, MainActivity.class);
					
					startActivity(intent);
					finish();
				}
			});
	      
	      ((ImageView) v.findViewById(R.id.drawerbtn)).setOnClickListener(new View.OnClickListener(){
				// Opens the sliding menu if it is closed and closes it if it is open.
				public void onClick(View v) {
					menu.toggle();
				}
			});
	      ((Button) v.findViewById(R.id.gongyu)).setOnClickListener(new View.OnClickListener(){
				// Opens NoticeList for uid "230"; CLEAR_TOP reuses an existing NoticeList in the
				// task and drops the activities above it.
				public void onClick(View v) {
					Intent intent2 = new Intent(getApplication(), NoticeList.class);
					intent2.putExtra("uid", "230");
					intent2.putExtra("title", "알림");
					intent2.putExtra("searchkeyword", "");
					intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent2);
				}
			});
			
			
			 
				((Button) v.findViewById(R.id.searchbtn)).setOnClickListener(new View.OnClickListener(){
					// Shows SearchPopup as a dialog fragment.
					public void onClick(View v) {
						FragmentManager fm = getSupportFragmentManager();
						SearchPopup aed = new SearchPopup();
						aed.show(fm, "insd");
					}
				});
			
				// onCreate attaches this listener after the first addDummyData call, so it lands
				// on the adapter that call created; later loads get it through the buttonListener
				// field.
				adapter_item.setOnButtonClickListener(buttonListener = new ItemAdapter_item.onButtonClickListener() {
					
					@Override
					public void onButton3Click(Items items, View v, int position) {
						
						// Toggles the favorite for items.uid. Uid is left empty when no row
						// matches and is otherwise set from the second column of the first
						// matching row. A first tap inserts the row and sets the icon to on; the
						// next tap finds the row, deletes it and sets the icon to off. A matching
						// row whose second column is empty also counts as absent.
						String Uid = "";
						ImageView history_item = (ImageView) v.findViewById(R.id.history_item);
	  					 
	  					
	  					helper = new MySQLiteOpenHelper(MainActivity.this,"person.db",null,1);
	  					db = helper.getWritableDatabase();
	  					// The values are filled only on the insert path; the delete path uses a
	  					// parameterized statement instead.
	  					final ContentValues values = new ContentValues();
	  					
						String sql = "select * from item_history where Uid = ?;";
						Cursor results = db.rawQuery(sql, new String[]{items.uid});
						
						if (results.moveToFirst()) {
							Uid = results.getString(1);
						}
						results.close();
						
						if(Uid.equals("") ){
							Toast.makeText(getApplication(), "즐겨찾기 추가 되었습니다", Toast.LENGTH_SHORT).show();
							Log.e("torrent", "adfsdf="+items.uid);
	  						history_item.setImageResource(R.drawable.saveicon_on);
	  						values.put("Uid", items.uid);
	  						values.put("img", items.file_01);
	  						values.put("subject", items.nm);
	  						values.put("time", items.time);
	  						values.put("cate", items.cate_top_msg);
	  						values.put("playid", items.url);
	  						db.insert("item_history", null, values);	
	  					
	  					}else{
	  						Toast.makeText(getApplication(), "즐겨찾기 해제 되었습니다", Toast.LENGTH_SHORT).show();
	  						
	  						history_item.setImageResource(R.drawable.saveicon_off);
	  		  				String sql_delete = "delete from item_history where Uid = ?;";
	  		  				db.execSQL(sql_delete, new Object[]{items.uid});
	  					}
	  					db.close();
	  					
					}
					
					@Override
					public void onButton2Click(Items items, View v, int position) {
						// The popup gets no item data from here; before it opens, only
						// DeveloperKey.bsk_uid is logged.
						Log.e("torrent","DeveloperKey.bsk_uid="+DeveloperKey.bsk_uid);
						FragmentManager fm = getSupportFragmentManager();
						BskCatePop aed = new BskCatePop();
						aed.show(fm, "insd");
					}
					
					@Override
					public void onButton1Click(Items items, View v, int position) {

					}
					@Override
					public void onButton4Click(Items items, View v, int position) {
						
					}
				});
			
			
			// When the activity is opened through a URI with a uid query parameter, ItemList opens
			// directly for that uid, using nm as its title. If nm is absent, the title extra is
			// null.
			Intent intent = getIntent();
			Uri uriData = intent.getData(); 
			if(uriData != null){
				String web_uid = uriData.getQueryParameter("uid");
				String web_nm = uriData.getQueryParameter("nm");
				
				if(web_uid != null){
					Intent intent2 = new Intent(getApplication(), ItemList.class);
					intent2.putExtra("uid", web_uid);
					intent2.putExtra("title", web_nm);
					intent2.putExtra("searchkeyword", "");
					startActivity(intent2);
				}
				
			}
			
	}
	
	
	 /**
	  * Converts dp to pixels with the screen density; at a density of 2.0, 5 dp gives 10 px.
	  */
	 private float convertDpPixel(int dp){
 		Resources r = getResources();
 		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
 		return px;
 	}
	
 	 /**
 	  * Adds total_page numbered buttons to btnLay, sized from DeveloperKey's paging dimensions,
 	  * with 5 dp margins on the left and top, 0 on the right and 4 dp at the bottom. With
 	  * total_page 3 the labels are "1", "2" and "3"; tapping "2" sets cur_page to 2 and then calls
 	  * addDummyData(2).
 	  */
 	 private void Btnfooter(int h_page,int total_page) { 
 		
 		 noOfBtns = total_page ;
 		 
 		LinearLayout ll = (LinearLayout) findViewById(R.id.btnLay);
 		btns = new Button[noOfBtns];

 		for (int i = 0; i < noOfBtns; i++) {
 			btns[i] = new Button(this);
 			btns[i].setBackgroundResource(R.drawable.black_btn);
 			btns[i].setTextAppearance(MainActivity.this, R.style.ButtonText);
 			btns[i].setText(""+(i+1));
 			btns[i].setTextSize(DeveloperKey.paging_font);
 			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int)convertDpPixel(DeveloperKey.paging_width), (int)convertDpPixel(DeveloperKey.paging_height));
 			lp.setMargins((int)convertDpPixel(5),(int)convertDpPixel(5),(int)convertDpPixel(0),(int)convertDpPixel(4));
 			ll.addView(btns[i], lp);
 			
 			// A final copy of the index, so that each click listener keeps its own page number.
 			final int j = i;

 			btns[j].setOnClickListener(new View.OnClickListener() {
 				public void onClick(View v) {
 					cur_page = j+1;
 					addDummyData(j+1);
 				}
 			});
 		}

 	}
 	 
	private void initDobList(View rootView,ListView list2) {
        dobList = new DobList();
        try {
       	 Log.e("onloadmore", "onloadmore");
       	 
            dobList.register(list2);
            dobList.addDefaultLoadingFooterView();
            dobList.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(int totalItemCount) {
                	
                	if(cur_page <= Integer.valueOf(gl_totalpage)){
                		 addDummyData(cur_page);
     	        	}else {
     	        		if (dobList.isLoading()) {
     	        			dobList.finishLoading();
     	        		}
     	        	}
                }
            });
        } catch (NoListviewException e) {
            e.printStackTrace();
        }
        try {
            dobList.startCentralLoading();
            dobList.finishLoading();
        } catch (NoEmptyViewException e) {
            e.printStackTrace();
            dobList.finishLoading();
        }
        addDummyData(cur_page);
    }
	
	/**
	 * Shows the progress dialog, which initOperation dismisses, swaps in an empty list and
	 * adapter, and starts the fetch. uploadData builds its URL from cur_page, so cur_page must
	 * already hold the wanted page before this is called.
	 */
	protected void addDummyData(int page) {
		pd = ProgressDialog.show(MainActivity.this, "", "서버에 접근중입니다.");
		pd.show();
		
		arrayItem = new ArrayList<Items>();
		list = (ListView) findViewById(R.id.mListView);
		adapter_item = new ItemAdapter_item(MainActivity.this, R.layout.listitem_item, arrayItem);
		list.setAdapter(adapter_item);
		// Each new adapter needs the row handlers again; without this line the favorite and popup
		// buttons would do nothing after a page change.
		adapter_item.setOnButtonClickListener(buttonListener);
		new initOperation(page, psize).execute();
	}
		
	/**
	 * The network call runs in doInBackground, off the UI thread; parsing and every view change
	 * happen in onPostExecute, on the UI thread.
	 */
	private class initOperation extends AsyncTask<String, Void, String> {
		int from = 0;
		int to = 0;
		JSONObject jsonObj = null;
		JSONArray jsonArray = null;
		public initOperation(int from, int to) {
			this.from = from;
			this.to = to;
		}
		@Override
		protected void onPreExecute() {
		}
		@Override
		protected String doInBackground(String... params) {
			// Only from is passed on, and the URL itself is built from cur_page.
			uploadData(from);
			return "Executed";
		}
		@Override
		protected void onPostExecute(String result) {
			// resultof is written by uploadData on HTTP 200 and cleared when the request fails.
			// Null means this page did not come.
			if(resultof == null){
				Toast.makeText(getApplicationContext(), "일시적인 오류 입니다. 다시 시도 해 주세요.", Toast.LENGTH_SHORT).show();
				pd.dismiss();
			}else{
				try {
					Log.e("resultof", resultof);
					// The response must be an object with a data array and with num and totalpage.
					// getString also returns numeric values as text, for example 5 as "5".
					JSONObject jsonObj = new JSONObject(resultof);
					JSONArray jsonArray = jsonObj.getJSONArray("data");
	
					gl_num = jsonObj.getString("num");
					gl_totalpage = jsonObj.getString("totalpage");
					
					
					// Only the first successful parse builds the footer, sized from totalpage; for
					// example, "4" gives four buttons.
					if(frist_chk == "Y"){
						Btnfooter(cur_page, Integer.parseInt(gl_totalpage));
						frist_chk = "N";
					}
					
					// Each data element must hold all sixteen keys read below. A missing key
					// throws JSONException, which ends the loop and skips notifyDataSetChanged,
					// but the menu, dismiss and highlight steps after the catch still run.
					if(gl_num != "0"){
						for(int i=0; i<jsonArray.length(); i++){
				            JSONObject c = jsonArray.getJSONObject(i);
				            String uid = c.getString("uid");
				            String cate_uid = c.getString("cate_uid");
				            String nm = c.getString("nm");
				            String onair = c.getString("onair");
				            String bang_time = c.getString("bang_time");
				            String msg_01 = c.getString("msg_01");
				            String msg_02 = c.getString("msg_02");
				            String display_num = c.getString("display_num");
				            String item_cnt = c.getString("item_cnt");
				            String write_wdate = c.getString("write_wdate");
				            String wdate = c.getString("wdate");
				            String file_01 = c.getString("file_01");
				            String bsk_uid = c.getString("bsk_uid");
				            String bsk_nm = c.getString("bsk_nm");
				            String bsk_img = c.getString("bsk_img");
				            String cate_nm = c.getString("cate_nm");
			
				            
				            item = new Items(uid,cate_uid,nm,onair,bang_time,msg_01,msg_02,display_num,item_cnt,write_wdate,wdate,file_01,bsk_uid,bsk_nm,bsk_img,cate_nm);
							arrayItem.add(item);
				            
						}
					} 

					// Tells the list to redraw from arrayItem, which the loop above has just
					// filled.
					adapter_item.notifyDataSetChanged();
					
				} catch (JSONException e) {
		            e.printStackTrace();
		        }
				// When MenuOpen is "Y", the menu opens 2 seconds after the page loads and the flag
				// is set to "N", so later loads do not open it again.
				if(DeveloperKey.MenuOpen.equals("Y")){
					Handler handler = new Handler();
					handler.postDelayed(new Runnable(){
				            public void run(){
				            	menu.toggle();
				            	DeveloperKey.MenuOpen = "N";
				            	
				            	if(DeveloperKey.notice_yn.equals("Y")){
									SharedPreferences pref = getSharedPreferences("notice_wdate", MODE_PRIVATE);
									String val = pref.getString("wdate222","");
									
									Log.e("torrent","2233val="+val+"==="+"현재=="+System.currentTimeMillis() / 1000L);
									
									long wtime;
									// A missing or empty stored value counts as 0, so the notice
									// dialog shows. With a stored value of 1000 it shows only once
									// the current epoch second passes 1000.
									if(val.equals("")){
										wtime = 0;
									}else{
										wtime = Long.parseLong(val);
									}
									
									 
									if(System.currentTimeMillis() / 1000L > wtime ){
									  	FragmentManager fm = getSupportFragmentManager();
										 notice_dialog aed = new notice_dialog();
									     aed.show(fm, "aed");

									}
									
								}
				            }
					}, 2000);
				}
				// After dismissing the dialog, the current page's button turns red and the others
				// black; with cur_page 2, btns[1] is red.
				pd.dismiss();
				
				for (int i = 0; i < noOfBtns; i++) {
					if (i == cur_page-1) {
						btns[cur_page-1].setBackgroundResource(R.drawable.red_btn);
					} else {
						btns[i].setBackgroundResource(R.drawable.black_btn);
					}
				}
				
			}
			// Runs after success and after failure alike. Closing the notice sets MainNoticeView
			// to "N", so later page loads do not fetch it again.
			if(DeveloperKey.MainNoticeView.equals("Y")){
				new Notice().execute();
			}
			
		}
		@Override
		protected void onProgressUpdate(Void... values) {
		}
	}
	
	public Context getContext(){
		return null;
	}
	
	/**
	 * The page argument is not used in the request; the URL carries cur_page and a page size of 8.
	 */
	private void uploadData(int page){
		try{
			Log.e("torrent", "page="+cur_page);
			URL url = new URL(DeveloperKey.FORM_TARGET_URL_Main+"&page="+cur_page+"&pagesize=8");
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();

			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);

			conn.setRequestMethod("GET");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary===================================");
			// The body is a lone closing boundary line followed by a blank line, sent under the
			// multipart content type set above.
			DataOutputStream dataOS = new DataOutputStream(conn.getOutputStream());


			dataOS.writeBytes("--==================================--\r\n");
			dataOS.writeBytes("\r\n"); 


			int responseCode = conn.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {

				// The body is read in 1 KB chunks until read returns -1, then decoded with the
				// platform's default charset.
				InputStream is = conn.getInputStream();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				int bytesRead;
				byte[] bytes = new byte[1024];
				while ((bytesRead = is.read(bytes)) != -1) {
					baos.write(bytes, 0, bytesRead);
				}
				byte[] bytesReceived = baos.toByteArray();
				baos.close();
				is.close();
				Log.e("LOG2", new String(bytesReceived));

				resultof = new String(bytesReceived);
			} else {
				// A non-200 reply clears resultof, so no earlier body is parsed as this page.
				Log.e("LOG", String.format("Received the response code %d from the URL %s",responseCode, url));
				resultof = null;
			}
		}catch (MalformedURLException e) {
			Log.e("erroe_upload", "error_MalformedURLException");
			e.printStackTrace();
		} catch (IOException e) {
			Log.e("erroe_upload", "error_IOException");
			resultof = null;
			e.printStackTrace();
		} 
	}
	/**
	 * This sends the same empty multipart body as uploadData, but as POST to the caller's URL. It
	 * stores the body in the shared resultof on HTTP 200 and clears it on a failure.
	 */
	private void uploadDataNotice(String PostURL){
		try{

			URL url = new URL(PostURL);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();

			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);

			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary===================================");

			DataOutputStream dataOS = new DataOutputStream(conn.getOutputStream());


			dataOS.writeBytes("--==================================--\r\n");
			dataOS.writeBytes("\r\n"); 


			int responseCode = conn.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {

				InputStream is = conn.getInputStream();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				int bytesRead;
				byte[] bytes = new byte[1024];
				while ((bytesRead = is.read(bytes)) != -1) {
					baos.write(bytes, 0, bytesRead);
				}
				byte[] bytesReceived = baos.toByteArray();
				baos.close();
				is.close();
				Log.e("LOG2", new String(bytesReceived));

				resultof = new String(bytesReceived);
			} else {
				Log.e("LOG", String.format("Received the response code %d from the URL %s",responseCode, url));
				resultof = null;
			}
		}catch (MalformedURLException e) {
			Log.e("erroe_upload", "error_MalformedURLException");
			e.printStackTrace();
		}catch (IOException e) {
			Log.e("erroe_upload", "error_IOException");
			resultof = null;
			e.printStackTrace();
		}
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}
	public void aed_callback() {
		finish();
	}
	public void aed2_callback() {
	}


	private String getStackTrace(final Throwable th) {
		final Writer result = new StringWriter();
		final PrintWriter printWriter = new PrintWriter(result);
		Throwable cause = th;
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		final String stacktraceAsString = result.toString();
		printWriter.close();

		return stacktraceAsString;
	}
	
	/**
	 * Shows the interstitial only if it has finished loading; otherwise it does nothing.
	 */
	public void displayInterstitail() {
		 if (interstitial.isLoaded()) {
		 interstitial.show();
		 }
		}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	     outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);
	}
	public void onUpdateMapAfterUserInterection() {

		Toast.makeText(getApplication(), "이동", Toast.LENGTH_LONG).show();
		
	}
	/**
	 * The banner is destroyed before super.onDestroy so that it stops its work along with the
	 * activity.
	 */
	public void onDestroy() {
		if (mAdView != null) {
			mAdView.destroy();
		}
		
        
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		
		// Back closes an open side menu first; only when the menu is closed does it go on to the
		// exit dialog.
		if(menu.isMenuShowing()) {
			menu.toggle();
		} else {
			 FragmentManager fm = getSupportFragmentManager();
		     Application_exit_dialog aed = new Application_exit_dialog();
		     aed.show(fm, "aed");
		      // show is called here without the loaded check that displayInterstitail makes. The
		      // listener set below shows the ad again if it finishes loading later.
		      interstitial.show();
				interstitial.setAdListener(new AdListener() {
					public void onAdLoaded() {
						Log.e("torrent","메인광고... 로딩...==="+DeveloperKey.ADKeyMainChk);
						interstitial.show();
					}
					public void onAdClosed() {
					}
				});
		}
	}
	
	 private class AdCheck extends AsyncTask<Void, Void, Void> {  
 		JSONObject jsonObj = null;
 		JSONArray jsonArray = null;
			protected void onPreExecute() {
				super.onPreExecute();
			}
			protected Void doInBackground(Void... arg0) {
				uploadDataNotice(DeveloperKey.SERVER + "/ExampleApp/app/android/json/JsonDataOutput.php?mode=YoAdView&CateKey=diet&uid=1");
				return null;
			}
			protected void onPostExecute(Void result) {
				if(resultof != null){
					try {
						Log.e("resultof", resultof);
						JSONObject jsonObj = new JSONObject(resultof);
						JSONArray jsonArray = jsonObj.getJSONArray("data");
						
						for(int i=0; i<jsonArray.length(); i++){
				            JSONObject ad = jsonArray.getJSONObject(i);
				            String view_yn = ad.getString("view_yn");
				            
				            AdCheck_outAll = view_yn;
				            
						}
						
					} catch (JSONException e) {
			            e.printStackTrace();
			        }
				}
 				
			}
		}
	
	 private class MainDownAdCheck extends AsyncTask<Void, Void, Void> {  
	 		JSONObject jsonObj = null;
	 		JSONArray jsonArray = null;
				protected void onPreExecute() {
					super.onPreExecute();
				}
				protected Void doInBackground(Void... arg0) {
					uploadDataNotice(DeveloperKey.SERVER + "/ExampleApp/app/android/json/JsonDataOutput.php?mode=YoAdView&CateKey=diet&uid=2");

					return null;
				}
				protected void onPostExecute(Void result) {
					
					if(resultof != null){
						try {
							Log.e("resultof", resultof);
							JSONObject jsonObj = new JSONObject(resultof);
							JSONArray jsonArray = jsonObj.getJSONArray("data");
							
							for(int i=0; i<jsonArray.length(); i++){
					            JSONObject ad = jsonArray.getJSONObject(i);
					            String view_yn = ad.getString("view_yn");
					            String url = ad.getString("url");
					            String file_01 = ad.getString("file_01");
					            
					            MainDownAdCheck_outAll = view_yn;
					            MainDownurl = url;
					            MainDownfile_01 = file_01;
					            
							}
							
						} catch (JSONException e) {
				            e.printStackTrace();
				        }
						
					}
	 				
				}
			}
		 /**
		  * Fetches the main notice with uploadDataNotice and shows each entry in the data array.
		  * An entry with an empty file_01 is shown as HTML text from subject; otherwise
		  * ImageLoader shows file_01 as an image. Every entry writes to the same views and
		  * listeners, so when there are several entries the last one is what stays on screen.
		  */
		 private class Notice extends AsyncTask<Void, Void, Void> {  
		 		JSONObject jsonObj = null;
		 		JSONArray jsonArray = null;
					protected void onPreExecute() {
						super.onPreExecute();
					}
					protected Void doInBackground(Void... arg0) {
						uploadDataNotice(DeveloperKey.FORM_TARGET_URL_main_Notice);
						return null;
					}
					protected void onPostExecute(Void result) {
						
						if(resultof == null){
							Toast.makeText(getApplication(), "일시적인 오류 입니다. 다시 시도 해 주세요.", Toast.LENGTH_SHORT).show();
						}else{
							try {
								Log.e("resultof", resultof);
								JSONObject jsonObj = new JSONObject(resultof);
								JSONArray jsonArray = jsonObj.getJSONArray("data");
								
								for(int i=0; i<jsonArray.length(); i++){
						            JSONObject c = jsonArray.getJSONObject(i);
						            String ad_file_01 = c.getString("file_01"); 
						            
						            if(ad_file_01.equals("")){
						            	// The text notice and its close button are made visible
						            	// together; closing hides both and sets MainNoticeView to
						            	// "N", so the next page load does not fetch the notice
						            	// again.
						            	notice = (TextView) findViewById(R.id.notice_nm);
							            notice.setVisibility(View.VISIBLE);
							            notice.setText(Html.fromHtml(c.getString("subject")));

							            
							            close = (Button) findViewById(R.id.notice_close);
							            close.setVisibility(View.VISIBLE);
							            close.setOnClickListener(new View.OnClickListener(){
											public void onClick(View v) {
												notice.setVisibility(View.GONE);
												close.setVisibility(View.GONE);
												DeveloperKey.MainNoticeView = "N";
								            	
											}
											
										});
							            
							        	// out_url and in_url are read as final locals so that the
							        	// click listener below can capture them.
							        	final String out_url = c.getString("out_url");
							        	
										final String in_url = c.getString("in_url");
							            notice.setOnClickListener(new View.OnClickListener(){
											public void onClick(View v) {
												
												
												// A non-empty out_url takes priority and opens
												// ItemLink2. If both out_url and in_url are empty,
												// the tap does nothing.
												if(out_url.equals("")){
													if(!in_url.equals("")){
														// in_url is expected in the form uid//title, for
														// example "12//News", which gives uid "12" and title
														// "News".
														String[] str = in_url.split("//");
														Intent intent2 = new Intent(v.getContext(), ItemList.class);
														intent2.putExtra("uid", str[0]);
														intent2.putExtra("title", str[1]);
														intent2.putExtra("searchkeyword", "");
														v.getContext().startActivity(intent2);
													}
													
												}else{
													Intent intent2 = new Intent(v.getContext(), ItemLink2.class);
													intent2.putExtra("uid", "");
													intent2.putExtra("title", "알림");
													intent2.putExtra("url", out_url);
													intent2.putExtra("searchkeyword", "");
													v.getContext().startActivity(intent2);
												}
												
												
											}
										});
							            
							            
						            }else{
						            	
						            	notice_img = (ImageView) findViewById(R.id.notice_img);
						            	notice_img.setVisibility(View.VISIBLE);
						            	
						            	String image_url = ad_file_01;
						            	// The image branch wires the same close and tap behaviour
						            	// as the text branch, but applies it to notice_img.
						            	ImageLoader imgLoader = new ImageLoader(getApplication());
										imgLoader.DisplayImage(image_url, notice_img);
						            	
						            	close = (Button) findViewById(R.id.notice_close);
							            close.setVisibility(View.VISIBLE);
							            close.setOnClickListener(new View.OnClickListener(){
											public void onClick(View v) {
												notice_img.setVisibility(View.GONE);
												close.setVisibility(View.GONE);
												DeveloperKey.MainNoticeView = "N";
								            	
											}
											
										});
							            
							        	final String out_url = c.getString("out_url");
							        	
										final String in_url = c.getString("in_url");
										notice_img.setOnClickListener(new View.OnClickListener(){
											public void onClick(View v) {
												
												
												if(out_url.equals("")){
													if(!in_url.equals("")){
														String[] str = in_url.split("//");
														Intent intent2 = new Intent(v.getContext(), ItemList.class);
														intent2.putExtra("uid", str[0]);
														intent2.putExtra("title", str[1]);
														intent2.putExtra("searchkeyword", "");
														v.getContext().startActivity(intent2);
													}
													
												}else{
													Intent intent2 = new Intent(v.getContext(), ItemLink2.class);
													intent2.putExtra("uid", "");
													intent2.putExtra("title", "알림");
													intent2.putExtra("url", out_url);
													intent2.putExtra("searchkeyword", "");
													v.getContext().startActivity(intent2);
												}
												
												
											}
										});
						            }
						            
								}
								
							} catch (JSONException e) {
					            e.printStackTrace();
					        }
						}
	 				
					}
				}
		 
		   /**
		    * Any uncaught exception on any thread reopens IntroActivity, with CLEAR_TOP removing
		    * the activities above it, then goes on to the handler that was there before, which ends
		    * the process.
		    */
		   class UncaughtExceptionHandlerApplication implements
	        Thread.UncaughtExceptionHandler {
	    	@Override
	    	public void uncaughtException(Thread thread, Throwable ex) {
	    		//  모든 Exception 잡아줍니다.
	    		Log.e("torrent", "  예외발생");
	    		Intent a = new Intent(getApplication(), IntroActivity.class);
	    		a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    		startActivity(a);
	    		mUncaughtExceptionHandler.uncaughtException(thread, ex);
	    	}
	    }

	/**
	 * The cart count is refreshed before super.onStart, because returning from Allplay or other
	 * screens may have changed DeveloperKey.ArrDamgi_Uid.
	 */
	@Override
	public void onStart() {
	TextView damgicount = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.damgi_count);
    damgicount.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));
	super.onStart();
	}


	/**
	 * Repeats the badge refresh from onStart, so the count is also updated when the activity
	 * resumes without being restarted.
	 */
	@Override
	public void onResume() {
		TextView damgicount = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.damgi_count);
		damgicount.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));

		super.onResume();
	}
}
