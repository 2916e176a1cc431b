/*
 * Displays a paged list of items fetched as JSON for the category, basket and cate values passed
 * in the launching intent, along with ads, action-bar buttons and a row of page buttons.
 * addDummyData swaps in a fresh list and adapter, shows a progress dialog and runs initOperation,
 * whose background step calls uploadData. That method leaves the response body in the shared field
 * resultof, which onPostExecute parses into rows, building the page buttons once and highlighting
 * cur_page. Page buttons set cur_page and run this path again. Row buttons toggle an item_history
 * row in SQLite or open a popup.
 */
package com.tv.eiho.hoso;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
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
import java.io.UnsupportedEncodingException;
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

public class WebBangList  extends SherlockFragmentActivity implements TouchableWrapper.UpdateMapAfterUserInterection {
		 private LinearLayout adWrapper = null;
		 private String sum_uid="";
		 /**
		  * Handed to initOperation as its second constructor argument, where it is stored in the
		  * field to.
		  */
		 private int psize=10;
		 /**
		  * One-based page number. uploadData puts it in the request URL, and onPostExecute treats
		  * cur_page-1 as the index of the page button to highlight.
		  */
		 private int cur_page=1;
		 private String  AdCheck_outAll="Y";
		 private String  MainDownAdCheck_outAll="Y";
		 private ActionBar actionBar;
		 private DobList      dobList;
		 private ProgressDialog  pd;
		 /**
		  * Response body of the latest request. uploadData or uploadDataNotice writes it on a
		  * background thread, and the matching onPostExecute reads it on the UI thread, so both
		  * tasks share this one field.
		  */
		 private String resultof=null;
		 private String searchkeyword="";
		 private SlidingMenu 	      menu;
		 /**
		  * Replaced by a new empty list on each addDummyData call, so a page load shows only that
		  * page's rows and does not append to the previous page.
		  */
		 private ArrayList<Items> arrayItem;
		 private Items                           item;
		 private ItemAdapter_webbangsong             adapter_item;
		 /**
		  * Kept so that each new adapter built in addDummyData can be given the same row-button
		  * callbacks that onCreate defines.
		  */
		 private ItemAdapter_webbangsong.onButtonClickListener buttonListener;
		 private AdView mAdView;          
	     private                                 ListView list;   
	     private TextView topf;
	     private InterstitialAd interstitial;
	     private static final  String  TAG="GCM";
	     /**
	      * Both hold strings from the latest parsed response: the "num" count shown in the title
	      * and the "totalpage" value used to size the page buttons and bound onLoadMore.
	      */
	     private String  gl_num;
	     private String  gl_totalpage;
	     private String  MainDownurl;
	     private String  MainDownfile_01;
	     private String  ItemNum="";
		 private String cate_uid;
		 private String title;
		 private Button[] btns;    //페이징 담는 버튼들
		 private String cate;
		 private String bsk_uid;
		 /**
		  * Set to totalpage when the page buttons are built. It stays 0 until then, so the
		  * highlight loop in onPostExecute does nothing before the buttons exist.
		  */
		 private int noOfBtns;
		 private String toption;//item,history
		 private TextView notice;
		 private ImageView notice_img;
		 private String frist_chk="Y";//첫번째 값 설정시 페이징 생성한다.
		 private Button                  close;         
		 private 	ProgressDialog progressDialog;
		 /**
		  * The default handler that was in place before onCreate replaced it.
		  * UncaughtExceptionHandlerApplication passes every exception on to it after starting the
		  * intro screen.
		  */
		 private Thread.UncaughtExceptionHandler mUncaughtExceptionHandler;
		 /**
		  * helper and db are reassigned on every favourite-button press in onButton3Click.
		  */
		 MySQLiteOpenHelper   helper;
		 SQLiteDatabase       db;
	      /**
	       * Reads the six string extras, sets up the custom action bar and the list, starts
	       * loading page 1, and then wires the action-bar buttons and the row callbacks. The data
	       * request is asynchronous, so everything after addDummyData runs before any row arrives.
	       */
	      @Override
	     protected void onCreate(Bundle savedInstanceState) {
	         super.onCreate(savedInstanceState);
	     	// The old handler is captured before the new one is installed so the new one can chain
	     	// to it. Thread.setDefaultUncaughtExceptionHandler is process-wide, not limited to
	     	// this activity.
	     	mUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler(); 
	     	Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionHandlerApplication());
	        	Intent intent = getIntent();
	        	// getExtras() must be non-null, so the activity has to be started with extras.
	        	// searchkeyword and toption are later dereferenced with equals, so callers must
	        	// supply both keys.
	        	this.cate_uid=intent.getExtras().getString("cate_uid");
	        	this.title=intent.getExtras().getString("title");
	        	this.searchkeyword=intent.getExtras().getString("searchkeyword");
	        	this.toption=intent.getExtras().getString("toption");
	        	this.bsk_uid=intent.getExtras().getString("bsk_uid");
	        	this.cate=intent.getExtras().getString("cate");

	     		 actionBar = getSupportActionBar();
	             actionBar.setCustomView(R.layout.abs_layout);
	             actionBar.setIcon(R.drawable.transicon);
	             // Hides the parent of the home view so that only the custom layout set above is
	             // visible in the action bar.
	             View parent = (View) findViewById(android.R.id.home).getParent();
	             parent.setVisibility(View.GONE);
	             actionBar.setDisplayShowTitleEnabled(false);
	             actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
	             actionBar.setDisplayHomeAsUpEnabled(false);
	         setContentView(R.layout.activity_main);
	          cur_page=1; 
		    	 // This local variable shadows the field of the same name, so the field is not
		    	 // assigned here.
		    	 AdView mAdView = (AdView) findViewById(R.id.adView);
		    	 AdRequest adRequest = new AdRequest.Builder().build();
		    	 mAdView.loadAd(adRequest);

	          arrayItem = new ArrayList<Items>();
	          list = (ListView)this.findViewById(R.id.mListView);
	          adapter_item = new ItemAdapter_webbangsong(this,R.layout.listitem_item,arrayItem);
	    	  list.setAdapter(adapter_item); 
	    	  // Starts the first page load. cur_page was set to 1 just above, and the request
	    	  // reads that field.
	    	  addDummyData(cur_page);
	    	  interstitial = new InterstitialAd(this);
	    	  interstitial.setAdUnitId(DeveloperKey.ADKeyMain);  
	 	    
	 	    AdRequest adRequestas = new AdRequest.Builder().build();
	 	     
	 	    // Begin loading your interstitial.
	 	    interstitial.loadAd(adRequestas);
	 	    // Once the interstitial finishes loading, onAdLoaded shows it right away through
	 	    // displayInterstitail.
	 	    interstitial.setAdListener(new AdListener() {
	        	  public void onAdLoaded() {
	  	              // Call displayInterstitial() function
	        		Log.e("torrent","?\ufffd\ufffd?\ufffd\ufffd\ubc84\uce90?\ufffd\ufffd?\ufffd\ufffd=" + DeveloperKey.ADKeyMainChk);
	        			displayInterstitail();   
	        	  }
	        		public void onAdClosed() {
	        			Log.e("torrent","\uad11\uace0f?\ufffd\ufffd?\ufffd\ufffdd" );
	        		}
	        	});
	 		
	 		// The counter shows the size of the shared DeveloperKey.ArrDamgi_Uid list. onStart and
	 		// onResume set it again later.
	 		View v =  getSupportActionBar().getCustomView();
		 	TextView damgicount=(TextView)v.findViewById(R.id.damgi_count);
		 	damgicount.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));
		 	
		 	topf=(TextView)v.findViewById(R.id.top_title);
		 	// No response has been parsed yet, so gl_num is still null here and is concatenated as
		 	// "null". onPostExecute overwrites this title with the real count once data arrives.
		 	if(!searchkeyword.equals("")){
		 		topf.setText("\ufffd???????????????????????\ufffd\ufffd(" + gl_num + "):" + searchkeyword);
		 	}else if(toption.equals("history")){
		 		topf.setText(Html.fromHtml(title));
	        	}else if( ItemNum.equals("") ){
		 		topf.setText(Html.fromHtml(title));
	        	} else {
		 		topf.setText(Html.fromHtml(title+" ep:" +ItemNum));
	        	}
	        	 Button damgilist = (Button)v.findViewById(R.id.damgilist);
	        	 ImageView icon_number_round =(ImageView)v.findViewById(R.id.icon_number_round);
	        	 // The round icon and the damgilist button run identical handlers. When the shared
	        	 // list is non-empty they open Allplay in "damgi" mode with uid "0" and the list
	        	 // size in the title; otherwise they show a short toast.
	        	 icon_number_round.setOnClickListener(new View.OnClickListener() {
	        		    @Override
	        		    public void onClick(View v) {
	        		    	if( DeveloperKey.ArrDamgi_Uid.size() > 0 ){
		        	        		Intent intent = new Intent(getApplication(), Allplay.class);
		        	    			intent.putExtra("uid", "0");
		        	    			intent.putExtra("title", "?\ufffd\ufffd\uae30\ub9ac?\ufffd\ufffd?\ufffd\ufffd(" + Integer.toString(DeveloperKey.ArrDamgi_Uid.size()) + ")" );              //item, history, damgi
		        	    			intent.putExtra("toption", "damgi");              //item, history, damgi
		        	    			intent.putExtra("searchkeyword", "");
		        	    			startActivity(intent);
        	    			}else{
        	    			      Toast.makeText(getApplicationContext(),"?\ufffd\ufffd\uae30\ubaa9\ub85d\uc774 ?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd",Toast.LENGTH_SHORT).show();
        	    			}
		        	   }
		        	});
	        
	           	 damgilist.setOnClickListener(new View.OnClickListener() {
	        		    @Override
	        		    public void onClick(View v) {
	        		    	if( DeveloperKey.ArrDamgi_Uid.size() > 0 ){
		        	        		Intent intent = new Intent(getApplication(), Allplay.class);
		        	    			intent.putExtra("uid", "0");
		        	    			intent.putExtra("title", "?\ufffd\ufffd\uae30\ub9ac?\ufffd\ufffd?\ufffd\ufffd(" + Integer.toString(DeveloperKey.ArrDamgi_Uid.size()) + ")" );              //item, history, damgi
		        	    			intent.putExtra("toption", "damgi");              //item, history, damgi
		        	    			intent.putExtra("searchkeyword", "");
		        	    			startActivity(intent);
    	    			}else{
    	    			      Toast.makeText(getApplicationContext(),"?\ufffd\ufffd\uae30\ubaa9\ub85d\uc774 ?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd",Toast.LENGTH_SHORT).show();
    	    			}
		        	   }
		        	});
        	
	           	 ImageView toptileimg=(ImageView)v.findViewById(R.id.drawerbtn);
	        		toptileimg.setImageResource(R.drawable.awwor);
	        	 ((ImageView)v.findViewById(R.id.drawerbtn)).setOnClickListener(new View.OnClickListener() {
	        		 @Override
	     		    public void onClick(View v) {
	        			 finish();
	     		   }
	     		});
	        	 ((ImageView)v.findViewById(R.id.reload)).setVisibility(View.VISIBLE);
	        	 ((ImageView)v.findViewById(R.id.reload)).setOnClickListener(new View.OnClickListener() {
            		 @Override
            		    public void onClick(View v) {
            			 Log.e("torrent","?\ufffd\ufffd\ub85c\uace0\ufffd??????????????????????");
            			 // Restarts this activity with the same six extras and finishes the
            			 // current instance. cur_page, frist_chk and the page buttons are
            			 // therefore rebuilt from their initial values.
            			 Intent intent = new Intent(WebBangList.this, WebBangList.class);  
       			      	     intent.putExtra("cate_uid",cate_uid);
 	       			      intent.putExtra("title", title);
 	       			      intent.putExtra("bsk_uid", bsk_uid);
 	       			      intent.putExtra("cate", cate);
 	       			      intent.putExtra("searchkeyword", searchkeyword);
 	       			      intent.putExtra("toption", toption);
       			           
       			           startActivity(intent); 
       			          finish();      
            		   }
            		});
	        	 Button gongyu = (Button)v.findViewById(R.id.gongyu);
	        	 gongyu.setOnClickListener(new View.OnClickListener() {
	      		    @Override
	      		    public void onClick(View v) {
	      		          // Opens NoticeList with the fixed uid "230" and an empty search keyword.
	      		          // CLEAR_TOP removes any activities above an existing NoticeList
	      		          // instance.
	      		          Intent intent = new Intent(getApplication(), NoticeList.class);
	      		          intent.putExtra("uid", "230");
	      			      intent.putExtra("title", "?\ufffd\ufffd\ufffd??????????????????????");
	      			      intent.putExtra("searchkeyword", "");
	      			        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
	      			      startActivity(intent);
	      		   }
	      		});
	        	 Button searchbtn = (Button)v.findViewById(R.id.searchbtn);
	        	 searchbtn.setOnClickListener(new View.OnClickListener() {
	      		    @Override
	      		    public void onClick(View v) {
	                  FragmentManager fm = getSupportFragmentManager();
	                  	// Shows SearchPopup as a dialog fragment with the tag "insd"; no result
	                  	// from it is handled in this class.
	                  	SearchPopup memo = new SearchPopup();
	                  	memo.show(fm, "insd");
	      		 	}
	      		});
	        	 // The listener is stored in buttonListener as well as set here, because
	        	 // addDummyData creates a new adapter on every page load and must reattach it.
	        	 adapter_item.setOnButtonClickListener(buttonListener = new  ItemAdapter_webbangsong.onButtonClickListener() {
	        		@Override
	        			public void onButton4Click(Items data, View v, int position) {
	        			}
	        			
	        			// Toggles the favourite state of a row. If item_history already holds this
	        			// uid, the row is deleted and the icon turned off; otherwise the item's
	        			// fields are inserted and the icon turned on.
	        			@Override
	        			public void onButton3Click(Items data, View v, int position) {
	        				String Uid="";
	        				 ImageView history_item  = ((ImageView)v.findViewById(R.id.history_item));
	        				 helper= new MySQLiteOpenHelper(WebBangList.this, "person.db", null, 1);
	        				 
	        				 db = helper.getWritableDatabase();
	        				      ContentValues values =new ContentValues();

	        				      String sql = "select * from item_history where Uid = ?;";
	        				      // The uid is bound as a query argument rather than concatenated
	        				      // into the SQL text.
	        				      Cursor results =db.rawQuery(sql, new String[]{ data.uid });

	        				      if(results.moveToFirst()){
	        				       // Reads the second column of the first matching row. If nothing
	        				       // matches, Uid stays empty, which selects the insert branch
	        				       // below.
	        				       Uid=results.getString(1);
	        				      }
	        				      results.close();
	        				      if(!Uid.equals("")){
	        				    	  Toast.makeText(getApplication(), "\uc990\uaca8\ucc3e\uae30 ?\ufffd\ufffd?\ufffd\ufffd ?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd", Toast.LENGTH_SHORT).show();
		        				      history_item.setImageResource(R.drawable.saveicon_off); 
		     				           String sql_delete = "delete from item_history where Uid = ?;";
		     				           db.execSQL(sql_delete, new Object[]{ data.uid });
		     				           
		     				          // When toption is "history", the un-saved row is also
		     				          // removed from the displayed list at its position and the
		     				          // adapter is refreshed.
		     				          if(toption.equals("history")){
		     				        	  arrayItem.remove(position); 
		     				        	  adapter_item.notifyDataSetChanged(); 
		     				          }
	        				          }
	        				          else{
			        					  Log.e("torrent", "\ufffd??????????????????????=" + data.uid);
	        				    	  Toast.makeText(getApplication(), "\uc990\uaca8\ucc3e\uae30 \ucd94\ufffd? ?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd", Toast.LENGTH_SHORT).show();
	        				    		 history_item.setImageResource(R.drawable.saveicon_on); 
		        				           
		        				           // Column mapping: uid to Uid, file_01 to img, nm to
		        				           // subject, time to time, cate_top_msg to cate and url
		        				           // to playid.
		        				           values. put("Uid", data.uid);
		        				           values. put("img", data.file_01);
		        				           values. put("subject", data.nm);
		        				           values. put("time", data.time);
		        				           values. put("cate", data.cate_top_msg);
		        				           values. put("playid", data.url);

		        				           db.insert("item_history", null, values);
	        				          }
	        				
	        			}
	        			
	        			// Opens the BskCatePop dialog; the row data and position passed in are not
	        			// read.
	        			@Override
	        			public void onButton2Click(Items data, View v, int position) {
	        				Log.e("torrent", "DeveloperKey.bsk_uid=" + DeveloperKey.bsk_uid );
			                        FragmentManager fm = getSupportFragmentManager();
			                         BskCatePop memo = new BskCatePop();
				                        memo.show(fm, "insd");
	        			}
	        			@Override
	        			public void onButton1Click(Items data, View v, int position) {
	        			}
	               });
	        	 Uri uriData = getIntent().getData();

	         	// Opened from a link: forward to the item list given by the query parameters
	         	if (uriData != null) {
	         	    // getQueryParameter returns null for an absent key. Only uid is checked, so nm
	         	    // may reach ItemList as a null title.
	         	    String web_uid = uriData.getQueryParameter("uid");
	         	    String web_nm = uriData.getQueryParameter("nm");
	         	    
	         	    if( web_uid != null ){
	         	    		    Intent intent2 = new Intent(getApplication(), ItemList.class);
			    			intent2.putExtra("uid", web_uid);
			    			intent2.putExtra("title", web_nm);
			    			intent2.putExtra("searchkeyword", "");
			    			startActivity(intent2);
	         	    }
	         	}

	     }
	      /**
	       * Converts dp to pixels with the display density. For example, at a density of 2.0, 5 dp
	       * gives 10.0 px; callers cast the result to int.
	       */
	      private float convertDpPixel(int dp){
		   		Resources r = getResources();
		   		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
		   		return px;
		   	}   
	      /**
	       * Adds one numbered button per page to btnLay, labelled 1 to total_page, with sizes from
	       * DeveloperKey converted to pixels. Each button stores its number in cur_page and
	       * reloads that page. A total_page of 0 adds no buttons, and a negative value makes the
	       * array allocation throw.
	       */
	      private void Btnfooter(int h_page, int total_page){
	        	 noOfBtns= total_page;
	        	
	        	 LinearLayout ll = (LinearLayout)findViewById(R.id.btnLay);
	        	
	        	  btns = new Button[noOfBtns];
	        	for(int i=0; i<noOfBtns; i++){
	        		btns[i] = new Button(this);
	        		btns[i].setBackgroundResource(R.drawable.black_btn);
	        		btns[i].setTextAppearance(this,R.style.ButtonText);
	        		btns[i].setText(""+(i+1));
	        		btns[i].setTextSize(DeveloperKey.paging_font); 
	        		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) convertDpPixel(DeveloperKey.paging_width), (int) convertDpPixel(DeveloperKey.paging_height));
	        		lp.setMargins((int) convertDpPixel(5), (int) convertDpPixel(5), (int) convertDpPixel(0), (int) convertDpPixel(4)); 
		        	ll.addView(btns[i] , lp);
		        		// j is a final copy of i so the listener captures this button's own index.
		        		// For example, the third button (j = 2) sets cur_page to 3 and loads page
		        		// 3.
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
	    	   * Registers the list with DobList so that scrolling to the end calls onLoadMore.
	    	   * That callback loads cur_page while it does not exceed gl_totalpage; otherwise it
	    	   * only ends a running loading footer. The method then requests cur_page directly.
	    	   */
	    	  private void initDobList(View rootView, ListView listView) {
	    	        dobList = new DobList();
	    	        try {
	    	        			Log.e("onloadmore" ,"onloadmore");
	    	            dobList.register(listView);
	    	            dobList.addDefaultLoadingFooterView();
	    	            dobList.setOnLoadMoreListener(new OnLoadMoreListener() {
	    	                @Override
	    	                public void onLoadMore(int totalItemCount) {
	    	                	Log.e("onloadmore" ,"onloadmore");
	    	                		// Integer.valueOf throws on a null or non-numeric string, so
	    	                		// this assumes a response has already set gl_totalpage.
	    	                		if(cur_page <= Integer.valueOf(gl_totalpage)){
	    	    					addDummyData(cur_page);
	    	                		} else {                    		
	    	                		if(dobList.isLoading()){
	    			                	dobList.finishLoading();
	    			                }
	    	                		}
	    	                }
	    	            });
	    	        } catch (NoListviewException e1) {
	    	            e1.printStackTrace();
	    	        }
	    	        // Central loading is started and ended at once. If the list has no empty view,
	    	        // the exception path still calls finishLoading.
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
	        * Shows a modal progress dialog, swaps in a fresh list and adapter, reattaches the
	        * saved row listener, and starts initOperation for the given page. The dialog stays up
	        * until initOperation's onPostExecute dismisses it.
	        */
	       protected void addDummyData(int page) {
			 pd= ProgressDialog.show(this, "","?\ufffd\ufffd\ubc84\uc5d0 ?\ufffd\ufffd\uadfc\uc911?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd.");
	          pd.show();
			arrayItem = new ArrayList<Items>();
			   list = (ListView)this.findViewById(R.id.mListView);
	          adapter_item = new ItemAdapter_webbangsong(this,R.layout.listitem_item,arrayItem);
	          list.setAdapter(adapter_item); 
	          // Without this call the new adapter would have no row-button listener, and the row
	          // buttons would do nothing after the first reload.
	          adapter_item.setOnButtonClickListener(buttonListener);
		  		new initOperation(page, psize).execute();
		}
		 
		 /**
		  * Performs the request off the UI thread and applies the result on it. from holds the
		  * page passed to addDummyData, and to holds psize.
		  */
		 private class initOperation extends AsyncTask<String, Void, String> {
		      int from = 0;
		      int to =0;
		      JSONObject jsonObj = null;
		      JSONArray sw = null;
		      initOperation (int from, int to) {
		         this.from = from;
		         this.to = to;
		      }
		      @Override
		      protected void onPreExecute() {

		      }
		      /**
		       * uploadData leaves its outcome in resultof instead of returning it. The fixed
		       * string returned here is not read by onPostExecute.
		       */
		      @Override
		      protected String doInBackground(String... params) {
		    	 uploadData(from);
		         return "Executed";
		      }
		      /**
		       * Parses resultof into rows, builds the page buttons after the first successful
		       * parse, refreshes the title, dismisses the dialog, and highlights the current page
		       * button.
		       */
		      @Override
		      protected void onPostExecute(String result) {
		 	     // Null means this page's request did not return 200; the toast is then the only
		 	     // feedback, and the dialog is still dismissed below.
		 	     if(resultof==null){
		    		 Toast.makeText(getApplicationContext(),"?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd ?\ufffd\ufffd\ufffd?????????????????????? ?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd. ?\ufffd\ufffd?\ufffd\ufffd ?\ufffd\ufffd?\ufffd\ufffd ?\ufffd\ufffd \uc8fc\uc138?\ufffd\ufffd.",Toast.LENGTH_SHORT).show();
		    	 }else{
				      try {
				    	  Log.e("resultof",resultof);
				    	   // Expects an object with a "data" array plus "num" and "totalpage"
				    	   // strings. A missing key or malformed text throws JSONException, which
				    	   // is caught and printed, and the title update is skipped.
				    	   JSONObject jsonObj = new JSONObject(resultof);
				    	   JSONArray contacts = jsonObj.getJSONArray("data");
				    	     gl_num=jsonObj.getString("num");
				    	     gl_totalpage=jsonObj.getString("totalpage");
				    	     // The flag is switched to "N" right after the buttons are built, so
				    	     // later page loads do not add a second row of buttons.
				    	     if(frist_chk=="Y"){
				    	    	     Btnfooter(cur_page, Integer.parseInt(gl_totalpage));
				    	    	     frist_chk="N";
				    	     }

				    	    	 if(gl_num!="0"){
				    	    	     for (int i = 0; i < contacts.length(); i++) {
				    	                // Each element must contain the keys uid, cate, bang_nm,
				    	                // url, cate_msg, item_wdate_msg, item_wdate, item_cnt and
				    	                // bang_img. getString throws for a missing key and stops
				    	                // the loop at that element.
				    	                JSONObject c = contacts.getJSONObject(i);
				    	                String uid = c.getString("uid");
				    	                String cate = c.getString("cate");
				    	                String bang_nm = c.getString("bang_nm");
				    	                String url = c.getString("url");
				    	                String cate_msg = c.getString("cate_msg");
				    	                String item_wdate_msg = c.getString("item_wdate_msg");
				    	                String item_wdate = c.getString("item_wdate");
				    	                String sum_chn = c.getString("uid");
				    	                String sum_time = c.getString("item_cnt");
				    	                String sum_udate = c.getString("uid");
				    	                String yoyo = c.getString("uid");
				    	                String file_01 = c.getString("bang_img");
				    	                String file_02 = c.getString("uid");
				    	                String file_03 = c.getString("uid");
				    	                String file_04 = c.getString("uid");
				    	                String file_05 = c.getString("uid");
				    	                
				    	                item = new Items(uid,cate, bang_nm  ,url ,cate_msg ,item_wdate_msg ,item_wdate ,sum_chn ,sum_time ,sum_udate ,yoyo ,file_01 ,file_02,file_03,file_04 ,file_05);
				    	                arrayItem.add(item);
				    	            }//for
				    	    	 }
				    	    	 adapter_item.notifyDataSetChanged(); 
				    	    	 
				    	    	 // Example: a title of "News" and gl_num of "42" give "News(42)",
				    	    	 // and with searchkeyword "abc" the result is "News(42):abc".
				    	    	 if(!searchkeyword.equals("")){
				        		 topf.setText(Html.fromHtml(title+"("+gl_num+"):"+searchkeyword));
				        	 } else {		 		
				        		 topf.setText(Html.fromHtml(title+"("+gl_num+")"));
				        	 }
				    	    	 
				      } catch (JSONException e) {
				            e.printStackTrace();
				      }
		 	     }
		   	  // Reached on the success, failure and JSON-error paths alike, so the dialog never
		   	  // stays open after the task ends.
		   	  pd.dismiss();
	    		 
		   	// Example with 5 buttons and cur_page 3: index 2 turns red and the other four turn
		   	// black. If cur_page is greater than noOfBtns, no index matches and every button turns
		   	// black.
		   	for (int i = 0; i < noOfBtns; i++) {
		   		if (i == cur_page-1) {
		   	       btns[cur_page-1].setBackgroundResource(R.drawable.red_btn);
		   	    } 
		   	    else {
		   	    	       btns[i].setBackgroundResource(R.drawable.black_btn);
		   	       // Set other non-selected buttons to a default style
		   	    }
		   	        }

		      }
		      @Override
		      protected void onProgressUpdate(Void... values) {
		      }
		   }
		 /**
		  * Sends a POST whose body is only a boundary line and a blank line, then reads the whole
		  * response into resultof when the status is 200. A non-200 response or an exception only
		  * logs, leaving resultof as it was.
		  */
		 private void uploadDataNotice(String PostURL) {
		    	  try {
		              URL url = new URL(PostURL);
		              HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		              conn.setDoOutput(true);
		              conn.setDoInput(true);
		              conn.setUseCaches(false);
		              conn.setRequestMethod("POST");
		              conn.setRequestProperty("Connection", "Keep-Alive");
		              conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + "===================================");

		              // getOutputStream opens the connection. The body is written before
		              // getResponseCode, which sends the request and waits for the status.
		              DataOutputStream dataOS = new DataOutputStream(conn.getOutputStream());
		              dataOS.writeBytes("--" + "==================================" +  "--" + "\r\n");
		              dataOS.writeBytes("\r\n"); 
		       

		              // Get the response code
		              int responseCode = conn.getResponseCode();

		              if (responseCode == HttpURLConnection.HTTP_OK) {
		                  // Parse the response data
		                  InputStream is = conn.getInputStream();
		                  ByteArrayOutputStream baos = new ByteArrayOutputStream();
		                  int bytesReceived = -1;
		                  byte[] bytes = new byte[1024];

		                  // Copies the stream in chunks of up to 1024 bytes until read returns -1
		                  // at the end of the body.
		                  while ((bytesReceived = is.read(bytes)) != -1) {
		                      baos.write(bytes, 0, bytesReceived);
		                  }

		                  byte[] bytesReceived2 = baos.toByteArray();
		                  baos.close();
		                  is.close();

		                  // new String(byte[]) decodes with the platform default charset.
		                  String responseMsg = new String(bytesReceived2);
		                  Log.e("LOG2",responseMsg);
		                  resultof=responseMsg;
		              }  
		              else {
		                  Log.e("LOG",
		                                  String.format("Received the response code %d from the URL %s", responseCode, url));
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
		  * Fetches an ad setting list. When view_yn is "Y", it loads the AdMob banner into the
		  * field mAdView; otherwise it shows an image banner from file_01 that opens url in a
		  * browser.
		  */
		 private class MainDownAdCheck extends AsyncTask<Void, Void, Void> {
		        JSONObject jsonObj = null;
		        JSONArray sw = null;
		        
		    @Override
		    protected void onPreExecute() {
		        super.onPreExecute();}
		    @Override
		    protected Void doInBackground(Void... arg0) {
		    	uploadDataNotice(DeveloperKey.SERVER + "/EihoApp/app/android/json/JsonDataOutput.php?mode=YoAdView&CateKey=diet&uid=3");
		        return null;}
		    @Override
		    protected void onPostExecute(Void result) {
		    	 if(resultof!=null){
		    		      try {
		    		    	  Log.e("resultof",resultof);
					    	   JSONObject jsonObj = new JSONObject(resultof);
					    	   JSONArray contacts = jsonObj.getJSONArray("data");
					    	   // Every element overwrites the same three fields, so the last
					    	   // element in "data" decides the outcome. An empty array keeps the
					    	   // initial "Y".
					    	   for (int i = 0; i < contacts.length(); i++) {
					                JSONObject c = contacts.getJSONObject(i);
					    	   
					    		   MainDownAdCheck_outAll = c.getString("view_yn");
					               MainDownurl=c.getString("url");
					               MainDownfile_01=c.getString("file_01");
					    	   }
					    	   // MainDownurl is only assigned inside the loop, so with an empty
					    	   // "data" array it stays null. The "Y" branch is taken in that case,
					    	   // and the click handler below is never set up.
					    	   if(MainDownAdCheck_outAll.equals("Y")){
					    		   mAdView = (AdView) findViewById(R.id.adView);
 	   					    	     AdRequest adRequest = new AdRequest.Builder().build();
 	   					    	     mAdView.loadAd(adRequest);
					    	   } else {
					    		   ImageView main_down_baner = (ImageView)findViewById(R.id.cate_down_baner);
       							  main_down_baner.setVisibility(View.VISIBLE);
      					    		 main_down_baner.setOnClickListener(new View.OnClickListener() {
                   		    		@Override
            		    			  public void onClick(View v) {
                   		    			  // An empty url makes the banner click do nothing.
                   		    			  if(!MainDownurl.equals("")){
     						    		    	Intent intent222 = new Intent(Intent.ACTION_VIEW, Uri.parse(MainDownurl));
			  	 				   			    startActivity(intent222);  
                   		    			  }
               		        	   }
      						    		});
      					    		 String image_url222=  MainDownfile_01;
      				            	  // ImageLoader is given the application context and loads
      				            	  // file_01 into the banner view.
      				            	  ImageLoader imgLoader22 = new ImageLoader(getApplication());
      				            	  imgLoader22.DisplayImage(image_url222, main_down_baner);  
					    	        }  	   
		    		      }catch (JSONException e) {
		    		            e.printStackTrace();
		    		      }
		    	 }
		      }//onPost
		    }
		 
		 /**
		  * Runs on initOperation's background thread. The page number in the URL comes from the
		  * field cur_page. The page size is fixed at 15, and cate appears twice: first with
		  * cate_uid, then with cate.
		  */
		 private void uploadData(int page) {
	    	  try {
	    		  // Each value passes through queryValue, so a null extra is sent as the text
	    		  // "null" and characters such as spaces or & are percent-encoded.
	    		  URL url = new URL(DeveloperKey.SERVER + "/EihoApp/app/android/json/JsonDataOutput.php?mode=Webbangsong&page="+cur_page+"&pagesize=15&cate="+queryValue(cate_uid)+"&bsk_uid=" + queryValue(bsk_uid) + "&cate=" + queryValue(cate));
	    		 
	              HttpURLConnection conn = (HttpURLConnection) url.openConnection();
	              conn.setDoOutput(true);
	              conn.setDoInput(true);
	              conn.setUseCaches(false);
	              conn.setRequestMethod("GET");
	              conn.setRequestProperty("Connection", "Keep-Alive");
	              conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + "===================================");

	              DataOutputStream dataOS = new DataOutputStream(conn.getOutputStream());
	              dataOS.writeBytes("--" + "==================================" +  "--" + "\r\n");
	              dataOS.writeBytes("\r\n"); 
	       

	              // Get the response code
	              int responseCode = conn.getResponseCode();

	              // Only a 200 status stores the body. Any other status logs the code and URL.
	              if (responseCode == HttpURLConnection.HTTP_OK) {
	                  // Parse the response data
	                  InputStream is = conn.getInputStream();
	                  ByteArrayOutputStream baos = new ByteArrayOutputStream();
	                  int bytesReceived = -1;
	                  byte[] bytes = new byte[1024];

	                  while ((bytesReceived = is.read(bytes)) != -1) {
	                      baos.write(bytes, 0, bytesReceived);
	                  }

	                  byte[] bytesReceived2 = baos.toByteArray();
	                  baos.close();
	                  is.close();

	                  String responseMsg = new String(bytesReceived2);
	                  Log.e("LOG2",responseMsg);
	                  // resultof is written only on a 200 response; a failed request clears it,
	                  // so no body stored by an earlier request is shown as this page.
	                  resultof=responseMsg;
	              }  
	              else {
	                  Log.e("LOG",
	                                  String.format("Received the response code %d from the URL %s", responseCode, url));
	                  resultof=null;
	              }
	              

	          } catch (MalformedURLException e) {
	        	  Log.e("erroe_upload","error_MalformedURLException");
	              e.printStackTrace();
	          } catch (IOException e) {
	        	  Log.e("erroe_upload","error_IOException");
	        	  // An IOException also sets resultof to null, so onPostExecute shows the failure
	        	  // toast instead of parsing.
	        	  resultof=null;
	              e.printStackTrace();
	          }
	       
	    }
		 /**
		  * String.valueOf turns null into "null" before encoding. UTF-8 form encoding turns "a
		  * b&c" into "a+b%26c".
		  */
		 private static String queryValue(String value) throws UnsupportedEncodingException {
			 return URLEncoder.encode(String.valueOf(value), "UTF-8");
		 }
		 /**
		  * Called from onAdLoaded. The isLoaded check keeps show from being called on an
		  * interstitial that has no ad ready.
		  */
		 public void displayInterstitail() {
		       if (interstitial.isLoaded()) {
		    	   interstitial.show();
		    	   }
		 
		     }
		 @Override
		    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		    }
		 @SuppressWarnings("deprecation")
		public void aed_callback() {
			finish();
		}
		public void aed2_callback() {
		}
		 
	     @Override
	     protected void onSaveInstanceState(Bundle outState) {
	         // A fixed key and value are written into outState before the superclass adds its own
	         // state.
	         outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
	         super.onSaveInstanceState(outState);
	     }
		 /**
		  * Callback required by TouchableWrapper.UpdateMapAfterUserInterection; here it only shows
		  * a long toast.
		  */
		 @Override
		    public void onUpdateMapAfterUserInterection() {
		        Toast.makeText(getApplication(), "?\ufffd\ufffd?\ufffd\ufffd", Toast.LENGTH_LONG).show();
		    }
		 /**
		  * Builds one string from the stack traces of the throwable and of every cause in its
		  * chain. printStackTrace already prints "Caused by" sections, so each cause's trace
		  * appears again in later iterations.
		  */
		 private String getStackTrace(Throwable th) {
				final Writer result = new StringWriter();
				final PrintWriter printWriter = new PrintWriter(result);

				Throwable cause = th;
				while(cause != null) {
					cause.printStackTrace(printWriter);
					cause = cause.getCause();
				}

				String stacktraceAsString = result.toString();
				printWriter.close();

				return stacktraceAsString;
			} 
		 // On any uncaught exception, go back to the intro screen, then hand it to the previous handler
		 class UncaughtExceptionHandlerApplication implements Thread.UncaughtExceptionHandler{
				/**
				 * Runs on whichever thread threw. IntroActivity is started with CLEAR_TOP before
				 * the exception is passed to the previous handler.
				 */
				public void uncaughtException(Thread thread, Throwable ex) {
					Log.e("torrent","  ?\ufffd\ufffd?\ufffd\ufffd\ubc1c\uc0dd");
					Intent a = new Intent(getApplication(),IntroActivity.class);
			        a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			        startActivity(a);
			        mUncaughtExceptionHandler.uncaughtException(thread, ex);
		        }
		 }
	    
		 @Override
			public void onDestroy() { 
			 // Sets prockeck to "Y" if any running process is named DeveloperKey.pakageName; a
			 // duplicate match changes nothing.
			 ActivityManager am = ((ActivityManager)getSystemService(Context.ACTIVITY_SERVICE));
  			List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
  			String prockeck="N";
  			for(int i = 0; i<list.size();i++){
  				if( list.get(i).processName.equals(DeveloperKey.pakageName) ){
  					prockeck="Y";
  				}
  			}
  			// Restart from the intro screen when the app process is no longer running
  			if( prockeck.equals("Y") ){
				 Log.e("torrent","ItemList   onDestroy() ?\ufffd\ufffd ?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd");
				 // Only the field is destroyed here. The field is assigned only in
				 // MainDownAdCheck.onPostExecute, so it can be null.
				 if (mAdView != null) {
					 mAdView.destroy();
					 }
  			}else{
  			  Log.e("torrent","ItemList   onDestroy() ?\ufffd\ufffd \uc8fd\uc5c7?\ufffd\ufffd");
  			  Intent a = new Intent(this,IntroActivity.class);
		        a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        startActivity(a);
  			}
				 super.onDestroy();
		 }
		 @Override
		 public void onBackPressed() {
					finish(); // Go back.
		}
		 /**
		  * Refreshes the counter from the shared DeveloperKey.ArrDamgi_Uid list each time the
		  * activity becomes visible, so changes made while it was hidden are shown.
		  */
		 @Override
		    public void onStart() {
		 		View v =  getSupportActionBar().getCustomView();
		 		
			 	TextView damgicount=(TextView)v.findViewById(R.id.damgi_count);
			 	damgicount.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));
		        super.onStart();
		    }
		    /**
		     * Repeats the counter refresh on every resume, including a return from a dialog or
		     * another activity that only paused this one.
		     */
		    @Override
		    public void onResume() {
		 		View v =  getSupportActionBar().getCustomView();
			 	TextView damgicount=(TextView)v.findViewById(R.id.damgi_count);
			 	damgicount.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));
		        super.onResume();
		    }

}
