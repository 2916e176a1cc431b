/*
 * Shows one page of items for a list id or a search keyword, fetched as JSON from a server, with
 * numbered page buttons, a basket and a favorites toggle. onCreate reads the extras, builds the
 * action bar controls and ads, then calls addDummyData. addDummyData rebuilds the list adapter and
 * starts initOperation, whose background step runs uploadData and leaves the response body in the
 * shared resultof field. onPostExecute parses that body into arrayItem, builds the page buttons
 * once and highlights the current page, and each page button sets cur_page and calls addDummyData
 * again, so a page replaces the previous rows. The basket lives in six parallel static lists on
 * DeveloperKey shared with other screens, and favorites are rows of the item_history table in
 * person.db.
 */
package com.tv.eiho.hoso;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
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
 * The YouTubePlayer methods, the map-interaction callback and onClick all have empty bodies or
 * return defaults; the list, paging and basket logic runs through onCreate, addDummyData and
 * initOperation.
 */
public class WebBangItemList extends SherlockFragmentActivity implements TouchableWrapper.UpdateMapAfterUserInterection, View.OnClickListener, YouTubePlayer {
    /**
     * Holds the process default handler that was in place before onCreate installed
     * UncaughtExceptionHandlerApplication; the new handler forwards each crash to it after
     * starting the intro screen.
     */
    private Thread.UncaughtExceptionHandler mUncaughtExceptionHandler;

	
	/**
	 * List id sent as bang_uid. An empty value hides the favorites icon, and it keeps this screen
	 * open when onButton4Click opens another list.
	 */
	private String uid;
	private String title;

	/**
	 * Episode number that the header appends to the title as " ep:"; an empty value means no
	 * suffix.
	 */
	private String ItemNum = "";

	private String searchkeyword = "";
	/**
	 * Screen mode from the caller. With "history" the header shows the plain title, and removing a
	 * row's favorite also removes that row from the list.
	 */
	private String toption;
	private ActionBar actionBar;
	private ListView list;
	/**
	 * Rows of the page on screen. addDummyData replaces it with a new empty list before each
	 * fetch, so rows never pile up across pages.
	 */
	private ArrayList<Items> arrayItem = new ArrayList<Items>();
	private Items item;
	private ItemAdapter_webbangsong_item adapter_item;
	private ItemAdapter_webbangsong_item.onButtonClickListener buttonListener;
	
	private ProgressDialog progressDialog; 
	private int psize=10;
	/**
	 * 1-based page number. uploadData puts it in the page query parameter, and onPostExecute uses
	 * it to pick the highlighted button.
	 */
	private int cur_page=1;
	/**
	 * Raw response body shared between the background tasks and onPostExecute; null tells
	 * initOperation that the request failed.
	 */
	private String resultof=null;
	
	private DobList dobList;
	
	/**
	 * Holds "yes" or "no": whether the last basket scan found the tapped item's uid.
	 */
	private String DamgiClick = "no";
	
	private int delete_int = 0;
	
	private AdView mAdView;
	private TextView topf;
	private String sum_uid = "";

	private String MainDownurl;
	private String MainDownfile_01;
	
	/**
	 * Set from item_history when the screen loads and updated by the header favorites icon; a
	 * non-empty value means the current list is saved.
	 */
	private String Uid="";
	private ImageView noItems;
    private InterstitialAd interstitial; 
    private String MainDownAdCheck_outAll = "Y";
    /**
     * Progress dialog for the page fetch. Each addDummyData call replaces it, and
     * initOperation.onPostExecute dismisses it.
     */
    private ProgressDialog pd;
    /**
     * Progress dialog shown while MainDownAdCheck runs; its onPostExecute dismisses it.
     */
    private ProgressDialog dialog;
    /**
     * Stays "Y" until the first parsed page builds the page buttons, so Btnfooter runs once per
     * screen.
     */
    private String frist_chk = "Y";

    /**
     * Item count and page count, as strings, from the last parsed response; gl_totalpage is null
     * until the first page arrives.
     */
    private String gl_num;
    private String gl_totalpage;

    /**
     * Shared database handle, opened by the header favorites setup and opened again on each
     * onButton3Click.
     */
    MySQLiteOpenHelper helper;
    SQLiteDatabase db;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
    	// The current default is saved before it is replaced, because the replacement hands every
    	// crash on to this saved handler. A second instance of this screen therefore wraps the
    	// first instance's handler.
    	mUncaughtExceptionHandler= Thread.getDefaultUncaughtExceptionHandler();
         Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionHandlerApplication());
         
        super.onCreate(savedInstanceState);
        // The code calls equals on uid, searchkeyword and toption, and on ItemNum in the default
        // title case. Callers must pass these extras as strings, empty when unused, as
        // onButton4Click and the reload button do.
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
    	uid = extras.getString("uid");
    	title = extras.getString("title");
    	ItemNum = extras.getString("ItemNum");
    	searchkeyword = extras.getString("searchkeyword");
    	toption = extras.getString("toption");
        
        // Swaps the standard title for the custom abs_layout view; every header control below is
        // looked up in that view.
        actionBar = getSupportActionBar();
        actionBar.setCustomView(R.layout.abs_layout);
		actionBar.setIcon(R.drawable.transicon);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayHomeAsUpEnabled(false);
        
        setContentView(R.layout.activity_main);
        
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(DeveloperKey.ADKeyMain);
        
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Shows the interstitial as soon as one finishes loading; displayInterstitail checks
        // isLoaded again before showing it.
        interstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {
            	Log.e("torrent", "?\ufffd\ufffd?\ufffd\ufffd\ubc84\uce90?\ufffd\ufffd?\ufffd\ufffd="+DeveloperKey.ADKeyMainChk);
                        displayInterstitail(); 
                }

            public void onAdClosed() {
            	Log.e("torrent", "\uad11\uace0f?\ufffd\ufffd?\ufffd\ufffdd");        
            }
        });
        
        View v = getSupportActionBar().getCustomView();
        topf = (TextView) v.findViewById(R.id.top_title);
        // Picks the header text. With a keyword it is a fixed label plus count and keyword; gl_num
        // is not known yet here, and onPostExecute rewrites the label once the response arrives.
        // In history mode it is the title. Otherwise it is the title plus " ep:"+ItemNum when an
        // episode is given, so title "News" and ItemNum "12" shows "News ep:12". Html.fromHtml
        // renders any markup inside the title.
        if(!searchkeyword.equals("")){
        	topf.setText("\ufffd???????????????????????\ufffd\ufffd("+gl_num+"):"+searchkeyword);
      	} else if(toption.equals("history")){
      		topf.setText(Html.fromHtml(title));
      	}  else {
      		if(ItemNum.equals("")){
      			topf.setText(Html.fromHtml(title));
      		} else {
      			topf.setText(Html.fromHtml(title+" ep:"+ItemNum));
      		}
      	}

	    // Bottom banner: the load is requested first, then a listener is attached that only logs
	    // load and close.
	    mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequestd = new AdRequest.Builder()
			.build();
		mAdView.loadAd(adRequestd);
		mAdView.setAdListener(new AdListener() {
            public void onAdLoaded() {
            	Log.e("torrent", "\uad11\uace0 ?\ufffd\ufffd?\ufffd\ufffd");
            }

            public void onAdClosed() {
            	Log.e("torrent", "\uad11\uace0f?\ufffd\ufffd?\ufffd\ufffd");        
            }
        });
		
		
        ImageView drawerbtn = (ImageView) v.findViewById(R.id.drawerbtn);
        drawerbtn.setImageResource(R.drawable.awwor);
        
	    final TextView damgicount = (TextView) v.findViewById(R.id.damgi_count);
	    // The basket count comes from the static uid list, which other screens also change;
	    // onStart and onResume refresh it.
	    damgicount.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));
	    Button damgilist = (Button) v.findViewById(R.id.damgilist);
        final ImageView icon_number_round = (ImageView) v.findViewById(R.id.icon_number_round);
        
        
        Button searchbtn = (Button) v.findViewById(R.id.searchbtn);
        searchbtn.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			 FragmentManager fm = getSupportFragmentManager();
    	         SearchPopup CpopupDialog = new SearchPopup();
    	        
    	         CpopupDialog.show(fm, "insd");
    	       
    		}
    	});

        
        // Must run before the list and adapter listeners further down, because addDummyData
        // assigns list and adapter_item, which are null until then. On this first call
        // buttonListener is still null; it is attached at the end of onCreate and reused by later
        // calls.
        cur_page = 1;
        addDummyData(cur_page);
        
        icon_number_round.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			
    		// Opens the basket player only when the basket holds at least one item; otherwise a
    		// toast is shown. This icon passes uid "0", while the basket button below passes the
    		// current uid.
    		if(DeveloperKey.ArrDamgi_Uid.size()>0){
				Intent i = new Intent(getApplication(),Allplay.class);
	  	    	i.putExtra("uid","0");
	  	    	i.putExtra("title","?\ufffd\ufffd\uae30\ub9ac?\ufffd\ufffd?\ufffd\ufffd("+Integer.toString(DeveloperKey.ArrDamgi_Uid.size())+")"); 
	  	    	i.putExtra("toption","damgi");
	  	    	startActivity(i);
    		} else {
    			Toast.makeText(getApplicationContext(), "?\ufffd\ufffd\uae30\ubaa9\ub85d\uc774 ?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd", Toast.LENGTH_SHORT).show();
    		}
    		}
    	});
        
        damgilist.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			if(DeveloperKey.ArrDamgi_Uid.size()>0){
    				Intent i = new Intent(getApplication(),Allplay.class);
      	    	i.putExtra("uid",uid);
      	    	i.putExtra("title","?\ufffd\ufffd\uae30\ub9ac?\ufffd\ufffd?\ufffd\ufffd("+Integer.toString(DeveloperKey.ArrDamgi_Uid.size())+")"); 
      	    	i.putExtra("toption","damgi");
      	    	startActivity(i);
        		} else {
        			Toast.makeText(getApplicationContext(), "?\ufffd\ufffd\uae30\ubaa9\ub85d\uc774 ?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd", Toast.LENGTH_SHORT).show();
        		}
    		}
    	});
        
        // Restarts this screen with the same extras and finishes the current one, so the list
        // reloads from page 1 with fresh fields.
        ImageView reload = (ImageView) v.findViewById(R.id.reload);
        reload.setVisibility(View.VISIBLE);
        reload.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Log.e("torrent", "?\ufffd\ufffd\ub85c\uace0\ufffd??????????????????????");
				Intent i = new Intent(WebBangItemList.this, WebBangItemList.class);
	      	    	i.putExtra("uid",uid); 
	      	    	i.putExtra("title",title);
	      	    	i.putExtra("ItemNum",ItemNum); 
	      	    	i.putExtra("searchkeyword",searchkeyword);
	      	    	i.putExtra("toption",toption);
	      	    	startActivity(i);
	      	    	finish();
			}
		});
        
        
        // The favorites icon appears only when there is a list id; a search with an empty uid has
        // nothing to save.
        if(!uid.equals("")){
        	((ImageView) v.findViewById(R.id.history_item)).setVisibility(View.VISIBLE);
        	helper = new MySQLiteOpenHelper(v.getContext(), "person.db",null, 1);
        	db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
                	
        	String sql = "select * from item_history where Uid = ?;";
                    
        	 // Looks the list id up in item_history. If a row exists, its second column becomes
        	 // Uid, which lights the saved icon.
        	 Cursor results = db.rawQuery(sql, new String[]{uid});

             if (results.moveToFirst()) {
            	 Uid = results.getString(1);
             }        
             results.close();
             
             if(!Uid.equals("")){
            	 ((ImageView) v.findViewById(R.id.history_item)).setImageResource(R.drawable.saveicon_on);
             }
             
             ((ImageView) v.findViewById(R.id.history_item)).setOnClickListener(new View.OnClickListener() {
         		@Override
         		public void onClick(View v) {
            		// Toggles on Uid. A saved list is deleted by id and Uid is cleared. Otherwise
            		// a row holding only the id, with empty image, subject, time, category and
            		// play id, is inserted and Uid is set. Inside this handler v is the icon
            		// itself, and findViewById on a view returns that view when its id matches.
            		if(!Uid.equals("")){
            			Toast.makeText(getApplication(), "\uc990\uaca8\ucc3e\uae30 ?\ufffd\ufffd?\ufffd\ufffd ?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd", Toast.LENGTH_SHORT).show();
                    	((ImageView) v.findViewById(R.id.history_item)).setImageResource(R.drawable.saveicon_off);
                        String sql_delete = "delete from item_history where Uid = ?;";  
                        db.execSQL(sql_delete, new Object[]{uid});
                        Uid = "";
            		} else {
            			Toast.makeText(getApplication(), "\uc990\uaca8\ucc3e\uae30 \ucd94\ufffd? ?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd", Toast.LENGTH_SHORT).show();
            			Log.e("torrent", "adfsdf="+uid);
            			((ImageView) v.findViewById(R.id.history_item)).setImageResource(R.drawable.saveicon_on);
                        // values is created once in onCreate and reused; each put overwrites the
                        // same keys, so repeated inserts send the same row shape.
                        values.put("Uid", uid);
                        values.put("img", "");
                        values.put("subject", "");
                        values.put("time", "");
                        values.put("cate", "");
                        values.put("playid", "");

                        db.insert("item_history", null, values);
                        Uid = uid;
            		}    
         		}
         	});

        }
       // The drawer button only finishes this screen.
       drawerbtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
		   			    finish();			
			}
		});
        
        // Opens Allplay in "allplay" mode for the whole list. With a keyword the title becomes the
        // keyword label, which carries gl_num from the last response.
        Button allplay = (Button) v.findViewById(R.id.item_allplay);
        allplay.setVisibility(View.VISIBLE);
        allplay.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			
			Intent i = new Intent(getApplication(),Allplay.class);
      	    	i.putExtra("uid",uid); 
      	    	if(searchkeyword.equals("")){
	      	    	i.putExtra("title",title);
      	    	} else {
      	    		i.putExtra("title","\ufffd????????????????????????\ufffd\ufffd("+gl_num+"):"+searchkeyword); 
      	    	}
      	    	i.putExtra("toption","allplay");
      	    	i.putExtra("searchkeyword",searchkeyword);
      	    	startActivity(i); 
      	    	
    		}
    	});
        
        // Opens NoticeList with fixed extras; FLAG_ACTIVITY_CLEAR_TOP brings an existing
        // NoticeList in the task back to the front and closes the activities above it.
        Button gy = (Button) v.findViewById(R.id.gongyu);
        gy.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			
    			
    			Intent i = new Intent(getApplication(),NoticeList.class);
      	    	i.putExtra("uid","230"); 
      	    	i.putExtra("title","?\ufffd\ufffd\ufffd???????????????????????"); 
      	    	i.putExtra("searchkeyword",""); 
      	    	
      	    	i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      	    	startActivity(i); 
      	    	
    		}
    	});
        
        // A row's basket icons get their handlers only when that row is tapped; each tap binds
        // both icons to the Items at the tapped position.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                TextView item_subject = (TextView) view.findViewById(R.id.item_subject);
                final ImageView damgi = (ImageView) view.findViewById(R.id.damgi);
                final ImageView damgi_on = (ImageView) view.findViewById(R.id.damgi_on);
                
                DamgiClick="no";
                
                // arrayItem is read by position, so it must be the same list the adapter shows;
                // addDummyData keeps both pointing at the same ArrayList.
                final Items items = arrayItem.get(position);
                
                damgi.setOnClickListener(new View.OnClickListener() {
            		@Override
            		public void onClick(View v) {
            			damgi.setVisibility(View.GONE);
            			damgi_on.setVisibility(View.VISIBLE);

            			DamgiClick="no";
            			// Linear scan of the basket uids; a match sets DamgiClick to "yes", so the
            			// add below is skipped.
            			for(int i=0; i<DeveloperKey.ArrDamgi_Uid.size();i++){
                			if(items.uid.equals(DeveloperKey.ArrDamgi_Uid.get(i))){
                				DamgiClick="yes";
                			}
                		}

						// The six DeveloperKey.ArrDamgi lists are parallel: index i in each
						// describes the same item, so every add and remove must touch all six
						// together at the same index. An item already in the basket is not added again.
						if (DamgiClick.equals("no")) {
							DeveloperKey.ArrDamgi_playid.add(items.onair);
							DeveloperKey.ArrDamgi_Uid.add(items.uid);
							DeveloperKey.ArrDamgi_img.add(items.file_01);
							DeveloperKey.ArrDamgi_subject.add(items.nm);
							DeveloperKey.ArrDamgi_time.add(items.wdate_msg);
							DeveloperKey.ArrDamgi_cate.add(items.cate_nm);
						}
            			
                        // The header count is read again from the uid list after the change.
                        View v2 = getSupportActionBar().getCustomView();
                        final TextView damgicount = (TextView) v2.findViewById(R.id.damgi_count);
                        damgicount.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));

            		}
            	});
                 
                damgi_on.setOnClickListener(new View.OnClickListener() {
            		@Override
            		public void onClick(View v) {
            			damgi.setVisibility(View.VISIBLE);
            			damgi_on.setVisibility(View.GONE);
            			
            			// Removes every basket entry with this uid. The i-- re-checks the same
            			// index after a removal shifts the rest left: with matches at 1 and 2,
            			// removing index 1 moves the second match to 1, and i-- followed by i++
            			// lands on it again.
            			for(int i=0; i<DeveloperKey.ArrDamgi_Uid.size();i++){
                			if(items.uid.equals(DeveloperKey.ArrDamgi_Uid.get(i))){
                				DamgiClick="yes";
                			    DeveloperKey.ArrDamgi_playid.remove(i);
                				DeveloperKey.ArrDamgi_Uid.remove(i);
								DeveloperKey.ArrDamgi_img.remove(i);
								DeveloperKey.ArrDamgi_subject.remove(i);
								DeveloperKey.ArrDamgi_time.remove(i);
								DeveloperKey.ArrDamgi_cate.remove(i);
								i--;

                			}
                		}
            			
                        View v2 = getSupportActionBar().getCustomView();
                        final TextView damgicount = (TextView) v2.findViewById(R.id.damgi_count);
                        damgicount.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));

            		}
            	});
                
            }
        });
        
        // The listener is kept in buttonListener so that each addDummyData call, which builds a
        // new adapter, can attach the same handlers.
        adapter_item.setOnButtonClickListener(buttonListener = new ItemAdapter_webbangsong_item.onButtonClickListener(){
        	
        	
			@Override
			public void onButton3Click(Items items, View v, int position) {
				 // This local Uid hides the field; here it only records whether this row's item is
				 // saved.
				 String Uid="";
				 ImageView history_item = (ImageView) v.findViewById(R.id.history_item);
		
					// Opens the helper again and overwrites the shared db field on every tap.
					helper = new MySQLiteOpenHelper(WebBangItemList.this, "person.db",null, 1);
					db = helper.getWritableDatabase();
				        ContentValues values = new ContentValues();
			        	
			    	String sql = "select * from item_history where Uid = ?;";
			                    
			    	 Cursor results = db.rawQuery(sql, new String[]{items.uid});

			         if (results.moveToFirst()) {
			        	 Uid = results.getString(1);
			         }        
			         results.close();
			
	            	// Works like the header toggle, but per row and with the item's own image,
	            	// subject, time, category and url. In history mode, removing a favorite also
	            	// drops the row at position from arrayItem and refreshes the adapter, so the
	            	// history list shrinks at once.
	            	if(!Uid.equals("")){
	        			Toast.makeText(getApplication(), "\uc990\uaca8\ucc3e\uae30 ?\ufffd\ufffd?\ufffd\ufffd ?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd", Toast.LENGTH_SHORT).show();
	        			history_item.setImageResource(R.drawable.saveicon_off);
	                    String sql_delete = "delete from item_history where Uid = ?;";  
	                    db.execSQL(sql_delete, new Object[]{items.uid});
	                    if(toption.equals("history")){
	                    	arrayItem.remove(position);
	                   	    adapter_item.notifyDataSetChanged();
	                    }
	        		} else {
	        			Toast.makeText(getApplication(), "\uc990\uaca8\ucc3e\uae30 \ucd94\ufffd? ?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd", Toast.LENGTH_SHORT).show();
	        			history_item.setImageResource(R.drawable.saveicon_on);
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
			public void onButton1Click(Items items, View v, int position) {
				Log.e("torrent", "?\ufffd\ufffd\ufffd?????????????????????? ?\ufffd\ufffd?\ufffd\ufffd\ufffd?????????????????????? \ub9de\ufffd?");
			    FragmentManager fm = getSupportFragmentManager();
		        BskCatePop CpopupDialog = new BskCatePop();
		       
		        CpopupDialog.show(fm, "insd");
				
			}

			@Override
			public void onButton4Click(Items items, View v, int position) {
				// A list_uid of "0" gets a toast instead of navigation.
				if(items.list_uid.equals("0")){
					Toast.makeText(v.getContext(), "\ubc29\uc1a1 \ub9e4\uce6d?\ufffd\ufffd\ubcf4\ufffd? ?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd.", Toast.LENGTH_SHORT).show();
				} else {
					 // Opens the item's list in a new instance of this screen with empty episode,
					 // keyword and option. The current screen finishes only when it shows a list
					 // id, so a search-result screen stays underneath.
					 Intent intent = new Intent(v.getContext(), WebBangItemList.class); 
					 intent.putExtra("uid", items.list_uid);
					 intent.putExtra("title", items.bang_nm);
					 intent.putExtra("ItemNum", "");
					 intent.putExtra("searchkeyword", "");
					 intent.putExtra("toption", "");
				     startActivity(intent);
				     if(!uid.equals("")){
				     	finish();
				     }
				}
			}

			@Override
			public void onButton2Click(Items items, View v, int position) {
				Log.e("torrent", "DeveloperKey.uid="+DeveloperKey.uid);
				Log.e("torrent", "DeveloperKey.item_nm="+DeveloperKey.item_nm);
				 
				 // The blocking dialog stays up until MainDownAdCheck.onPostExecute dismisses it
				 // after the category request returns.
				 dialog = ProgressDialog.show(WebBangItemList.this,""," ?\ufffd\ufffd?\ufffd\ufffd\ub9ac\ubc0d \ufffd???????????????????????\ufffd\ufffd ?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd.\n \ucb10\ub054 \ufffd???????????????????????\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd ?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd.", true);
		        dialog.show();
		        new MainDownAdCheck().execute();
			      
			}
			
    });
 
    }
    
    /**
     * Shows the interstitial only if it has loaded; otherwise does nothing.
     */
    public void displayInterstitail() {
    	if (interstitial.isLoaded()) {
    		interstitial.show();
    	}
    }    

    /**
     * Prints each throwable in the cause chain, starting with th, into one string.
     */
    private String getStackTrace(Throwable th) {
    	Writer result = new StringWriter();
    	PrintWriter printWriter = new PrintWriter(result);
    	// Print the whole cause chain
    	for (Throwable cause = th; cause != null; cause = cause.getCause()) {
    		cause.printStackTrace(printWriter);
    	}
    	String stacktraceAsString = result.toString();
    	printWriter.close();
    	return stacktraceAsString;
    }
 
    // Reopens the intro screen when an uncaught exception occurs, then hands it to the previous handler
    class UncaughtExceptionHandlerApplication implements Thread.UncaughtExceptionHandler{
        /**
         * Starts the intro screen with FLAG_ACTIVITY_CLEAR_TOP, then passes the same thread and
         * throwable to the handler saved in onCreate.
         */
        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
        	
        	Log.e("torrent", "ItemList  ?\ufffd\ufffd?\ufffd\ufffd\ubc1c\uc0dd");
		    
		    Intent a = new Intent(getApplication(), IntroActivity.class);        
		    a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    startActivity(a);
		    mUncaughtExceptionHandler.uncaughtException(thread, ex);
		}

    }

    
    
    /**
     * Attaches DobList's load-more footer to listView. When the list asks for more and cur_page is
     * within gl_totalpage, cur_page is fetched through addDummyData; past the last page the
     * loading state is ended. It then starts and immediately finishes the central loading view and
     * fetches cur_page. gl_totalpage must already hold a number, since Integer.valueOf throws on
     * null or non-numeric text.
     */
    private void initDobList(final View rootView, final ListView listView) {

		dobList = new DobList();

		try {
			
			Log.e("onloadmore", "onloadmore");
			// register throws NoListviewException, caught below; in that case no load-more
			// listener is set.
			dobList.register(listView);

			dobList.addDefaultLoadingFooterView();

			dobList.setOnLoadMoreListener(new OnLoadMoreListener() {
				@Override
				public void onLoadMore(final int totalItemCount) {
					
					Log.e("onloadmore", "onloadmore");

					// With gl_totalpage "3", calls at cur_page 1 to 3 fetch, and a call at
					// cur_page 4 only ends loading.
					if(cur_page<=Integer.valueOf(gl_totalpage).intValue()){
		                     
						    addDummyData(cur_page);
						
					} else {
						if (dobList.isLoading()) {
							dobList.finishLoading();
						}
					}
					
				}
			});

		} catch (NoListviewException e1) {
			e1.printStackTrace();
		}


		try {
			dobList.startCentralLoading();
			dobList.finishLoading();
		} catch (NoEmptyViewException e) {
			e.printStackTrace();
			// Without an empty view startCentralLoading throws, and loading is ended here instead.
			dobList.finishLoading();
		}
		
		addDummyData(cur_page);
	}
    
	 /**
	  * Background fetch of one page: doInBackground runs uploadData off the UI thread, and
	  * onPostExecute parses resultof on the UI thread, where the adapter and views can be touched.
	  */
	 private class initOperation extends AsyncTask<String, Void, String> {
		 JSONObject jsonObj = null;
	        JSONArray jsonArray = null;
	        /**
	         * from carries the page number handed to uploadData; to holds psize.
	         */
	        int from=0,to=0;

	        initOperation(int from ,int to){
	        	this.from=from;
	        	this.to=to;
	        }
	        @Override
	        protected void onPreExecute() {
	        }
	        
	        @Override
	        protected String doInBackground(String... arg0) {
			          uploadData(from);
	           return "Executed";
	        }

	        @Override
	        protected void onPostExecute(String result) {
		        // resultof is written on a 200 response and cleared by uploadData when this page's
		        // request fails, so no earlier body from uploadData or uploadDataNotice is shown.
		        if(resultof==null){
		        	Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT).show();
		        	
		        } else {

		        	try {
		        		 // Expected shape: an object with "data" (an array of items), "num" and
		        		 // "totalpage". A missing key throws JSONException, which is logged and
		        		 // keeps the rows added so far.
		        		 jsonObj = new JSONObject(resultof);
		        	
	                jsonArray = jsonObj.getJSONArray("data");
	                
	                gl_num = jsonObj.getString("num");
	                gl_totalpage = jsonObj.getString("totalpage");
	                
	                // Builds one button per page the first time a page parses; later loads reuse
	                // those buttons.
	                if(frist_chk=="Y"){
		                Btnfooter(cur_page,Integer.parseInt(gl_totalpage));
		                frist_chk = "N";
	                }
	                
	                
	                if(gl_num != "0"){
	                
		            Log.e("torrent", "sdfsdf="+jsonArray.length());
		                // Several Items fields are filled from the same key: video_id feeds onair,
		                // cate_uid, write_wdate, bsk_nm, bsk_img, display_num, link_cnt and
		                // torrent_cnt, and url feeds msg_02 to msg_04. The basket stores onair as
		                // its play id.
		                for (int i = 0; i < jsonArray.length(); i++) {
		                    JSONObject c = jsonArray.getJSONObject(i);
		                    		                    
		                    // This local uid hides the field for the rest of the loop body.
		                    String uid = c.getString("uid");
		                    
		                    String list_uid = c.getString("bang_uid");
		                    String Subject = c.getString("item_nm");
		                    String bang_nm = c.getString("bang_nm");
		                    String onair = c.getString("video_id");
		                    String cate_uid = c.getString("video_id");
		                    String cate_nm = c.getString("cate_msg");
		                    String write_wdate = c.getString("video_id");
		                        
			                String bsk_nm = c.getString("video_id");

			                String bsk_img = c.getString("video_id");

			                String file_01 = c.getString("img");
			                String bang_wdate = c.getString("bang_wdate");
			                String bang_wdate_msg = c.getString("bang_wdate_msg");
				            String run_time = c.getString("run_time");
				                
			                String msg_02 = c.getString("url");
							String msg_03 = c.getString("url");
							String msg_04 = c.getString("url");
							String display_num = c.getString("video_id");
							String link_cnt = c.getString("video_id");
							String torrent_cnt = c.getString("video_id");
							
							item = new Items(uid,list_uid,Subject,bang_nm,onair,cate_uid,cate_nm,write_wdate,bsk_nm,bsk_img,file_01,bang_wdate,bang_wdate_msg,run_time,msg_02,msg_03,msg_04,display_num,link_cnt,torrent_cnt);

						    arrayItem.add(item);
		                   
		                }
	                }
	                
	                // Refreshes the adapter built by addDummyData, which shares arrayItem with
	                // this task.
	                adapter_item.notifyDataSetChanged();
	                
	                 // With a keyword, the header now shows title, count and keyword: title
	                 // "Search", num "37" and keyword "cat" give "Search(37):cat".
	                 if(!searchkeyword.equals("")){
	                	 topf.setText(Html.fromHtml(title+"("+gl_num+"):"+searchkeyword));
        			} 
			
			} catch (JSONException e) {
	            e.printStackTrace();
	        }
	        	
	        }
	        	
	        	// Runs whether or not the fetch succeeded. It marks the current page: with
	        	// cur_page 3, btns[2] turns red and the others black. Before Btnfooter has run,
	        	// noOfBtns is 0, so the loop does nothing.
	        	pd.dismiss();
	        	for(int i =0;i<noOfBtns;i++){
			      	   if(i== (cur_page-1)){
			      		   btns[cur_page-1].setBackgroundResource(R.drawable.red_btn);
			      	   } else {
			      		   btns[i].setBackgroundResource(R.drawable.black_btn);
			      	   }
			         }
	        }

	        @Override
	        protected void onProgressUpdate(Void... values) {
	        }
	 }

	/**
	 * Starts a page load. It shows the progress dialog, swaps in a new empty arrayItem with a new
	 * adapter bound to the list, attaches the row button handlers again and runs initOperation.
	 * The task appends into that new list, so only the requested page is shown. The URL takes its
	 * page from cur_page, so callers set cur_page first, as onCreate and the page buttons do.
	 */
	protected void addDummyData(int page) {
		pd = ProgressDialog.show(WebBangItemList.this,"","?\ufffd\ufffd\ubc84\uc5d0 ?\ufffd\ufffd\uadfc\uc911?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd.");
		
		pd.show();
		arrayItem = new ArrayList<Items>();
   	 	list = (ListView) findViewById(R.id.mListView); 
   	 	 adapter_item = new ItemAdapter_webbangsong_item(WebBangItemList.this, R.layout.listitem_detail, arrayItem);
	     list.setAdapter(adapter_item);
	     adapter_item.setOnButtonClickListener(buttonListener);
	     
		new initOperation(page,psize).execute();
		
	 }
	
	/**
	 * Converts dp to pixels with the display density: 5 dp at density 2.0 gives 10.0 px.
	 */
	private float convertDpPixel(int dp){
	    Resources r = getResources();
	    float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
	    return px;
	}

	/**
	 * Page count and the page buttons built by Btnfooter; onPostExecute reads both to highlight
	 * the current page.
	 */
	private int noOfBtns;
	private Button[] btns ;
	/**
	 * Adds total_page numbered buttons to btnLay, labelled from 1, so total_page 4 gives buttons 1
	 * to 4. Button size and text size come from DeveloperKey, and the margins are 5, 5, 0 and 4
	 * dp. Each click sets cur_page to its number and reloads through addDummyData.
	 */
	private void Btnfooter(int h_page, int total_page){
		 noOfBtns = total_page;
         
         LinearLayout ll = (LinearLayout)findViewById(R.id.btnLay);
         
         btns = new Button[noOfBtns];
         for(int i =0;i<noOfBtns;i++){

             btns[i] = new Button(this);
             btns[i].setBackgroundResource(R.drawable.black_btn);
             btns[i].setTextAppearance(this, R.style.ButtonText);  
             
             btns[i].setText(  ""+(i+1));
             btns[i].setTextSize(DeveloperKey.paging_font);
             LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int)convertDpPixel(DeveloperKey.paging_width), (int)convertDpPixel(DeveloperKey.paging_height));
             lp.setMargins((int)convertDpPixel(5),(int)convertDpPixel(5),(int)convertDpPixel(0),(int)convertDpPixel(4));
             ll.addView(btns[i],lp);
             // j is a final copy of i, so each click handler keeps its own index.
             final int j = i;
             btns[j].setOnClickListener(new View.OnClickListener() {
            	    
                     @Override
                     public void onClick(View v) {
                 
                    	cur_page = j+1;
                    	addDummyData(j+1);
                    	
                     }
                 }); 
           }        
         }
	

	/**
	 * POSTs a multipart body holding only the closing boundary to PostURL and, on HTTP 200, stores
	 * the response in resultof. Other status codes and exceptions only log, leaving resultof as it
	 * was.
	 */
	private void uploadDataNotice(String PostURL) {
		 try {
 			URL url = new URL(PostURL);
		   
 			String twoHyphens = "--";
 			String boundary = "===================================";
 			String lineEnd = "\r\n";
		   
 			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
 			conn.setDoOutput(true);
 			conn.setDoInput(true);
 			conn.setUseCaches(false);
 			conn.setRequestMethod("POST");

 			conn.setRequestProperty("Connection", "Keep-Alive");
 			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

 			DataOutputStream dataOS = new DataOutputStream(conn.getOutputStream());

 			dataOS.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
 			dataOS.writeBytes(lineEnd);

 			// getResponseCode sends the request and waits for the status line.
 			int responseCode = conn.getResponseCode();
 			if (responseCode == HttpURLConnection.HTTP_OK) {
			    	
 				InputStream is = conn.getInputStream();
 				ByteArrayOutputStream baos = new ByteArrayOutputStream();

 				byte[] bytes = new byte[1024];

 				int bytesRead;
 				// Reads the stream in 1024-byte chunks until read returns -1 at end of stream.
 				while ((bytesRead = is.read(bytes)) != -1) {
 					baos.write(bytes, 0, bytesRead);
 				}

 				byte[] bytesReceived = baos.toByteArray();    
 				baos.close();

 				is.close();

 				// Decodes the bytes with the platform default charset.
 				String response = new String(bytesReceived);
 				Log.e("LOG2", response);
 				resultof = response;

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
	
	
	/**
	 * Fetches 15 items for the list uid and keyword, both URL-encoded as UTF-8, with the page
	 * number taken from cur_page. On HTTP 200 the body goes to resultof; a non-200 code or an
	 * IOException sets it to null, so onPostExecute shows its failure toast.
	 */
	private void uploadData(int page) {
		 try {
 			URL url = new URL(DeveloperKey.FORM_TARGET_URL_WebBangItemList+"&pagesize=15&page="+cur_page+"&bang_uid="+URLEncoder.encode(uid, "UTF-8")+"&s_word="+URLEncoder.encode(searchkeyword, "UTF-8"));
		   
 			String twoHyphens = "--";
 			String boundary = "===================================";
 			String lineEnd = "\r\n";
		   
 			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
 			conn.setDoOutput(true);
 			conn.setDoInput(true);
 			conn.setUseCaches(false);
 			// Connection setup and body are the same as in uploadDataNotice apart from the GET
 			// method.
 			conn.setRequestMethod("GET");

 			conn.setRequestProperty("Connection", "Keep-Alive");
 			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

 			DataOutputStream dataOS = new DataOutputStream(conn.getOutputStream());

 			dataOS.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
 			dataOS.writeBytes(lineEnd);

 			int responseCode = conn.getResponseCode();
 			if (responseCode == HttpURLConnection.HTTP_OK) {
			    	
 				InputStream is = conn.getInputStream();
 				ByteArrayOutputStream baos = new ByteArrayOutputStream();

 				byte[] bytes = new byte[1024];

 				int bytesRead;
 				while ((bytesRead = is.read(bytes)) != -1) {
 					baos.write(bytes, 0, bytesRead);
 				}

 				byte[] bytesReceived = baos.toByteArray();    
 				baos.close();

 				is.close();

 				String response = new String(bytesReceived);
 				Log.e("LOG2", response);
 				resultof = response;

			} else {
 				Log.e("LOG", String.format("Received the response code %d from the URL %s", responseCode, url));
 				resultof = null;
			}
		    	
		} catch (MalformedURLException e) {
			Log.e("erroe_upload", "error_MalformedURLException");
			e.printStackTrace();
		} catch (IOException e) {
			Log.e("erroe_upload", "error_IOException");
			resultof = null;
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		
	}
	
	// YouTubePlayer methods are not used by this screen
	@Override
	public void addFullscreenControlFlag(int arg0) {
		
	}

	@Override
	public void cuePlaylist(String arg0) {
		
	}

	@Override
	public void cuePlaylist(String arg0, int arg1, int arg2) {
		
	}

	@Override
	public void cueVideo(String arg0) {
		
	}

	@Override
	public void cueVideo(String arg0, int arg1) {
		
	}

	@Override
	public void cueVideos(List<String> arg0) {
		
	}

	@Override
	public void cueVideos(List<String> arg0, int arg1, int arg2) {
		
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
	public int getFullscreenControlFlags() {
		return 0;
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
	public boolean isPlaying() {
		return false;
	}

	@Override
	public void loadPlaylist(String arg0) {
		
	}

	@Override
	public void loadPlaylist(String arg0, int arg1, int arg2) {
		
	}

	@Override
	public void loadVideo(String arg0) {
		
	}

	@Override
	public void loadVideo(String arg0, int arg1) {
		
	}

	@Override
	public void loadVideos(List<String> arg0) {
		
	}

	@Override
	public void loadVideos(List<String> arg0, int arg1, int arg2) {
		
	}

	@Override
	public void next() {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void play() {
		
	}

	@Override
	public void previous() {
		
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
	public void setFullscreenControlFlags(int arg0) {
		
	}

	@Override
	public void setManageAudioFocus(boolean arg0) {
		
	}

	@Override
	public void setOnFullscreenListener(YouTubePlayer.OnFullscreenListener arg0) {
		
	}

	@Override
	public void setPlaybackEventListener(YouTubePlayer.PlaybackEventListener arg0) {
		
	}

	@Override
	public void setPlayerStateChangeListener(YouTubePlayer.PlayerStateChangeListener arg0) {
		
	}

	@Override
	public void setPlayerStyle(YouTubePlayer.PlayerStyle arg0) {
		
	}

	@Override
	public void setPlaylistEventListener(YouTubePlayer.PlaylistEventListener arg0) {
		
	}

	@Override
	public void setShowFullscreenButton(boolean arg0) {
		
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	 
	public void aed_callback(){
	    finish();
	    
	}
	
	public void aed2_callback(){
	}

	
	/**
	 * Launches the standalone YouTube player for video VID from 0 ms, with autoplay and lightbox
	 * mode on.
	 */
	private void youtubeplay(String VID) {
		Intent intentdsf = YouTubeStandalonePlayer.createVideoIntent(
				this, "YOUR_YOUTUBE_API_KEY", VID, 0, true, true);

		startActivity(intentdsf);

	}
	
	@Override
	 protected void onSaveInstanceState(Bundle bundle) {
	        // Adds a fixed key and value before the framework saves its own state, so the saved
	        // bundle always holds at least this entry.
	        bundle.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
	        super.onSaveInstanceState(bundle);
	 }

	@Override
	public void onUpdateMapAfterUserInterection() {
		
	}
	
	@Override
    public void onStart() {
        // Refreshes the basket count on start, since other screens share and change the basket
        // lists.
        View v = getSupportActionBar().getCustomView();
        final TextView damgicount = (TextView) v.findViewById(R.id.damgi_count);

		damgicount.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));
        super.onStart();   
    }
	
	
	@Override
	public void onDestroy()
	{
		
		// Looks for this app's package name among the running processes. If it is found, only the
		// banner ad is destroyed; if not, the intro screen is started with
		// FLAG_ACTIVITY_CLEAR_TOP. The local list hides the ListView field.
		ActivityManager am = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();

        String prockeck = "N";
     
        for( int i = 0; i < list.size() ; i++ ){
        	
        	if(list.get(i).processName.equals(DeveloperKey.pakageName)){
        		prockeck="Y";
        	}   
        }
        
        if(prockeck.equals("Y")){
        	Log.e("torrent", "ItemList   onDestroy() ?\ufffd\ufffd ?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd");
        		if (mAdView != null) {
        			mAdView.destroy();
        		}	
            } else {
            	Log.e("torrent", "ItemList   onDestroy() ?\ufffd\ufffd \uc8fd\uc5c7?\ufffd\ufffd");
                
                Intent a = new Intent(this, IntroActivity.class);

                a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);                 
                startActivity(a);
            }
		
		super.onDestroy();
	}
	
	
	
	 @Override
	   public void onResume() {
		   // Same basket count refresh on resume.
		   View v = getSupportActionBar().getCustomView();
		   final TextView damgicount = (TextView) v.findViewById(R.id.damgi_count);
		   
		   damgicount.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));
	      super.onResume();
	   }
	 
	 @Override
	    public void onBackPressed() {
	        // Back finishes this screen directly.
	        finish();
	    }
	 
	 /**
	  * Requests category data for DeveloperKey.uid, 50 per page, through uploadDataNotice, then
	  * shows CatePopup and closes the dialog that onButton2Click opened. The response is left in
	  * resultof and is not read here.
	  */
	 private class MainDownAdCheck extends AsyncTask<Void, Void, Void> {
		 JSONObject jsonObj = null;
	        JSONArray jsonArray = null;

	        @Override
	        protected void onPreExecute() {
	            super.onPreExecute();
	          
	        }

	        @Override
	        protected Void doInBackground(Void... arg0) {

	            uploadDataNotice(DeveloperKey.FORM_TARGET_URL_cate_pop+DeveloperKey.uid+"&pagesize=50");

	            return null;
	        }

	        @Override
	        protected void onPostExecute(Void result) {
	        	
	        	Log.e("torrent", "?\ufffd\ufffd ?\ufffd\ufffd\ucc29\ud587\ufffd??????????????????????3?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd");
	        	  FragmentManager fm = getSupportFragmentManager();
	              CatePopup CpopupDialog = new CatePopup();
	              
	              CpopupDialog.show(fm, "insd");
	              
	              dialog.dismiss();
	        	
	        }
	 }

	 /**
	  * Runs uploadData on a background thread and does nothing afterwards, so the outcome stays
	  * only in resultof.
	  */
	 private class sendingpost33333 extends AsyncTask<Void, Void, Void> {
		 JSONObject jsonObj = null;
	        JSONArray jsonArray = null;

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
	 
}
