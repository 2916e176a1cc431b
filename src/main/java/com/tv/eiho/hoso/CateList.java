/*
 * Shows one category's items as an endlessly scrolling list loaded page by page from the server,
 * with a sliding side menu, a custom action bar and a bottom banner that is either an AdMob ad or
 * a server-supplied image. onCreate reads the launch extras, builds the menu and bar, starts
 * MainDownAdCheck and calls initDobList, which requests page 1; later pages come from the
 * load-more callback. Background tasks call uploadData or uploadDataNotice, which return the
 * response through the shared resultof field for onPostExecute to parse on the main thread.
 * initOperation appends rows, then advances cur_page.
 */
package com.tv.eiho.hoso;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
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
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CateList extends SherlockFragmentActivity implements TouchableWrapper.UpdateMapAfterUserInterection{
	private DobList dobList;
	private String MainDownfile_01;
	private String MainDownurl;
	private String searchkeyword = "";
	private String uid;
	/**
	 * Total page count as the server sends it, null until a page has been parsed; the load-more
	 * callback converts it with Integer.valueOf.
	 */
	private String gl_totalpage; 
	private String gl_num; 
	private TextView topf;
	private String toption;
	private String title;
	private String ItemNum = "";

	/**
	 * Bottom-banner mode from the ad-check response; "Y" selects the AdMob view, anything else the
	 * image banner.
	 */
	private String MainDownAdCheck_outAll = "Y";

	/**
	 * Backing list of adapter_item; pages only ever append to it, on the main thread, followed by
	 * notifyDataSetChanged.
	 */
	private ArrayList<Items> arrayItem = new ArrayList<Items>();	
	private Items item;
    
	private AdView mAdView;
    private ProgressDialog progressDialog;
	
	private SlidingMenu menu;
	private ActionBar actionBar;	
	
	/**
	 * Body of the latest HTTP response, written on background threads by both request methods and
	 * read in onPostExecute; null means the request produced no body.
	 */
	private String resultof = null;
    private ItemAdapter adapter_item;
    private ListView list;
    private int psize = 10; 
    /**
     * Next page to request, starting at 1; uploadData reads it for the URL and initOperation
     * increments it after every finished request, whether or not it succeeded.
     */
    private int cur_page = 1; 
    
    /**
     * Fetches the bottom-banner settings once and then sets up either the AdMob view or the
     * clickable image banner.
     */
    private class MainDownAdCheck extends AsyncTask<Void, Void, Void> {
   	 
        JSONObject jsonObj = null;
        JSONArray jsonArray = null;
        // The first page's request runs right after this one and overwrites resultof before
        // onPostExecute, so the ad check keeps its own answer here.
        String adResult;
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
 
    @Override
    protected Void doInBackground(Void... params) {
    	uploadDataNotice(DeveloperKey.SERVER + "/EihoApp/app/android/json/JsonDataOutput.php?mode=YoAdView&CateKey=diet&uid=3");
    	adResult = resultof;
    	return null;
    }    
    
    @Override
    protected void onPostExecute(Void result) {
    	// When the request produced no body, neither the AdMob view nor the image banner is set
    	// up.
    	if(adResult != null){
	 	        
	 	        try {
	 	        	Log.e("resultof",adResult);
	 	        	JSONObject jsonRootObject = new JSONObject(adResult);	 	        	
	 	        	JSONArray jsonArray = jsonRootObject.getJSONArray("data");
                    // Each entry overwrites all three settings, so with several entries the last
                    // one decides; with an empty data array the mode stays at its default "Y" and
                    // the AdMob view is used.
                    for (int i = 0; i < jsonArray.length(); i++)            {
	 	        		JSONObject je = jsonArray.getJSONObject(i);
	 	        		MainDownAdCheck_outAll = je.getString("view_yn");	 	        		
	 	        		MainDownurl = je.getString("url");
	 	        		MainDownfile_01 = je.getString("file_01");
	 	        	}
	 	        	if (MainDownAdCheck_outAll.equals("Y")) {
//		 	            AdView 멤버 변수 생성
                        mAdView = (AdView) findViewById(R.id.adView);
                        
//		 	            광고 요청
                        AdRequest adRequest = new AdRequest.Builder().build();
                        
//		 	            광고 요청 전송
                        mAdView.loadAd(adRequest);
					}else{
	 	        		final ImageView main_down_baner = (ImageView) findViewById(R.id.cate_down_baner);
	 	        		main_down_baner.setVisibility(View.VISIBLE);
	 	        		
	 	        		// Set on click listener for image view
	 	        		main_down_baner.setOnClickListener(new View.OnClickListener() {
	 	        			@Override
	 	        			public void onClick(View v) { 		        				
	 		        			// With an empty url the banner image still shows but a tap does
	 		        			// nothing.
	 		        			if(!MainDownurl.equals("")) {
		 		        			Intent popupIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(MainDownurl));
		 		        			popupIntent.addCategory(Intent.CATEGORY_BROWSABLE);
		 		        			startActivity(popupIntent);
	 		        			}
	 	        			}
	 	        		});
	 	        		
	 	        		String image_url222 = MainDownfile_01;
	 	        		ImageLoader imgLoader22 = new ImageLoader(getApplication());
	 	        		// load the banner image from its url into the ImageView
	 	        		imgLoader22.DisplayImage(image_url222, main_down_baner);
	 	        	} 	        		        		
	 	        } catch (JSONException e) {
	 	            e.printStackTrace();
	 	        }
    	}        	
    }
   }

    
    
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    Intent intent=getIntent();
	    // The launching Intent must carry extras, and searchkeyword and ItemNum must be non-null,
	    // because equals is called on both later in this method.
	    uid = intent.getExtras().getString("uid");
		title = intent.getExtras().getString("title");
		ItemNum = intent.getExtras().getString("ItemNum");
		searchkeyword = intent.getExtras().getString("searchkeyword");
	    toption = intent.getExtras().getString("toption");
		Log.e("torrent","uid="+uid);
		Log.e("torrent","title="+title);
		Log.e("torrent","ItemNum="+ItemNum);

		
        //SlindeMenu
        menu = new SlidingMenu(this);
        menu.setMode(SlidingMenu.LEFT);
        menu.setTouchModeAbove(SlidingMenu.LEFT);        
        menu.setShadowDrawable(R.drawable.shadow);
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        menu.setFadeDegree(0.35f);
        // SLIDING_WINDOW attaches the menu to the whole window, so it slides over the action bar
        // too; Custom_menu fills the menu frame.
        menu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
        menu.setMenu(R.layout.menu_frame);
        getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, new Custom_menu()).commit();
        //SlindeMenu
	    	
	    actionBar = getSupportActionBar();
	    actionBar.setCustomView(R.layout.abs_layout);
	    actionBar.setIcon(R.drawable.transicon);

	    actionBar.setDisplayShowTitleEnabled(false);
	    // setDisplayOptions replaces every option, so only the custom layout is shown; its views
	    // are looked up below through getCustomView.
	    actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
	    actionBar.setDisplayHomeAsUpEnabled(false);
	    setContentView(R.layout.activity_cate);    
	    
	    
     		    
       	 new MainDownAdCheck().execute();       
	    
	    cur_page = 1;
	    list = (ListView) findViewById(R.id.mListView);
	    // The adapter holds arrayItem itself, so rows appended by initOperation appear after
	    // notifyDataSetChanged.
	    adapter_item = new ItemAdapter(this, R.layout.listitem_linear, arrayItem);
	      list.setAdapter(adapter_item);
	      adapter_item.setOnButtonClickListener(new ItemAdapter.onButtonClickListener() {

	         @Override
	         public void onButton1Click(Items evt) {
	            // The chosen item reaches the share dialog only through these static DeveloperKey
	            // fields, which are set before show; no arguments are put on the dialog.
	            DeveloperKey.Share_uid = evt.uid;
	            DeveloperKey.Share_nm = evt.nm;
	            DeveloperKey.Share_file_01 = evt.file_01;
	            DeveloperKey.Share_cate_top_msg = evt.cate_top_msg;
	            FragmentManager fm = getSupportFragmentManager();
	              GongyuPopup  mListEditDialog = new GongyuPopup();
	              mListEditDialog.show(fm, "insdgo");
	         }

	         @Override
	         public void onButton2Click(Items evt) {
	              Log.e("diet","DeveloperKey.item_uid="+DeveloperKey.item_uid);
	              FragmentManager fm = getSupportFragmentManager();
	              CatePopup mListEditDialog = new CatePopup();
	              mListEditDialog.show(fm, "insd");
	         }
	        @Override
			public void onButton3Click(Items evt) {
				Toast.makeText(getApplicationContext(), "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", Toast.LENGTH_SHORT).show();
			}	         
	      });
	      
	 	    
	      // Called after the adapter is attached; it sets up the load-more footer and requests
	      // page 1.
	      initDobList(findViewById(R.layout.activity_main), list);
	     
		View v = getSupportActionBar().getCustomView();
       	topf = (TextView)v.findViewById(R.id.top_title);
		// gl_num is only filled in once a page has been parsed, and initOperation rewrites this
		// title with the count when the first page arrives.
		if(!searchkeyword.equals("")) {
			topf.setText("\ufffd\u02fb\ufffd(" + gl_num + "):" + searchkeyword);
        } else {
        	// An empty ItemNum shows the plain title; otherwise " ep:" and the number are
        	// appended, e.g. title "Walk" and ItemNum "3" give "Walk ep:3".
        	if(ItemNum.equals("")){
        		topf.setText(Html.fromHtml(title));
        	}else{
        		topf.setText(Html.fromHtml(title + " ep:" + ItemNum));
        	}        	
        }		
		
       	Button damgilist = (Button)v.findViewById(R.id.damgilist);
        ImageView icon_number_round = (ImageView)v.findViewById(R.id.icon_number_round);
        icon_number_round.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both this icon and the button below run the same check: with at least one entry
				// in DeveloperKey.ArrDamgi_Uid, Allplay opens with the count in its title,
				// otherwise only a toast appears.
				if(DeveloperKey.ArrDamgi_Uid.size() > 0){
		   	        Intent intent1 = new Intent(getApplication(),Allplay.class);
		   	        // Uses the same extra keys this activity reads in onCreate, with uid "0" and
		   	        // toption "damgi".
		   	        intent1.putExtra("uid", "0");
		   	        intent1.putExtra("title", "\ufffd\ufffd\ufffd???\ufffd\ufffd\u01ae("+Integer.toString(DeveloperKey.ArrDamgi_Uid.size())+")");
		   	        intent1.putExtra("toption","damgi");
		   	        intent1.putExtra("searchkeyword","");
		   	        startActivity(intent1);
				}else{
					Toast.makeText(getApplicationContext(), "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd??? \ufffd\ufffd\ufffd\ufffd\ufffd\u03f4\ufffd", Toast.LENGTH_SHORT).show();
				}     			
			}
		});
       	damgilist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(DeveloperKey.ArrDamgi_Uid.size() > 0){
			        Intent intent1 = new Intent(getApplication(),Allplay.class);
			        intent1.putExtra("uid", "0");
			        intent1.putExtra("title", "\ufffd\ufffd\ufffd???\ufffd\ufffd\u01ae("+Integer.toString(DeveloperKey.ArrDamgi_Uid.size())+")");
			        intent1.putExtra("toption","damgi");
			        intent1.putExtra("searchkeyword","");
			        startActivity(intent1);
				}else{
					Toast.makeText(getApplicationContext(), "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd??? \ufffd\ufffd\ufffd\ufffd\ufffd\u03f4\ufffd", Toast.LENGTH_SHORT).show();
				}     			
			}
		});	       	
		
		ImageView listallbutton = (ImageView)v.findViewById(R.id.drawerbtn);
		listallbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			     menu.toggle();
			}
		});	      	        
        
       	TextView top_title = (TextView)v.findViewById(R.id.top_title);
       	top_title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		        // Tapping the title returns to MainActivity and finishes this screen, the same as
		        // Back when the menu is closed.
		        Intent intent = new Intent(getApplication(),MainActivity.class);
		        startActivity(intent);
		        finish();
			}
		});
		//검색
       	Button searchbtn = (Button)v.findViewById(R.id.searchbtn);
       	searchbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				  FragmentManager fm = getSupportFragmentManager();
	              SearchPopup mListEditDialog = new SearchPopup();
	              mListEditDialog.show(fm, "insd");  
			}
		});
       	Button gongyu = (Button)v.findViewById(R.id.gongyu);
       	gongyu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplication(), NoticeList.class);
		        intent.putExtra("uid", "230");
		        intent.putExtra("title", "\ufffd\u02f8\ufffd");
		        intent.putExtra("searchkeyword","");
		        // CLEAR_TOP reuses an existing NoticeList in the task instead of stacking another
		        // copy above it.
		        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        startActivity(intent);
			}
		});
	  
	  }
	  
	  /**
	   * Wires DobList to the list view: a loading footer, the noItems empty view and a load-more
	   * callback that keeps requesting pages until gl_totalpage is reached; then it requests the
	   * first page.
	   */
	  private void initDobList(View rootView,ListView listView){
			dobList=new DobList();
			
			try {
				Log.e("onloadmore","onloadmore");
				dobList.register(listView);
				dobList.addDefaultLoadingFooterView();
				View emptyView = findViewById(R.id.noItems);
				dobList.setEmptyView(emptyView);
		        dobList.setOnLoadMoreListener(new OnLoadMoreListener() {
					@Override
					public void onLoadMore(int recentlyAddedNr) {
						Log.e("onloadmore","onloadmore");
						// gl_totalpage is set by a completed initOperation; before that the footer is
						// closed. For example, with totalpage "3", pages 1, 2 and 3 load. After page
						// 3, cur_page is 4 and 4 <= 3 fails, so the footer is closed instead.
						if (gl_totalpage != null && cur_page <= Integer.valueOf(gl_totalpage)) {
							addDummyData(cur_page);
						}else {
					        if(dobList.isLoading()){
					            dobList.finishLoading();
					        }		         
		        		}
					}
				});
			} catch (NoListviewException e) {
				e.printStackTrace();
			}

			try {
				// The central spinner is closed at once, so no loading state is left open before
				// the first page request; finishLoading also runs if there is no empty view.
				dobList.startCentralLoading();
		        dobList.finishLoading();
			} catch (NoEmptyViewException e) {
				e.printStackTrace();
		        dobList.finishLoading();
			}

			addDummyData(cur_page);
	  }
	  
	  /**
	   * Each call starts a new task; the page actually fetched is whatever cur_page holds when
	   * uploadData builds its URL.
	   */
	  protected void addDummyData(int data) {
		  new initOperation(data,psize).execute();
	  }

	  /**
	   * Loads one page: the request runs in the background, then the JSON fields data, num and
	   * totalpage are parsed and the rows appended to the list.
	   */
	  private class initOperation extends AsyncTask<String, Void, String> {
	        JSONObject jsonObj = null;
	        JSONArray jsonArray = null;
		 	private int from; 
		 	private int to; 
		    initOperation(int from, int to) {
		 	  this.from = from;
		 	  this.to   = to;
		    }
	        @Override
	        protected void onPreExecute() {
	        }
	        @Override
	        protected String doInBackground(String...params) {
		        	uploadData(from);
	            return "Executed";
	        }
	     
	        @Override
	        protected void onPostExecute(String result) {
	    		// A null body means this page's request failed; the footer stops. cur_page is still
	    		// advanced at the end, so the next scroll asks for the following page.
	    		if(resultof == null) {
			        Toast toast = Toast.makeText(getApplicationContext(), "\ufffd\u03fd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\u0534\u03f4\ufffd. \ufffd\u067d\ufffd \ufffd\u00f5\ufffd \ufffd\ufffd \ufffd\u05bc\ufffd\ufffd\ufffd.", Toast.LENGTH_SHORT);
			        toast.show();
			        dobList.finishLoading();
	     		} else {
			  	       	try {
	            		jsonObj = new JSONObject(resultof);
			  	        jsonArray = jsonObj.getJSONArray("data");
			  	        gl_num = jsonObj.getString("num");
			  	        // For example, a reply with num "25" and totalpage "3" allows pages 1 to 3
			  	        // to be requested.
			  	        gl_totalpage = jsonObj.getString("totalpage");
			  	        Log.e("torrent",gl_num);
	                	if(gl_num != "0") {
	                        for (int i = 0; i < jsonArray.length(); i++)            {
	                        JSONObject c = jsonArray.getJSONObject(i);
						        // Each row must carry uid, nm, file_01, display_num, view_yn, url,
						        // cate_b_nm, item_count and new_yn; a missing key throws
						        // JSONException and stops the loop.
						        item = new Items("str1","str2","str3", 
								 		c.getString("uid"),		
								 		c.getString("nm"),		
								 		c.getString("file_01"),
										c.getString("display_num"),
										c.getString("view_yn"),
										c.getString("url"),
										c.getString("cate_b_nm"),
										c.getString("item_count"),
										c.getString("new_yn"),
										c.getString("item_count"));			
					        	arrayItem.add(item);
					            adapter_item.notifyDataSetChanged();
	                        }
	                	}
	                	
	                	// While searching, the title is redrawn with the count from this reply,
	                	// e.g. "(25):" before the keyword.
	                	if(!searchkeyword.equals("")) {
	                		topf.setText(Html.fromHtml(title+"("+gl_num+"):"+searchkeyword));
	        	        }
	                	
	                	// Closing the footer lets DobList call onLoadMore again on the next scroll
	                	// to the end.
	                	dobList.finishLoading();
	                	
			    } catch (JSONException e) {
			       	dobList.finishLoading();
			       	e.printStackTrace();
			    }
	    	} 
	    	cur_page++;
       }
   }
	  
	  /**
	   * Sends a POST whose multipart body holds only a closing boundary and, on HTTP 200, stores
	   * the whole response text in resultof; on any other code or an exception resultof keeps its
	   * previous value.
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
	    			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary===================================");
	    			
	    			DataOutputStream dataOS = new DataOutputStream(conn.getOutputStream());		
	    			
	    					dataOS.writeBytes("--==================================--\r\n");
	    					dataOS.writeBytes("\r\n");	

	    			int responseCode = conn.getResponseCode();				
	    			if (responseCode == HttpURLConnection.HTTP_OK) {
	    				InputStream is = conn.getInputStream();
	    				ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    			 
	    				byte[] bufferArray = new byte[1024];
	    				int bytesRead;
	    			 
	    				// Bytes are collected in 1024-byte chunks until read returns -1 and
	    				// decoded once at the end, so a multi-byte character split across chunks
	    				// is still decoded whole; new String uses the platform charset, UTF-8 on
	    				// Android.
	    				while ((bytesRead = is.read(bufferArray)) != -1)
	    					baos.write(bufferArray, 0, bytesRead);
	    				byte[] bytesReceived = baos.toByteArray();
	    				baos.close();
	    				is.close();
	    				Log.e("LOG2", new String(bytesReceived));
	    				resultof = new String(bytesReceived);	
	    			} else {
	    				Log.e("LOG", String.format(
	    						"Received the response code %d from the URL %s",
	    						responseCode, url));		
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
	   * Fetches one list page synchronously into resultof, so it must run off the main thread;
	   * both callers invoke it from doInBackground.
	   */
	  private void uploadData(int page) {
			try {
				// The page number comes from cur_page, so a new page request must not start until
				// the previous onPostExecute has advanced it. The keyword is UTF-8 form-encoded,
				// e.g. "low fat" becomes "low+fat", and an empty keyword sends an empty s_word.
				URL url = new URL(DeveloperKey.FORM_TARGET_URL_CateList +"&page="+cur_page+"&list_uid="+uid+"&s_word="+URLEncoder.encode(searchkeyword, "UTF-8"));
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();		
				conn.setDoOutput(true);
				conn.setDoInput(true);
				conn.setUseCaches(false);
				conn.setRequestMethod("GET");
				conn.setRequestProperty("Connection", "Keep-Alive");
				conn.setRequestProperty("Content-Type", "multipart/form-data; boundary===================================");
				
				DataOutputStream dataOS = new DataOutputStream(conn.getOutputStream());		
						dataOS.writeBytes("--==================================--\r\n");
						dataOS.writeBytes("\r\n");	
						dataOS.close();

				int responseCode = conn.getResponseCode();				
				if (responseCode == HttpURLConnection.HTTP_OK) {
					InputStream is = conn.getInputStream();
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
				 
					byte[] bufferArray = new byte[1024];
					int bytesRead;
				 
					while ((bytesRead = is.read(bufferArray)) != -1)
						baos.write(bufferArray, 0, bytesRead);
					byte[] bytesReceived = baos.toByteArray();
					baos.close();
					is.close();
					Log.e("LOG2", new String(bytesReceived));
					resultof = new String(bytesReceived);	
				} else {
					Log.e("LOG", String.format(
							"Received the response code %d from the URL %s",
							responseCode, url));		
					// Clearing resultof makes onPostExecute show the failure toast instead of
					// parsing the previous page's body a second time.
					resultof = null;
				}		
				conn.disconnect();
			} catch (MalformedURLException e) {
				Log.e("erroe_upload", "error_MalformedURLException");					
				e.printStackTrace();
			} catch (IOException e) {
				Log.e("erroe_upload", "error_IOException");			
				// Same reason as the non-200 branch: an I/O failure must not leave an older body
				// in resultof.
				resultof = null;
				e.printStackTrace();
			}
		}
	  
	    /**
	     * Runs uploadData in the background and leaves the body in resultof without parsing it, so
	     * nothing is added to the list.
	     */
	    private class sendingpost33333 extends AsyncTask<Void, Void, Void> {
	     
	        JSONObject jsonObj = null;
	        JSONArray jsonArray = null;
	    @Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	    }
	 
	    @Override
	    protected Void doInBackground(Void... params) {
	    	uploadData(0);
	    	return null;
	    	}
	    @Override
	    protected void onPostExecute(Void result) {
	    }
	   }
	  
	  

	  @Override
	  protected void onActivityResult(int requestCode, int resultCode, Intent data) {}

	  /**
	   * Public callback that closes this activity.
	   */
	  public void aed_callback(){
	       finish();
	}

	public void aed2_callback(){
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Puts one fixed entry into the bundle before super runs, so the saved state is never
		// empty; nothing in this class reads it back.
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
				"WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);
	}
	  
	@Override
	public void onUpdateMapAfterUserInterection() {
	}
	 
    @Override
    public void onStart() {
		// Refreshes the badge with the current size of DeveloperKey.ArrDamgi_Uid, so a change made
		// on another screen shows when this one becomes visible again.
		View v = getSupportActionBar().getCustomView();
		TextView damgicount = (TextView) v.findViewById(R.id.damgi_count);
    	damgicount.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));
        super.onStart();
    }
    public void onResume() {
		View v = getSupportActionBar().getCustomView();
		TextView damgicount = (TextView) v.findViewById(R.id.damgi_count);
    	// Repeated on resume so the badge is also correct when returning from a dialog or another
    	// activity without passing through onStart.
    	damgicount.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));
        super.onResume();
    }
    
    public void onDestroy() {
        // Scans the running processes for one named DeveloperKey.pakageName to decide between
        // releasing the ad view and starting IntroActivity.
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE); 
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses(); 
        String prockeck = "N";
        for (int i = 0; i < list.size(); i++){ 
            if(list.get(i).processName.equals(DeveloperKey.pakageName)){
            	prockeck = "Y";
            } 
        } 
        if(prockeck.equals("Y")){
        	Log.e("torrent", "ItemList   onDestroy() \ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\u0573\ufffd???");
            // AdView 소멸.
            if (mAdView != null) {
              mAdView.destroy();
            }
        }else{
        	Log.e("torrent", "ItemList   onDestroy() \ufffd\ufffd \ufffd\u05fe\ufffd\ufffd\ufffd");
			   Intent introIntent ;
			   introIntent = new Intent(this, IntroActivity.class);
			   // Starts IntroActivity with CLEAR_TOP when no running process matched the package
			   // name.
			   introIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			   startActivity(introIntent);
        }

	super.onDestroy();

    }
    
    
    
	@Override
	public void onBackPressed() {
		// Back first closes an open side menu; only when the menu is closed does it return to
		// MainActivity and finish this screen.
		if (menu.isMenuShowing()) {
			menu.toggle();
		} else {
            Intent intent = new Intent(getApplication(),MainActivity.class);
            startActivity(intent);
            finish();			
		}
	}	    
    
    
}
