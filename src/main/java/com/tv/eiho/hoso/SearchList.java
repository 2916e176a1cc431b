/*
 * Shows a paged list of search results for a keyword or a list uid, and loads the next page when
 * the list is scrolled to its end. addDummyData shows a progress dialog and starts an
 * initOperation task. Its background step calls uploadData, which stores the raw response in the
 * shared resultof field. Its onPostExecute parses that JSON into Items, updates the page counters
 * and the bar title, and closes the loading footer. Row buttons open a link item in an external
 * player or a second lookup task, hand a magnet link to an installed torrent client, show a
 * BskCatePop dialog, or open this screen again for another list, while banner and interstitial ads
 * are loaded in onCreate.
 */
package com.tv.eiho.hoso;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubeStandalonePlayer;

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
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides its own screen logic, the class implements three interfaces: the YouTubePlayer methods
 * near the end do nothing or return false or 0, and onUpdateMapAfterUserInterection and onClick
 * have empty bodies.
 */
public class SearchList extends SherlockFragmentActivity  implements
TouchableWrapper.UpdateMapAfterUserInterection, View.OnClickListener, YouTubePlayer{

	MySQLiteOpenHelper	helper;
	SQLiteDatabase	db;
	
	private ActionBar actionBar;
	private ListView list;
	private ImageView noItems;
	private ItemAdapter_search adapter_item;
	private Items item;
	/**
	 * Backing list of the result adapter; each parsed page's rows are appended, so it grows page
	 * by page in scroll order.
	 */
	private ArrayList<Items> arrayItem = new ArrayList<Items>();
	private TextView topf;
	private DobList dobList;
	private String uid;
	private String title;
	private String toption;
	private String ItemNum = "";
	private String searchkeyword = "";
	private ProgressDialog	pd;
	private int psize=10;
	/**
	 * 1-based number of the next page to fetch; uploadData reads it when building the URL, and
	 * initOperation.onPostExecute adds one after every response, parsed or not.
	 */
	private int cur_page=1;
	/**
	 * Count and page total from the last parsed response, kept as the server's strings;
	 * gl_totalpage stays null until a page parses, which keeps onLoadMore from fetching.
	 */
	private String gl_num;
	private String gl_totalpage;
	/**
	 * Raw text of the latest search-page response, written on the background thread by uploadData
	 * and read in initOperation.onPostExecute; null after a non-200 status or an IOException.
	 */
	private String resultof=null;
	// MainDownAdCheck's answer, kept apart so that it never replaces a page that is not parsed yet.
	private String resultof_cate=null;
	private ProgressDialog 	dialog;
	private String MainDownfile_01;
	private AdView mAdView;
	private String DamgiClick="no";
	private int delete_int=0;
	private String sum_uid="";
	private String MainDownAdCheck_outAll="Y";
	private InterstitialAd interstitial;

	private Thread.UncaughtExceptionHandler mUncaughtExceptionHandler;

	private ProgressDialog progressDialog;
    private String MainDownurl;
    
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// getExtras() must be non-null and searchkeyword and toption must be present, because both
		// are compared with equals below and a missing extra reads as null.
		uid = intent.getExtras().getString("uid");
		title = intent.getExtras().getString("title");
		ItemNum = intent.getExtras().getString("ItemNum");
		searchkeyword = intent.getExtras().getString("searchkeyword");
		toption = intent.getExtras().getString("toption");
		actionBar = getSupportActionBar();
		actionBar.setCustomView(R.layout.abs_layout);
		actionBar.setIcon(R.drawable.transicon);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayHomeAsUpEnabled(false);
		setContentView(R.layout.activity_main);
		
		View v = getSupportActionBar().getCustomView();
		topf = (TextView) v.findViewById(R.id.top_title);
		// A search keyword takes precedence over the history option; otherwise the title is parsed
		// as HTML, with " ep:" and the episode number added when ItemNum is non-empty. For a
		// keyword search, initOperation.onPostExecute later rewrites this text.
		if(!searchkeyword.equals("")){
			topf.setText("\ufffd?????\ufffd\ufffd\ufffd????("+gl_num+"):"+searchkeyword);
		}else if(toption.equals("history")){
			topf.setText(Html.fromHtml(title));
		}else{
			if(ItemNum.equals("")){
				topf.setText(Html.fromHtml(title));
			}else{
				topf.setText(Html.fromHtml(title+" ep:"+ItemNum));	
			}
		}
		//광고=================================================================================
		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		
		
		mAdView.loadAd(adRequest);
		//광고=================================================================================
		final ImageView other_btn    = (ImageView) v.findViewById(R.id.drawerbtn);
		other_btn.setImageResource(R.drawable.awwor);
		TextView damgicount = (TextView) v.findViewById(R.id.damgi_count);
		// The badge shows the size of the shared DeveloperKey.ArrDamgi_Uid list.
		damgicount.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));
		Button button = (Button)v.findViewById(R.id.damgilist);
		ImageView img_icon = (ImageView)v.findViewById(R.id.icon_number_round);
		// The drawerbtn image is replaced, and tapping it just finishes this activity, returning
		// to the previous screen in the back stack.
		other_btn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				finish();
			}
		});
		
		final Button search_btn    = (Button) v.findViewById(R.id.searchbtn);
		// Opens a SearchPopup dialog fragment under the tag insd.
		search_btn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				FragmentManager fm = getSupportFragmentManager();
				SearchPopup dialog = new SearchPopup();
				dialog.show(fm, "insd");
			}
		});

		// Reset before initDobList, whose addDummyData call fetches page 1 with this value.
		cur_page=1;
		list = (ListView) findViewById(R.id.mListView);			
		initDobList(findViewById(R.layout.activity_main), list);
    	noItems = (ImageView) findViewById(R.id.noItems);
        // The adapter holds arrayItem itself, so appending to that list and calling
        // notifyDataSetChanged is how new rows appear.
        adapter_item = new ItemAdapter_search(SearchList.this, R.layout.listitem_search, arrayItem); 
        list.setAdapter(adapter_item);
        
        // One interstitial is requested here and later shown by displayInterstitail once it has
        // loaded; no new request is made after it is shown.
        interstitial = new InterstitialAd(SearchList.this);
        interstitial.setAdUnitId(DeveloperKey.ADKeyTorrentDown);	
        AdView mAdViewd = (AdView) findViewById(R.id.adView);
		AdRequest adRequestd = new AdRequest.Builder().build();
		interstitial.loadAd(adRequestd);
	
        // Row taps do nothing; every action comes through the adapter's button callbacks below.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        	   }
        });
        
        adapter_item.setOnButtonClickListener(new ItemAdapter_search.onButtonClickListener() {
      	    @Override
      	    public void onButton1Click(final  Items items , View temp_view , final int position) {
      	    	
      	    	// Items whose chk is "link" are played or looked up; every other item is handled
      	    	// as a torrent with a magnet_url. chk and cate_uid must be non-null, since equals
      	    	// is called on them.
      	    	if(items.chk.equals("link")){
      	    		if(items.cate_uid.equals("6") || items.cate_uid.equals("7")){
      	    			// Category 6 and 7 links go to an external player app through a
      	    			// custom-scheme URI that carries the item name as the title and msg_01
      	    			// inside the quality list.
      	    			if(isAppInstalled("com.nhn.android.naverplayer")){
              	       		Intent intent = new Intent(Intent.ACTION_VIEW);
              	       		intent.setData(Uri.parse("naverplayer://vod_play?curVideoEncodingOptionId=480P_854_1024_128&playTime=0&isAdult=N&title="+items.nm+"&videoQualityList=(\uace0\ud654\ufffd???????,"+items.msg_01+")"));
              	       		temp_view.getContext().startActivity(intent);
              	       	// The shared launch counter is bumped, and the interstitial shows when it
              	       	// divides evenly by the DeveloperKey step: with a step of 3, launches 3, 6
              	       	// and 9 show it.
              	       	DeveloperKey.naver_numindex++;
  						Log.e("torrent","DeveloperKey.naver_chknum = "+DeveloperKey.naver_numindex);
  						if(DeveloperKey.naver_numindex%DeveloperKey.naver_chknum == 0){
  						displayInterstitail();	
  						}
  					}else{
  						// Without the player app, a yes opens its Play Store page, and setPackage
  						// limits the intent to the store app.
  						AlertDialog.Builder alert = new AlertDialog.Builder(temp_view.getContext());
                        alert.setTitle(DeveloperKey.msg_08)
                    		.setMessage(DeveloperKey.msg_09)
                    		.setIcon(android.R.drawable.ic_menu_save)
                    		.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    		public void onClick(DialogInterface dialog, int whichButton) {
                    		    String url = "https://play.google.com/store/apps/details?id=com.nhn.android.naverplayer";
                    		    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    		    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    		    i.setPackage("com.android.vending");
                    		    startActivity(i);
                    		    dialog.dismiss();
                    		    }
                    	}).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    		@Override
                    		public void onClick(DialogInterface dialog, int whichButton) {
                    		    dialog.dismiss();
                    		}
                    	}).show();
  					}
      	    	}else{
              		// The chosen item travels through these statics; MainDownAdCheck builds its
              		// URL from DeveloperKey.uid, so they are set before the task starts.
              		DeveloperKey.uid=items.uid;
              		DeveloperKey.item_nm=items.nm;
              		// ProgressDialog.show already displays the dialog; the field is kept so
              		// MainDownAdCheck.onPostExecute can dismiss it.
              		dialog = ProgressDialog.show(SearchList.this, "",
              		DeveloperKey.msg_01, true);
              		dialog.show();
              		new MainDownAdCheck().execute();		
      	    		
      	    	}
      	        } else {
      	        	// Either of the two client packages counts as installed.
      	        	if (isAppInstalled("com.utorrent.client") || isAppInstalled("com.utorrent.client.pro")) {
      	        		AlertDialog.Builder alert = new AlertDialog.Builder(temp_view.getContext());
                            alert.setTitle(items.nm)
                        		.setMessage(DeveloperKey.msg_05)
                        		.setIcon(android.R.drawable.ic_menu_save)
                        		.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        		public void onClick(DialogInterface dialog, int whichButton) {
                        			// The interstitial is shown, if loaded, before the magnet link
                        			// is handed to whichever app handles that URI.
                        			displayInterstitail();
                        			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(items.magnet_url));
                        			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        			startActivity(intent);
                        			dialog.dismiss();
                        		    }
                        	}).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        		@Override
                        		public void onClick(DialogInterface dialog, int whichButton) {
                        		    dialog.dismiss();
                        		}
                        	}).show();
      	        	} else {
                            AlertDialog.Builder alert = new AlertDialog.Builder(temp_view.getContext());
                            alert.setTitle(DeveloperKey.msg_06)
                        		.setMessage(DeveloperKey.msg_09)
                        		.setIcon(android.R.drawable.ic_menu_save)
                        		.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        		public void onClick(DialogInterface dialog, int whichButton) {
                        			// The interstitial is gated the same way here, using its own
                        			// counter and step for accepted install prompts.
                        			DeveloperKey.torrentchknumindex++;
          							Log.e("torrent","DeveloperKey.torrentchknumindex = "+DeveloperKey.torrentchknumindex);
          							if(DeveloperKey.torrentchknumindex%DeveloperKey.torrentchknum == 0){
          							displayInterstitail();	
          							}
          							
                        			
                        			String url = "https://play.google.com/store/apps/details?id=com.utorrent.client";
                        		    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        		    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        		    i.setPackage("com.android.vending");
                        		    startActivity(i);
                        		    dialog.dismiss();
                        		    }
                        	}).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        		@Override
                        		public void onClick(DialogInterface dialog, int whichButton) {
                        		    dialog.dismiss();
                        		}
                        	}).show();
      	        	    } 
      	        	}
      	     }
      	
      	

      	    @Override
      	    public void onButton2Click(Items items , View v, int position) {
      	    // The row's item and position are not passed on; only the static DeveloperKey.bsk_uid
      	    // is logged before BskCatePop opens.
      	    Log.e("torrent","DeveloperKey.bsk_uid="+DeveloperKey.bsk_uid);
	        FragmentManager fm = getSupportFragmentManager();
	        BskCatePop dialog = new BskCatePop();
	        dialog.show(fm, "insd");
      	    }
      	    
      	    
      	    @Override
            public void onButton3Click(Items items , View temp_view , int position) {
            }
            
            
           
      	    @Override
      	    public void onButton4Click(Items items , View v, int position) {
      	    	// For a list_uid of "0" only a toast appears; any other value opens a new
      	    	// SearchList for that list.
      	    	if(items.list_uid.equals("0")){
      	    	Toast.makeText(v.getContext(), "\ubc29\uc1a1 \ub9e4\uce6d?\ufffd\ufffd\ubcf4\ufffd? ?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd.", Toast.LENGTH_SHORT).show();
      	    	}else{
      	    	// The new screen gets an empty keyword and option, so its title is bang_nm with no
      	    	// episode suffix and its first request uses list_uid with an empty s_word.
      	    	Intent intent = new Intent(v.getContext(), SearchList.class);
      	        intent.putExtra("uid", items.list_uid);
      	        intent.putExtra("title", items.bang_nm);
      	        intent.putExtra("ItemNum", "");
      	        intent.putExtra("searchkeyword","");
      	        intent.putExtra("toption","");
      	        startActivity(intent);
      	        // A screen opened with an empty uid, such as a keyword search, stays under the new
      	        // one; a list screen is finished, so jumping from list to list does not stack list
      	        // screens.
      	        if(!uid.equals("")){
      	        finish();
      	        }
      	    	}
      	    }
      	  

        });

	}

	/**
	 * Reports whether a package is installed by asking PackageManager for its info: success means
	 * installed, and NameNotFoundException leaves the result false.
	 */
	boolean isAppInstalled(String strAppPackage) {

        PackageManager localPackageManager = getApplication().getPackageManager();

        boolean bIsInstalled = false;

        try {
             localPackageManager.getPackageInfo(strAppPackage, PackageManager.GET_ACTIVITIES);
            bIsInstalled = true;
        }
        catch (PackageManager.NameNotFoundException e) {

        }

        return bIsInstalled;

	}
	
	/**
	 * Shows the interstitial only if its single load from onCreate has finished; otherwise the
	 * call does nothing.
	 */
	public void displayInterstitail() {
        if (interstitial.isLoaded()) {
          interstitial.show();
    }
  }
	  
	/**
	 * Wires DobList to the list view so that scrolling to the end calls onLoadMore, then fetches
	 * the first page.
	 */
	private void initDobList(View rootView, ListView listView) {		
		dobList = new DobList();
		try {
			Log.e("onloadmore","onloadmore");
			dobList.register(listView);
			// The default footer is the loading indicator that finishLoading hides after each
			// page.
			dobList.addDefaultLoadingFooterView();
			dobList.setOnLoadMoreListener(new OnLoadMoreListener() {
				public void onLoadMore(int totalItemsCount) {
					Log.e("onloadmore","onloadmore");
				// gl_totalpage comes from the last parsed response; before one, the footer is
				// closed. With totalpage "3", pages 1 to 3 are fetched (page 1 from initDobList),
				// and the next scroll only closes the loading footer.
				if (gl_totalpage != null && cur_page <= Integer.valueOf(gl_totalpage).intValue())
					addDummyData(cur_page);
				else {					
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
			// The central loading view is started and stopped at once; if no empty view is set,
			// NoEmptyViewException is caught and loading is finished anyway, so the list is idle
			// before page 1 is requested.
			dobList.startCentralLoading();
			dobList.finishLoading();
		} catch (NoEmptyViewException e) {
			e.printStackTrace();
			dobList.finishLoading();
		}

		addDummyData(cur_page);
	}
	/**
	 * Shows a cancellable progress dialog and starts one initOperation for the page. Cancelling
	 * only closes the dialog: the request keeps running, and its rows are still appended when it
	 * returns.
	 */
	protected void addDummyData(int page) {
		pd = ProgressDialog.show(SearchList.this, "",
		DeveloperKey.msg_01, true, true, new DialogInterface.OnCancelListener() {
		@Override
		public void onCancel(DialogInterface dialog) {
			pd.dismiss();
		}

		});
		pd.show();

		// page and psize become the task's from and to; the background step passes from to
		// uploadData.
		initOperation sendingpost = new initOperation(page, psize);
		sendingpost.execute();	
		
	}
	
	/**
	 * Fetches one results page off the main thread and turns it into rows on the main thread. The
	 * two steps share data only through the resultof field, so onPostExecute parses whatever
	 * resultof holds when it runs.
	 */
	private class initOperation extends AsyncTask<String, Void, String> {
		int from = 0;
		int to = 0;
		JSONObject jsonObj=null;
		JSONArray jsonArray=null;

		initOperation(int from, int to) {
			this.from = from;
			this.to = to;
		}
		@Override
		protected void onPreExecute() {
			

		}

		@Override
		protected String doInBackground(String... params) {
 			// The "Executed" string is not read by onPostExecute, which takes its input from
 			// resultof.
 			uploadData(from);
			
			return "Executed";

		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}

		@Override
		protected void onPostExecute(String result) {
			if(resultof!=null){
				try {
				// The response must be an object with a data array and num and totalpage values; a
				// missing key or non-JSON text goes to the JSONException branch.
				jsonObj = new JSONObject(resultof);
				jsonArray = jsonObj.getJSONArray("data");	
				
				gl_num = jsonObj.getString("num");
				gl_totalpage = jsonObj.getString("totalpage");
				if(gl_num !="0"){
					Log.e("torrent","sdfds111111="+resultof);
					// Each element needs all nineteen keys read below; if one is missing, rows
					// built from earlier elements stay in arrayItem and the rest of the page is
					// dropped.
					for (int i=0;i<=jsonArray.length()-1;i++) {
						JSONObject c = jsonArray.getJSONObject(i);
						Log.e("torrent",c.getString("list_uid"));
						item = new Items(c.getString("uid"),c.getString("list_uid"),c.getString("nm"),c.getString("bang_nm"),c.getString("onair"),
						c.getString("cate_uid"),c.getString("cate_nm"),c.getString("wdate_msg"),c.getString("bsk_uid"),c.getString("bsk_nm"),c.getString("bsk_img"),c.getString("wdate"),
						c.getString("magnet_url"),c.getString("yong"),c.getString("file_01"),c.getString("chk"),c.getString("msg_01"),c.getString("msg_02"),c.getString("msg_03"));
						arrayItem.add(item);
						adapter_item.notifyDataSetChanged();
						}				
					
				}
				// Only keyword searches rewrite the bar title with the parsed count: title
				// "Drama", num "42" and keyword "abc" give "Drama(42):abc".
				if(!searchkeyword.equals("")){
					topf.setText(Html.fromHtml(title+"("+gl_num+"):"+searchkeyword));
				}
				pd.dismiss();
				dobList.finishLoading();
				} catch (JSONException e) {
					Log.e("torrent","sdfds222222="+resultof);
					pd.dismiss();
					// On a parse failure the title shows a count of 0 and a toast is shown.
					topf.setText(Html.fromHtml(title+"(0):"+searchkeyword));
					Toast.makeText(getApplicationContext(), DeveloperKey.msg_10, Toast.LENGTH_SHORT).show();
				}
				
			}else{
				// This page's request failed: the dialog and the footer close.
				pd.dismiss();
				dobList.finishLoading();
				Toast.makeText(getApplicationContext(), DeveloperKey.msg_10, Toast.LENGTH_SHORT).show();
			}
				// Advanced after every response, even a failed one, so the next scroll asks for
				// the following page rather than retrying: if page 2 fails, cur_page becomes 3 and
				// page 3 is requested next.
				cur_page++;
		}
	}
	
	/**
	 * Posts a lookup for the item chosen in onButton1Click; when it returns, closes the progress
	 * dialog and opens ItemLinkList, whether or not the request succeeded.
	 */
	private class MainDownAdCheck extends AsyncTask<Void, Void, Void> {
		JSONObject jsonObj=null;
		JSONArray jsonArray=null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// The URL ends with the item uid from DeveloperKey.uid and a fixed page size of 50.
			uploadDataNotice(DeveloperKey.FORM_TARGET_URL_cate_pop+DeveloperKey.uid+"&pagesize=50");
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			dialog.dismiss();
			// The extras are fixed values; the chosen item is held in DeveloperKey.uid and
			// DeveloperKey.item_nm, set before this task ran.
			Intent intennt = new Intent(getApplication(), ItemLinkList.class);
			intennt.putExtra("uid", "-");
			intennt.putExtra("title", "-");
			intennt.putExtra("ItemNum","0");
			intennt.putExtra("searchkeyword","\ubb34\ud55c");
			intennt.putExtra("toption","");
			startActivity(intennt);
		}
	}
	/**
	 * This writes its response into resultof_cate, not the resultof field the search pages are
	 * parsed from.
	 */
	private void uploadDataNotice(String PostURL) {
		try{
			// The body written below is only a closing multipart boundary and a blank line, so no
			// form fields are sent and the URL alone identifies the request.
			URL url = new URL(PostURL);
			HttpURLConnection conn = (HttpURLConnection)url.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary===================================");

			DataOutputStream  dataOS = new DataOutputStream(conn.getOutputStream());

				dataOS.writeBytes("--==================================--\r\n");
				dataOS.writeBytes("\r\n");

			// getResponseCode sends the request and waits for the status; the body is read only
			// after it returns.
			int responseCode=conn.getResponseCode();
			
			if(responseCode == HttpURLConnection.HTTP_OK){
				InputStream is = conn.getInputStream();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] byteBuffer = new byte[1024];
				byte[] byteData = null;
				int nLength = 0;

				// The body is copied in 1024-byte chunks until read returns -1, so a 2500-byte
				// body arrives as 1024, 1024 and 452 bytes.
				while((nLength = is.read(byteBuffer, 0, byteBuffer.length)) != -1){
					baos.write(byteBuffer, 0, nLength);
				}

				byteData = baos.toByteArray();
				baos.close();
				is.close();

				// new String(byteData) decodes with the platform default charset.
				Log.e("LOG2", new String(byteData));
				// resultof_cate is only assigned on HTTP 200; after another status or an IOException
				// it still holds the previous response.
				resultof_cate=new String(byteData);
			}
			else{
				Log.e( "LOG", String.format("Received the response code %d from the URL %s", responseCode, url));
			}
		}catch(MalformedURLException e){
			Log.e("erroe_upload", "error_MalformedURLException" );
			e.printStackTrace();

		}catch(IOException e){
			Log.e("erroe_upload", "error_IOException" );
			e.printStackTrace();
		}
	}
	
	/**
	 * Fetches one search page and leaves its text in resultof. The page number sent comes from
	 * cur_page, not from the argument, and initOperation.onPostExecute advances it.
	 */
	private void uploadData(int page) {

			try{

				// uid and the keyword are URL-encoded as UTF-8; an empty value stays empty and a
				// space becomes "+", so keyword "a b" is sent as s_word=a+b.
				URL url = new URL(DeveloperKey.Search+"&page="+cur_page+"&list_uid="+URLEncoder.encode(uid,"UTF-8")+"&s_word="+URLEncoder.encode(searchkeyword,"UTF-8"));
				Log.e("torrent",DeveloperKey.FORM_TARGET_URL_ItemList+"&page="+cur_page+"&list_uid="+URLEncoder.encode(uid,"UTF-8")+"&s_word="+URLEncoder.encode(searchkeyword,"UTF-8"));
				
				HttpURLConnection conn = (HttpURLConnection)url.openConnection();
				conn.setDoOutput(true);
				conn.setDoInput(true);
				conn.setUseCaches(false);
				conn.setRequestMethod("GET");
				conn.setRequestProperty("Connection", "Keep-Alive");
				conn.setRequestProperty("Content-Type", "multipart/form-data; boundary===================================");

				DataOutputStream  dataOS = new DataOutputStream(conn.getOutputStream());

					dataOS.writeBytes("--==================================--\r\n");
					dataOS.writeBytes("\r\n");

				int responseCode=conn.getResponseCode();
				
				// Only a 200 status stores a body; any other status sets resultof to null, which
				// onPostExecute reports with a toast.
				if(responseCode == HttpURLConnection.HTTP_OK){
					InputStream is = conn.getInputStream();
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					byte[] byteBuffer = new byte[1024];
					byte[] byteData = null;
					int nLength = 0;

					while((nLength = is.read(byteBuffer, 0, byteBuffer.length)) != -1){
						baos.write(byteBuffer, 0, nLength);
					}

					byteData = baos.toByteArray();
					baos.close();
					is.close();

					Log.e("LOG2", new String(byteData));
					resultof=new String(byteData);
				}
				else{
					Log.e( "LOG", String.format("Received the response code %d from the URL %s", responseCode, url));
					resultof=null;
				}
			}catch(MalformedURLException e){
				Log.e("erroe_upload", "error_MalformedURLException" );
				e.printStackTrace();

			}catch(IOException e){
				Log.e("erroe_upload", "error_IOException" );
				resultof=null;
				e.printStackTrace();
			}

		}
		
	/**
	 * Runs uploadData once in the background, leaving the response in resultof, and does nothing
	 * on completion.
	 */
	private class sendingpost33333 extends AsyncTask<Void, Void, Void> {
			
			JSONObject jsonObj=null;
			JSONArray jsonArray=null;
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			
			}

			@Override
			protected Void doInBackground(Void... arg0) {
				
				uploadData(0);
				
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
			}

		}
	

	/**
	 * Builds an intent for the YouTube standalone player that starts VID at time 0 with autoplay
	 * on and in lightbox mode, then launches it.
	 */
	private void youtubeplay(String VID){
		Intent intentdsf = YouTubeStandalonePlayer.createVideoIntent(SearchList.this,"YOUR_YOUTUBE_API_KEY",VID,0,true,true);
		startActivity(intentdsf);
	}
		
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
	 public void aed_callback() {
		
		 
		  this.finish();
		 
		  
	    }
	 public void aed2_callback() {
		 
	    }
	    
	    
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	    outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
	    super.onSaveInstanceState(outState);
	}
	 
	@Override
	public void onUpdateMapAfterUserInterection() {

	}
	
	
	@Override
	public void onClick(View v) {
		
	}
	
	
	
	@Override
	public void onStart() {
		// onStart and onResume both refresh the badge from the shared list, so a count changed on
		// another screen shows on return.
		TextView damgicount = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.damgi_count);
		damgicount.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));
		super.onStart();
	}
	
		
	@Override
	public void onDestroy() {
		
		// If the app process is still running only the ad view is released, otherwise the intro screen is restarted.
		ActivityManager am = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
	      // Every process is checked, and prockeck becomes "Y" if any name equals
	      // DeveloperKey.pakageName.
	      List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
	      String prockeck = "N";
	      for(int i=0; i<list.size(); i++){
	           if(list.get(i).processName.equals(DeveloperKey.pakageName)){
	                  prockeck = "Y";
	           }
	      }
	
		if(prockeck.equals("Y")){
		Log.e("torrent", "ItemList   onDestroy() ?\ufffd\ufffd ?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd");
		if(mAdView != null) {
		mAdView.destroy();
		}
		} else{
			Log.e("torrent", "ItemList   onDestroy() ?\ufffd\ufffd \uc8fd\uc5c7?\ufffd\ufffd");
		  	// FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing IntroActivity in
		  	// the task instead of adding another copy on top.
		  	Intent i = new Intent(this, IntroActivity.class);
		  	i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			
		}
		super.onDestroy();
	}


		@Override
		public void onResume() {
			TextView damgicount = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.damgi_count);
			damgicount.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));
			super.onResume();
		}

		
		@Override
		public void onBackPressed() {
			// Back closes only this activity.
			finish();

		}	

		
		    /**
		     * Walks the cause chain and writes each throwable's trace into one string.
		     * printStackTrace already appends causes, so for A caused by B the text holds A's
		     * trace with B as its cause, followed by B's trace again.
		     */
		    private String getStackTrace(Throwable th){
			        final Writer result = new StringWriter();
			        final PrintWriter printWriter = new PrintWriter(result);

			        Throwable cause = th;
			        while (cause != null) {
			            cause.printStackTrace(printWriter);
			            cause = cause.getCause();
			        }
			        String stacktraceAsString = result.toString();
			        printWriter.close();

			        return stacktraceAsString;
				}

			/**
			 * From here to the end of the class the YouTubePlayer methods do nothing or return
			 * false or 0; videos are played through the standalone player intent in youtubeplay
			 * instead.
			 */
			@Override
			public boolean isPlaying() {
				return false;
			}

			@Override
			public boolean hasNext() {
				return false;
			}

			@Override
			public boolean hasPrevious() {
				return false;
			}

			@Override
			public int getCurrentTimeMillis() {
				return 0;
			}

			@Override
			public int getDurationMillis() {
				return 0;
			}

			@Override
			public void play() {
				
			}

			@Override
			public void pause() {
				
			}

			@Override
			public void release() {
				
			}

			@Override
			public void seekRelativeMillis(int arg0) {
				
			}

			@Override
			public void seekToMillis(int arg0) {
				
			}

			@Override
			public void setFullscreen(boolean arg0) {
				
			}

			@Override
			public void setManageAudioFocus(boolean arg0) {
				
			}

			@Override
			public void setOnFullscreenListener(OnFullscreenListener arg0) {
				
			}

			@Override
			public void setPlaybackEventListener(PlaybackEventListener arg0) {
				
			}

			@Override
			public void setPlayerStateChangeListener(PlayerStateChangeListener arg0) {
				
			}

			@Override
			public void setPlayerStyle(PlayerStyle arg0) {
				
			}

			@Override
			public void addFullscreenControlFlag(int arg0) {
				
			}


			@Override
			public void cuePlaylist(String playlistId) {
				
			}

			@Override
			public void cuePlaylist(String playlistId, int index, int startMillis) {
				
			}

			@Override
			public void cueVideo(String videoId) {
				
			}

			@Override
			public void cueVideo(String videoId, int startMillis) {
				
			}

			@Override
			public void cueVideos(List<String> videoIds) {
				
			}

			@Override
			public void cueVideos(List<String> videoIds, int index, int startMillis) {
				
			}

			@Override
			public int getFullscreenControlFlags() {
				return 0;
			}

			@Override
			public void loadPlaylist(String playlistId) {
				
			}

			@Override
			public void loadPlaylist(String playlistId, int index, int startMillis) {
				
			}

			@Override
			public void loadVideo(String videoId) {
				
			}

			@Override
			public void loadVideo(String videoId, int startMillis) {
				
			}

			@Override
			public void loadVideos(List<String> videoIds) {
				
			}

			@Override
			public void loadVideos(List<String> videoIds, int index, int startMillis) {
				
			}

			@Override
			public void next() {
				
			}

			@Override
			public void previous() {
				
			}

			@Override
			public void setFullscreenControlFlags(int controlFlags) {
				
			}

			@Override
			public void setPlaylistEventListener(PlaylistEventListener listener) {
				
			}

			@Override
			public void setShowFullscreenButton(boolean showFullscreenButton) {
				
			}
	
	}
