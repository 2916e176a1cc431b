/*
 * Shows a paged list fetched from a web service: each page is requested over HTTP on an AsyncTask,
 * its JSON is parsed into Items and appended to a shared adapter, and DobList asks for the next
 * page when the user scrolls to the end. cur_page, gl_totalpage and resultof are shared between
 * the background request, the post-execute parser and the load-more listener, and cur_page
 * advances after every response. The screen also wires a sliding side menu, a custom action bar
 * with a shared counter and navigation buttons, and a favorite toggle that inserts or deletes rows
 * in a local SQLite table. A link whose data carries a uid is forwarded to ItemList, and an
 * uncaught exception reopens IntroActivity before the earlier handler runs.
 */
package com.tv.eiho.hoso;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.util.Log;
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
 * Activity for the list; it also receives TouchableWrapper's interaction callback.
 */
public class BskList extends SherlockFragmentActivity implements TouchableWrapper.UpdateMapAfterUserInterection{
    private SlidingMenu menu;
	private ListView list;    
	private DobList dobList;
	private String cate_uid;
	private String title;
	private String toption;
    private String bsk_uid;
    private String cate;

    private ActionBar actionBar;
	
	private LinearLayout adWrapper = null;
	/**
	 * Item count as text from the last parsed response, shown in the title.
	 */
	private String gl_num;
	/**
	 * Total page count as text from the last parsed response; null until one is parsed, which the
	 * load-more listener checks.
	 */
	private String gl_totalpage;
	/**
	 * Backing list for adapter_item; pages are only appended, never cleared.
	 */
	private ArrayList<Items> arrayItem = new ArrayList<Items>();
	private ItemAdapter_bsklist adapter_item;
	private Items item;

	
	/**
	 * Page size, handed to initOperation as its second value.
	 */
	private int psize = 10;
	/**
	 * Next page to request; starts at 1 and is read by uploadData when the URL is built.
	 */
	private int cur_page = 1;

	private String AdCheck_outAll = "Y";
	private TextView notice;
	private String MainDownurl;
	private String MainDownAdCheck_outAll = "Y";
	private String MainDownfile_01;
	private ImageView notice_img;
	/**
	 * Raw body of the latest HTTP 200 response, written on the background thread and read in
	 * onPostExecute.
	 */
	private String resultof = null;
	private Button close;
	/**
	 * Handler that was installed before this activity's own, kept so crashes can be passed on to
	 * it.
	 */
	private Thread.UncaughtExceptionHandler mUncaughtExceptionHandler;
	private String searchkeyword = "";
	private ProgressDialog progressDialog;
	/**
	 * Dialog of the most recent request; each new request replaces it, and onPostExecute dismisses
	 * whichever one is held here.
	 */
	private ProgressDialog pd;
	private TextView topf;
	private String ItemNum = "";
	private static final String TAG = "GCM";
	private InterstitialAd interstitial;
	private AdView mAdView;
	  /**
	   * Set on each favorite click to a freshly opened writable database.
	   */
	  SQLiteDatabase db;
	  MySQLiteOpenHelper helper;
	  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The current default must be read before it is replaced, or the new handler would have
		// nothing to forward to.
		mUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionHandlerApplication());
		super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
            // A link (uid in its data) carries no extras; every extra then reads "".
            // searchkeyword and toption are later compared with equals, so none may be null.
            Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
            cate_uid = extras.getString("cate_uid", "");
            title = extras.getString("title", "");
            searchkeyword = extras.getString("searchkeyword", "");
            toption = extras.getString("toption", "");
            bsk_uid = extras.getString("bsk_uid", "");
            cate = extras.getString("cate", "");

////////////////////////////////////
		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.LEFT);
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.35f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
		menu.setMenu(R.layout.menu_frame);
		// The menu layout must be set first so R.id.menu_frame exists for the fragment to go into.
		getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, new Custom_menu()).commit();
///////////////////////////////////////////
        actionBar = getSupportActionBar();
        actionBar.setCustomView(R.layout.abs_layout);
        actionBar.setIcon(R.drawable.transicon);
        // The home icon's parent view is hidden, so only the custom view shows.
        View homeIcon = findViewById(android.R.id.home);
     ((View)homeIcon.getParent()).setVisibility(View.GONE);
        // design the Action Bar
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayHomeAsUpEnabled(false);

      ///////////////////////////// 
		setContentView(R.layout.activity_main);
		
		
		// Reset so the first fetch started below asks for page 1.
		cur_page = 1;
	    Log.e("torrent", "\uad11\uace0?\ufffd\ufffd?\ufffd\ufffd0");
	      
		list = (ListView) findViewById(R.id.mListView);
		adapter_item = new ItemAdapter_bsklist(this,R.layout.listitem_bsklist, arrayItem);
		list.setAdapter(adapter_item);
		// Registers the list with DobList and starts the fetch of the first page at once.
		initDobList(findViewById(R.layout.activity_main), list);
	      
		interstitial = new InterstitialAd(this);
		
			// The custom view only exists after setCustomView above, so its children are looked up
			// here.
			View v = getSupportActionBar().getCustomView();
			TextView damgicount = (TextView)v.findViewById(R.id.damgi_count);
			damgicount.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));
			topf = (TextView) v.findViewById(R.id.top_title);
			// A search shows the keyword, otherwise the plain title; onPostExecute later rewrites
			// this text with the item count.
			if(!searchkeyword.equals("")){
				topf.setText("\ufffd??????\ufffd\ufffd("+gl_num+"):"+searchkeyword);
			}else{
				if(toption.equals("history")){
					topf.setText(Html.fromHtml(title));
				}else{
					if(ItemNum.equals("")){
						topf.setText(Html.fromHtml(title));
					}else{
						topf.setText(Html.fromHtml(title+" ep:"+ItemNum));
					}
				}
			}
			Button damgilist = (Button)v.findViewById(R.id.damgilist);
			
			ImageView icon_number_round = (ImageView)v.findViewById(R.id.icon_number_round);
			
			// The round icon and the damgilist button open the same Allplay screen, or show a
			// toast when the shared list is empty.
			icon_number_round.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(DeveloperKey.ArrDamgi_Uid.size()>0){
						Intent intent = new Intent(getApplication(), Allplay.class);
						intent.putExtra("uid", "0");
						intent.putExtra("title", "?\ufffd\ufffd\uae30\ub9ac?\ufffd\ufffd?\ufffd\ufffd("+Integer.toString(DeveloperKey.ArrDamgi_Uid.size())+")");
						intent.putExtra("toption", "damgi");
						intent.putExtra("searchkeyword", "");
						startActivity(intent);
					}else{
						Toast.makeText(getApplicationContext(), "?\ufffd\ufffd\uae30\ubaa9\ub85d\uc774 ?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd", Toast.LENGTH_SHORT).show();
					}
				}
			});
			
			damgilist.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(DeveloperKey.ArrDamgi_Uid.size()>0){
						Intent intent = new Intent(getApplication(), Allplay.class);
						intent.putExtra("uid", "0");
						intent.putExtra("title", "?\ufffd\ufffd\uae30\ub9ac?\ufffd\ufffd?\ufffd\ufffd("+Integer.toString(DeveloperKey.ArrDamgi_Uid.size())+")");
						intent.putExtra("toption", "damgi");
						intent.putExtra("searchkeyword", "");
						startActivity(intent);
					}else{
						Toast.makeText(getApplicationContext(), "?\ufffd\ufffd\uae30\ubaa9\ub85d\uc774 ?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd", Toast.LENGTH_SHORT).show();
					}
				}
			});


			
			// The drawer button opens or closes the side menu.
			ImageView backbtn = (ImageView)v.findViewById(R.id.drawerbtn);
			backbtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					menu.toggle();
				}
			});

            // Opens NoticeList with a fixed uid, clearing any activities above an existing
            // NoticeList instance.
            Button gongyu = (Button)v.findViewById(R.id.gongyu);
            gongyu.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {


                    Intent intent = new Intent(getApplication(), NoticeList.class);
                    intent.putExtra("uid", "230");
                    intent.putExtra("title", "?\ufffd\ufffd\ufffd?????");
                    intent.putExtra("searchkeyword", "");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });


		
			// Shows the search dialog as a fragment with tag "insd".
			Button searchbtn = (Button)v.findViewById(R.id.searchbtn);
			searchbtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					FragmentManager fm = getSupportFragmentManager();
					SearchPopup popup = new SearchPopup();
					popup.show(fm, "insd");
				}
			});

            // Only buttons 2 and 3 of each row do anything; 1 and 4 are left empty.
            adapter_item.setOnButtonClickListener(new ItemAdapter_bsklist.onButtonClickListener()
            {
                @Override
                public void onButton3Click(final Items items,View v, int position) {

                      // Stays "" unless a matching history row is found, so "" means the item is
                      // not yet saved.
                      String Uid="";
                    ImageView history_item = (ImageView)v.findViewById(R.id.history_item);
                    // Each click opens the "person.db" helper at version 1 and a writable
                    // database.
                    helper = new MySQLiteOpenHelper(BskList.this, // c: context
                            "person.db", // name: SQLite File Name
                            null, // factory
                            1); // version
                    db = helper.getWritableDatabase();
                    ContentValues values = new ContentValues();

                    // Looks up the row by uid; Uid takes its second column, so a found row whose
                    // second column is empty counts as absent.
                    String sql = "select * from item_history where Uid = ?;";
                    Cursor results = db.rawQuery(sql, new String[]{String.valueOf(items.uid)});
                    if (results.moveToFirst()) {
                        Uid = results.getString(1);
                    }

                    results.close();

                    // Already saved: the row's icon is turned off and every row with this uid is
                    // deleted.
                    if(!Uid.equals("")){
                        Toast.makeText(getApplication(), "\uc990\uaca8\ucc3e\uae30 ?\ufffd\ufffd?\ufffd\ufffd ?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd", Toast.LENGTH_SHORT).show();
                        history_item.setImageResource(R.drawable.saveicon_off);

                        db.delete("item_history", "Uid = ?", new String[]{String.valueOf(items.uid)});
                    }else {
                        Toast.makeText(getApplication(), "\uc990\uaca8\ucc3e\uae30 \ucd94\ufffd? ?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd", Toast.LENGTH_SHORT).show();
                        history_item.setImageResource(R.drawable.saveicon_on);
                        // Not yet saved: the icon is turned on and one row is inserted with uid,
                        // image, name, time, category and play id.
                        values.put("Uid", items.uid);
                        values.put("img", items.file_01);
                        values.put("subject", items.nm);
                        values.put("time", items.time);
                        values.put("cate", items.cate_top_msg);
                        values.put("playid", items.url);
                        db.insert("item_history", null, values);

                        }

                }

                @Override
                public void onButton1Click(Items items,View v, int position) {
                }

                @Override
                public void onButton2Click(Items items,View v, int position) {

                    Log.e("torrent", "DeveloperKey.bsk_uid=" + DeveloperKey.bsk_uid);

                    // Opens the BskCatePop dialog; the row data is not passed to it.
                    FragmentManager fm = getSupportFragmentManager();
                    BskCatePop popup = new BskCatePop();
                    popup.show(fm, "insd");


                }

                @Override
                public void onButton4Click(Items items,View v, int position) {
                }    });

			// Runs after the list has already started loading page 1, so ItemList opens on top of
			// this activity.
			Uri uriData = getIntent().getData();
	        if(uriData!=null){
	        	String web_uid = uriData.getQueryParameter("uid");
	        	String web_nm = uriData.getQueryParameter("nm");
	        	// Only a uid parameter triggers the hand-off; nm may be null and is passed on as
	        	// the title.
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
     * Sets up endless scrolling on listView; rootView is not read.
     */
    private void initDobList(View rootView, ListView listView){

        dobList = new DobList();
        try {
            Log.e("onloadmore", "onloadmore");
            // register throws NoListviewException when no list is given; setup then stops, but the
            // first fetch below still runs.
            dobList.register(listView);
            dobList.addDefaultLoadingFooterView();

            // Called by DobList when the end of the list is reached; it either fetches cur_page or
            // ends the loading footer.
            dobList.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(int totalItemCount) {
                    Log.e("onloadmore", "onloadmore");
                    // gl_totalpage is set only by a parsed response; before one, the loading footer
                    // is finished. With totalpage "3", pages 1 to 3 are fetched; once cur_page
                    // reaches 4, the loading footer is finished instead.
                    if(gl_totalpage != null && cur_page<=Integer.valueOf(gl_totalpage)){
                        addDummyData(cur_page);
                    }else{
                        if(dobList.isLoading()){
                            dobList.finishLoading();
                        }
                    }
                }
            });

        } catch (NoListviewException e) {
            e.printStackTrace();
        }

        // Starts then at once ends the central loading view; without an empty view set, the
        // exception path ends loading too.
        try {
            dobList.startCentralLoading();
            dobList.finishLoading();
        } catch (NoEmptyViewException e) {
            e.printStackTrace();
            dobList.finishLoading();
        }
        // First fetch, page 1, set in onCreate.
        addDummyData(cur_page);
    }
    /**
     * page is handed to initOperation, but the request URL is built from cur_page.
     */
    protected void addDummyData(int page) {
        // A modal progress dialog is shown on the UI thread before the task starts and dismissed
        // in onPostExecute.
        pd = ProgressDialog.show(BskList.this, "",DeveloperKey.msg_01);
        pd.show();
        new initOperation(page,psize).execute();
    }

	/**
	 * Posts an empty multipart body to PostURL and keeps the response body in resultof on HTTP
	 * 200; on any other status or an error, resultof keeps its old value.
	 */
	private void uploadDataNotice(String PostURL){

	    URL url;
		try {
			url = new URL(PostURL);
	        HttpURLConnection conn = (HttpURLConnection)url.openConnection();
	        conn.setDoOutput(true);
	        conn.setDoInput(true);
	        conn.setUseCaches(false);
	        conn.setRequestMethod("POST");
	        conn.setRequestProperty("Connection", "Keep-Alive");
	        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary="+"===================================");

	        DataOutputStream dataOS = new DataOutputStream(conn.getOutputStream());
	        dataOS.writeBytes("--" + "==================================" + "--\r\n");
	        dataOS.writeBytes("\r\n");

	        int responseCode = conn.getResponseCode();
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
	            resultof = new String(byteData);
	        }else{
	            Log.e("LOG", String.format("Received the response code %d from the URL %s", responseCode, url));
	        }

		} catch (MalformedURLException e) {
	    	Log.e("erroe_upload","error_MalformedURLException");
	        e.printStackTrace();
		} catch (IOException e) {
	    	Log.e("erroe_upload","error_IOException");
			e.printStackTrace();
		}
	}
	/**
	 * Runs on the AsyncTask background thread. resultof is written only on HTTP 200. On any other
	 * status, or on an IOException, it is cleared, so an earlier page is not parsed again.
	 */
	private void uploadData(int page){
	    URL url;
		try {
			// With cur_page 2, the URL is FORM_TARGET_URL_BskList followed by "&page=2".
			url = new URL(DeveloperKey.FORM_TARGET_URL_BskList+"&page="+cur_page);
	        HttpURLConnection conn = (HttpURLConnection)url.openConnection();
	        conn.setDoOutput(true);
	        conn.setDoInput(true);
	        conn.setUseCaches(false);
	        conn.setRequestMethod("GET");
	        conn.setRequestProperty("Connection", "Keep-Alive");
	        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary="+"===================================");

	        // The body is only a closing boundary line and a blank line.
	        DataOutputStream dataOS = new DataOutputStream(conn.getOutputStream());
	        dataOS.writeBytes("--" + "==================================" + "--\r\n");
	        dataOS.writeBytes("\r\n");

	        int responseCode = conn.getResponseCode();
	        if(responseCode == HttpURLConnection.HTTP_OK){
	            InputStream is = conn.getInputStream();
	            ByteArrayOutputStream baos = new ByteArrayOutputStream();
	            byte[] byteBuffer = new byte[1024];
	            byte[] byteData = null;

	            int nLength = 0;
	            // Reads the whole body in 1024-byte chunks until read returns -1, then decodes it
	            // with the platform default charset.
	            while((nLength = is.read(byteBuffer, 0, byteBuffer.length)) != -1){
	                baos.write(byteBuffer, 0, nLength);
	            }
	            byteData = baos.toByteArray();
	            baos.close();
	            is.close();

	            Log.e("LOG2", new String(byteData));
	            resultof = new String(byteData);
	        }else{
	            Log.e("LOG", String.format("Received the response code %d from the URL %s", responseCode, url));
	            resultof = null;
	        }

		} catch (MalformedURLException e) {
	    	Log.e("erroe_upload","error_MalformedURLException");
	        e.printStackTrace();
		} catch (IOException e) {
	    	Log.e("erroe_upload","error_IOException");
	    	resultof = null;
			e.printStackTrace();
		}
	}

	/**
	 * Prints th and then each of its causes into one string; a null argument yields an empty
	 * string.
	 */
	private String getStackTrace(Throwable th) {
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
	 * Safe to call at any time; nothing is shown until the ad reports it has loaded.
	 */
	public void displayInterstitail(){
	    // If Ads are loaded, show Interstitial else show nothing.
	    if(interstitial.isLoaded()){
	        interstitial.show();
	    }
	}


	/**
	 * Installed in onCreate as the process-wide default handler.
	 */
	class UncaughtExceptionHandlerApplication implements Thread.UncaughtExceptionHandler {
	    /**
	     * Starts IntroActivity with FLAG_ACTIVITY_CLEAR_TOP, then passes the throwable on to the
	     * handler saved in mUncaughtExceptionHandler.
	     */
	    public void uncaughtException(Thread t, Throwable e) {
	    	Log.e("torrent", "  ?\ufffd\ufffd?\ufffd\ufffd\ubc1c\uc0dd");
                Intent intent = new Intent(getApplication(), IntroActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Forwarding keeps the earlier handler's behavior after the restart intent is
                // sent.
                mUncaughtExceptionHandler.uncaughtException(t, e);
	    }
	}
	/**
	 * Results from started activities are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	}
    /**
     * Closes this activity when called.
     */
    public void aed_callback()
    {
        finish();
    }
    public void aed2_callback()
    {
    }
	 @Override
	  protected void onSaveInstanceState(Bundle outState) {
	     outState.putString("WORKAROUND_FOR_BUG_19917_KEY","WORKAROUND_FOR_BUG_19917_VALUE");
	      super.onSaveInstanceState(outState);
	  }


    /**
     * TouchableWrapper callback; it only shows a long toast.
     */
    @Override
    public void onUpdateMapAfterUserInterection() {
        Toast.makeText(getApplication(),"?\ufffd\ufffd?\ufffd\ufffd",Toast.LENGTH_LONG).show();
    }


    /**
     * mAdView is assigned only after a successful parse, so it is still null if no page ever
     * loaded.
     */
    public void onDestroy() {  
        if (mAdView != null) {
          mAdView.destroy();
        }
        super.onDestroy();
    }
	    /**
	     * Back first closes an open side menu; otherwise it opens MainActivity and finishes this
	     * one.
	     */
	    @Override
	    public void onBackPressed() {
	    	if(menu.isMenuShowing()){
	    		menu.toggle();
	    	}else{
				Intent intent = new Intent(getApplication(), MainActivity.class);
				startActivity(intent);
				finish();
	    	}

	    }
	    /**
	     * Refreshes the counter each time the activity becomes visible, so it shows the current
	     * size of the shared static list.
	     */
	    @Override
		public void onStart() {
			  View v = getSupportActionBar().getCustomView();
		      TextView damgicount = (TextView)v.findViewById(R.id.damgi_count);
		      damgicount.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));

			super.onStart();
		}

	  /**
	   * Same counter refresh as onStart, on every resume.
	   */
	  public void onResume() {
	      View v = getSupportActionBar().getCustomView();
	      TextView damgicount = (TextView)v.findViewById(R.id.damgi_count);
	      damgicount.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));
	  
		      super.onResume();
	   
	    }

	  /**
	   * Fetches one page in the background and parses it on the UI thread; a new instance is made
	   * for each page.
	   */
	  private class initOperation extends AsyncTask<String, Void, String> {
			int from=0;
			int to=0;
			JSONObject jsonObj=null;
			JSONArray jsonArray=null;
			/**
			 * from is the page number and to the page size; only from reaches uploadData.
			 */
			initOperation(int from,int to){
				this.from=from;
				this.to=to;
			}
	    @Override
	    protected void onPreExecute() {
	    }
	    @Override
	    protected String doInBackground(String... arg0) {

	    	// resultof is set by uploadData before onPostExecute runs, since AsyncTask orders the
	    	// two.
	    	uploadData(from);
	        return "Executed";
	    }

	    @Override
	    protected void onPostExecute(String result) {
	    	 // resultof is null when this page's request did not return HTTP 200.
	    	 if(resultof==null){
	    		  Toast.makeText(getApplicationContext(), "?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd ?\ufffd\ufffd\ufffd????? ?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd. ?\ufffd\ufffd?\ufffd\ufffd ?\ufffd\ufffd?\ufffd\ufffd ?\ufffd\ufffd \uc8fc\uc138?\ufffd\ufffd.", Toast.LENGTH_SHORT).show();
	    		  pd.dismiss();
	    		  dobList.finishLoading();
	    	  }else{
	    		  try{
	    				Log.e("resultof",resultof);
	    					// Expects an object with a "data" array and "num" and "totalpage"
	    					// values; a missing key ends in the JSONException branch.
	    					jsonObj = new JSONObject(resultof);
	    					jsonArray = jsonObj.getJSONArray("data");
	    					gl_num = jsonObj.getString("num");
	    					gl_totalpage = jsonObj.getString("totalpage");
	    					if(gl_num!="0"){
	        					for (int i = 0; i < jsonArray.length(); i++) {
	        					    JSONObject c = jsonArray.getJSONObject(i);
	        					    // Each element needs uid, nm, img and bang_item_cnt, and every
	        					    // item added refreshes the adapter.
	        					    item = new Items(c.getString("uid"), c.getString("nm"),c.getString("img"),c.getString("bang_item_cnt"));
	        		            	arrayItem.add(item);
	        		    			adapter_item.notifyDataSetChanged();
	        					}
	    					}
	    					
	    					
	    					// The banner is looked up and a new ad is requested after every parsed
	    					// page.
	    					mAdView = (AdView) findViewById(R.id.adView);
	    					 AdRequest adRequest = new AdRequest.Builder().build();
	    					mAdView.loadAd(adRequest);
		    				// With title "A", num "25" and no keyword, the text becomes "A(25)";
		    				// with keyword "x" it becomes "A(25):x".
		    				if(!searchkeyword.equals("")){
		   					 topf.setText(Html.fromHtml(title+"("+gl_num+"):"+searchkeyword));
		   				    }else{
		   					 topf.setText(Html.fromHtml(title+"("+gl_num+")"));
		   				}
		    				// The dialog and the footer are closed on every path, so the screen is
		    				// never left in the loading state.
		    				pd.dismiss();
		    				dobList.finishLoading();
	    				} catch (JSONException e) {
	    					// A malformed body adds no items, but the dialog and footer are still
	    					// closed.
	    					pd.dismiss();
		    				dobList.finishLoading();
	    					e.printStackTrace();
	    				}
	    	  }
	    
		
			// Advances on success and on failure alike, so the next load-more requests the
			// following page.
			cur_page++;	
	    }

	    @Override
	    protected void onProgressUpdate(Void... values) {
	    }
	}

}
