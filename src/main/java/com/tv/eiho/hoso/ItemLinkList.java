/*
 * Shows a paged list of link items fetched as JSON from a server, and acts on a row's button by
 * opening an external player, a magnet link or a store page. onCreate reads the intent extras,
 * builds the custom action bar, loads the banner and interstitial ads, and requests page 1 through
 * initDobList. Each page request goes from addDummyData to the initOperation task: its background
 * step calls uploadData to fill resultof, and its onPostExecute parses that into arrayItem and
 * advances cur_page. Later pages come from the list's load-more callback, which stops once
 * cur_page passes gl_totalpage. The fields cur_page, resultof and gl_totalpage are shared by every
 * page request and are written on both the background and UI threads.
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
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemLinkList extends SherlockFragmentActivity implements TouchableWrapper.UpdateMapAfterUserInterection,
View.OnClickListener, YouTubePlayer {
	private ActionBar actionBar;
	/**
	 * Filled from the launching intent's extras in onCreate; Bundle.getString yields null for a
	 * missing key, so the "" default of searchkeyword is lost when that extra is absent.
	 */
	private String uid, title, ItemNum, searchkeyword = "", toption;

	private TextView topf;

	private ListView list;
	private ItemAdapter_linklist adapter_item;
	private Items item;
	/**
	 * Backing list handed to the adapter in onCreate; pages only append to it, so rows from
	 * earlier pages stay in place.
	 */
	private ArrayList<Items> arrayItem = new ArrayList<Items>();
	private ImageView noItems; 

	/****** 페이징 관련 *******/
	private int psize = 10;
	/**
	 * Number of the next page to request; reset to 1 in onCreate and increased by one after each
	 * response is handled, whether it parsed or not.
	 */
	private int cur_page = 1;
	/**
	 * Raw body of the latest successful response, written by uploadData on the background thread
	 * and read by onPostExecute on the UI thread.
	 */
	private String resultof = null;
	/**
	 * Shown for a link row outside categories 6 and 7; separate from pd, which covers page loads.
	 */
	private ProgressDialog dialog;
	SQLiteDatabase db;
	MySQLiteOpenHelper helper;

	/**
	 * Progress dialog for the page request in flight; replaced on each addDummyData call and
	 * dismissed in every branch of onPostExecute.
	 */
	private ProgressDialog pd; 
	/**
	 * Item count and page count from the last parsed response, kept as strings; gl_totalpage stays
	 * null until a response parses, and while null it blocks load-more.
	 */
	private String gl_num,gl_totalpage;

	/**
	 * Load-more helper registered on the list in initDobList.
	 */
	private DobList dobList;
	private String DamgiClick = "no";
	private int delete_int = 0;

	private String MainDownurl,MainDownfile_01,MainDownAdCheck_outAll = "Y";

	private ProgressDialog progressDialog;
	
	private Thread.UncaughtExceptionHandler mUncaughtExceptionHandler;
	private AdView mAdView;
	/**
	 * Full-screen ad loaded once in onCreate and shown only through displayInterstitail.
	 */
	private InterstitialAd interstitial;


	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The launching intent must carry extras: getExtras() returns null when there are none,
		// and the lines below would then throw.
		Intent intent = getIntent();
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
		// Action bar views are looked up through its custom view, not through the activity layout.
		View v = getSupportActionBar().getCustomView();
		
		topf = (TextView) v.findViewById(R.id.top_title);
		// The title comes from a static field rather than the extras, so it shows whatever item_nm
		// was last set, for example by the link branch of the row button below.
		topf.setText(DeveloperKey.item_nm);
		
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
            .build(); 
        mAdView.loadAd(adRequest);
		
		ImageView drawerbtn = (ImageView) v.findViewById(R.id.drawerbtn);
		drawerbtn.setImageResource(R.drawable.awwor);

        TextView damgicount = (TextView) v.findViewById(R.id.damgi_count);
        // The badge shows the size of the shared ArrDamgi_Uid list; onStart and onResume refresh
        // it.
        damgicount.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));
        
		Button button = (Button) v.findViewById(R.id.damgilist);
		ImageView view = (ImageView) v.findViewById(R.id.icon_number_round);

		Button searchbtn = (Button) v.findViewById(R.id.searchbtn);
		
		searchbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    FragmentManager fm = getSupportFragmentManager(); 
			    SearchPopup sdialog = new SearchPopup();

			    sdialog.show(fm, "insd"); 
			} 

		});
		
		drawerbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}

		});
        
		// The search button is hidden right after its listener is set, and nothing in this class
		// shows it again, so the popup cannot be opened from here.
		searchbtn.setVisibility(View.GONE);

		cur_page = 1;

			list = (ListView) findViewById(R.id.mListView);
			initDobList(findViewById(R.layout.activity_main), list);

			noItems = (ImageView) findViewById(R.id.noItems);
			// The adapter is given arrayItem itself, so onPostExecute only has to append rows and
			// call notifyDataSetChanged for them to appear.
			adapter_item = new ItemAdapter_linklist(ItemLinkList.this, R.layout.listitem_linklist, arrayItem);
			
			list.setAdapter(adapter_item);
			
			// Loaded once here; displayInterstitail shows it only after this load has finished.
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId(DeveloperKey.ADKeyTorrentDown);
			AdView adView2 = (AdView) findViewById(R.id.adView);
			AdRequest adRequestd = new AdRequest.Builder().build();
			interstitial.loadAd(adRequestd); 
			
		// Tapping a row does nothing; every action runs through the adapter's button callback
		// below.
		list.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});

		adapter_item
				.setOnButtonClickListener(new ItemAdapter_linklist.onButtonClickListener() {

					@Override
					public void onButton1Click(final Items data, View view, int position) {
						
						// Rows whose chk is "link" go to the player or select the item; any other
						// value is handled as a torrent row through its magnet_url.
						if (data.chk.equals("link")){
							// Categories 6 and 7 are handed to an external player app by a
							// custom-scheme URI built from the row's nm and msg_01; without that
							// app the user is offered its store page.
							if(data.cate_uid.equals("6") || data.cate_uid.equals("7")){
								if (isAppInstalled("com.nhn.android.naverplayer")){
									
									Intent i = new Intent(Intent.ACTION_VIEW);
									i.setData(Uri.parse("naverplayer://vod_play?curVideoEncodingOptionId=480P_854_1024_128&playTime=0&isAdult=N&title="+data.nm+"&videoQualityList=(\uace0\ud654\ufffd????,"+data.msg_01+")"));

									view.getContext().startActivity(i);
									
									// Counts launches so an ad shows on every naver_chknum-th one:
									// with naver_chknum 3, launches 3, 6 and 9 call
									// displayInterstitail. naver_chknum must not be zero, or the
									// modulo throws ArithmeticException.
									DeveloperKey.naver_numindex++;
									Log.e("torrent", "DeveloperKey.naver_chknum = "+DeveloperKey.naver_numindex);
									if (DeveloperKey.naver_numindex % DeveloperKey.naver_chknum == 0){
										displayInterstitail();
									}
									
								}else{
									
									AlertDialog.Builder alert = new AlertDialog.Builder(
											view.getContext());

									alert.setTitle(DeveloperKey.msg_08)
											.setMessage(DeveloperKey.msg_09)
											.setIcon(android.R.drawable.ic_menu_save)
											.setPositiveButton(
													android.R.string.yes,
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int whichButton) {
															String name = "https://play.google.com/store/apps/details?id=com.nhn.android.naverplayer";
															Intent intent = new Intent(
																	Intent.ACTION_VIEW,
																	Uri.parse(name));
															// setPackage limits the intent to the store app, so
															// startActivity throws ActivityNotFoundException on
															// a device without it.
															intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
															intent.setPackage("com.android.vending");
															startActivity(intent);
															dialog.dismiss();
															return;
														}

													})
											.setNegativeButton(
													android.R.string.no,
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int whichButton) {
														dialog.dismiss();
														return;
														}
													}).show();									
									
								}
							}else{
								// These static fields are global. uploadData reads uid, and the
								// bar's title reads item_nm.
								DeveloperKey.uid = data.uid;
								DeveloperKey.item_nm = data.nm;
								dialog = ProgressDialog.show(ItemLinkList.this,	"", DeveloperKey.msg_01, true);
								dialog.show();								
							}
						}else{
							//[맹렬 토렌트 다운로드]
							if (isAppInstalled("com.utorrent.client") || isAppInstalled("com.utorrent.client.pro")){
									AlertDialog.Builder alert = new AlertDialog.Builder(
											view.getContext());	
									alert.setTitle(data.nm)
									.setMessage(DeveloperKey.msg_05)
									.setIcon(android.R.drawable.ic_menu_save)
									.setPositiveButton(
											android.R.string.yes,
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int whichButton) {
													
													// Unlike the counted launches elsewhere, every
													// confirmed download tries to show the interstitial
													// first.
													displayInterstitail();
													// The magnet URI goes to whichever installed app
													// handles it through ACTION_VIEW; the installed
													// check above does not pin the package.
													Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.magnet_url));
													intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
													startActivity(intent);
													dialog.dismiss();
													return;
												}

											})
									.setNegativeButton(
											android.R.string.no,
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int whichButton) {
													dialog.dismiss();
													return;
												}
											}).show();
							}else{
								
								AlertDialog.Builder alert = new AlertDialog.Builder(
										view.getContext());

								alert.setTitle(DeveloperKey.msg_06)
										.setMessage(DeveloperKey.msg_09)
										.setIcon(android.R.drawable.ic_menu_save)
										.setPositiveButton(
												android.R.string.yes,
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int whichButton) {
														
														// Counted only when the user accepts the install
														// prompt: with torrentchknum 2, the second and
														// fourth acceptances call displayInterstitail.
														DeveloperKey.torrentchknumindex++;
														Log.e("torrent", "DeveloperKey.torrentchknumindex = "+DeveloperKey.torrentchknumindex);
														if (DeveloperKey.torrentchknumindex % DeveloperKey.torrentchknum == 0){
															displayInterstitail();
														}

														String name = "https://play.google.com/store/apps/details?id=com.utorrent.client";
														Intent intent = new Intent(
																Intent.ACTION_VIEW,
																Uri.parse(name));
														intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
														intent.setPackage("com.android.vending");
														startActivity(intent);
														dialog.dismiss();
														return;
													}

												})
										.setNegativeButton(
												android.R.string.no,
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int whichButton) {
													dialog.dismiss();
													return;
													}
												}).show();																																													
							}		
							
						}
					}

					@Override
					public void onButton2Click(Items data, View view, int index) {

					}

					@Override
					public void onButton3Click(Items data, View view, int index) {

					}

					@Override
					public void onButton4Click(Items data, View view, int index) {
						
					}
					
				});

	}
	
	/**
	 * Reports true unless the package lookup throws NameNotFoundException; no other exception is
	 * caught here.
	 */
	boolean isAppInstalled(String strAppPackage) {
		 PackageManager pm = getApplication().getPackageManager();
		 boolean isInstall = true;
		 
		 try {
			 pm.getPackageInfo(strAppPackage, PackageManager.GET_ACTIVITIES);
		 } catch (PackageManager.NameNotFoundException e) {
			 isInstall = false;
		 }
		 return isInstall;
		}

	/**
	 * Does nothing while the ad is still loading or failed to load, and no new ad is requested
	 * here.
	 */
	public void displayInterstitail() {
		if (interstitial.isLoaded()) {
		  interstitial.show();
		}
	}
	
	/***** 페이징 관련 *****/
	private void initDobList(View rootView, ListView listView) {
		// Registers the list with DobList, adds its loading footer and sets the load-more
		// callback; if register throws NoListviewException it is only logged, and the footer and
		// callback are never set.
		dobList = new DobList();

		try {
			Log.e("onloadmore", "onloadmore");
			dobList.register(listView);
			dobList.addDefaultLoadingFooterView();
			dobList.setOnLoadMoreListener(new OnLoadMoreListener() {
				@Override
				public void onLoadMore(int lastItem) {
					Log.e("onloadmore", "onloadmore");
					// gl_totalpage is set only when a response has been parsed; before that the
					// loading footer only stops. For example, with "3", pages 1 to 3 are requested
					// and the fourth call only stops the loading footer.
					if (gl_totalpage != null && cur_page <= Integer.valueOf(gl_totalpage).intValue()) {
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
			// Starts and at once ends the central loading view; when no empty view is set, the
			// exception is logged and loading is still finished.
			dobList.startCentralLoading();
			dobList.finishLoading();
	
		} catch (NoEmptyViewException e) {
			e.printStackTrace();
			dobList.finishLoading();
		}
		// Page 1 is requested directly because onLoadMore refuses any page while gl_totalpage is
		// still null.
		addDummyData(cur_page);
	
	}

	protected void addDummyData(int cur_page) {
		// The dialog is cancelable, but cancelling only dismisses it; the request keeps running
		// and its result is still applied.
		pd = ProgressDialog.show(this, "", DeveloperKey.msg_01, true, true,
				new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						pd.dismiss();
					}
				});
		pd.show();
		// A fresh task is built per page because an AsyncTask instance can be executed only once;
		// the page and psize go into its from and to fields.
		initOperation initope = new initOperation(cur_page, psize);
		initope.execute();

	}

	/**
	 * Loads one page: the background step fills resultof, and onPostExecute turns it into rows on
	 * the UI thread.
	 */
	private class initOperation extends AsyncTask<String, Void, String> {
		JSONObject jsonObj = null;
		JSONArray jsonArray = null;
		int from = 0;
		int to = 0;

		initOperation(int from, int to) {
			this.from = from;
			this.to = to;
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... params) {
			// resultof is shared by all tasks and is written only on HTTP 200. After a non-200
			// response or an I/O error it is cleared, so no earlier response is parsed again.
			uploadData(from);
			return "Executed";
		}

		@Override
		protected void onPostExecute(String result) {
			// resultof is null when this page's request failed; then nothing is parsed here.
			if (resultof != null) {
				try {
					jsonObj = new JSONObject(resultof);
					jsonArray = jsonObj.getJSONArray("data");

					gl_num = jsonObj.getString("num"); // 총 갯수
					gl_totalpage = jsonObj.getString("totalpage"); // 페이지수

					// When num is "0" no rows are added, but totalpage has already been stored, so
					// the paging limit still updates.
					if (!"0".equals(gl_num)) {
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject c = jsonArray.getJSONObject(i);

							// Each key is read with getString, so a row missing any of these keys
							// throws JSONException and ends the loop, while rows already appended
							// stay in the list. Several keys feed more than one constructor
							// argument.
							item = new Items(c.getString("uid"), // uid
									c.getString("item_uid"), // item_uid
									c.getString("nm"), // nm
									c.getString("foption"), // option
									c.getString("link"), // link
									c.getString("msg_01"), // link_msg_01
									c.getString("msg_02"), // link_msg_02
									c.getString("magnet_url"), // item_addr
									c.getString("yong"), // item_phone
									c.getString("wdate"), // torrent_key
									c.getString("id"), // seasonsepi_uid
									c.getString("wdate"), // idx
									c.getString("magnet_url"), // currenttime
									c.getString("yong"), // che
									c.getString("yong"), // map_count
									c.getString("yong"), // click_status
									c.getString("msg_01"), // totalrel
									c.getString("msg_02"), // dayly_uid
									c.getString("dayly_key") // dayly_key
									);

							arrayItem.add(item);
							// Notifying per row redraws the list as each row is appended.
							adapter_item.notifyDataSetChanged();
						}						
						
					}
					pd.dismiss();
					dobList.finishLoading();
										
				} catch (JSONException e) {
					pd.dismiss();
					Toast.makeText(getApplicationContext(), DeveloperKey.msg_10, Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				pd.dismiss();
				dobList.finishLoading();
				Toast.makeText(getApplicationContext(), DeveloperKey.msg_10, Toast.LENGTH_SHORT).show();
			}
			// Runs after every branch, so a page whose request or parse failed is skipped: if page
			// 2 fails, the next load-more asks for page 3.
			cur_page++;
		}

		@Override
		protected void onProgressUpdate(Void... values) {

		}
	}
	
	
	/**
	 * Sends a POST whose body is only a closing multipart boundary and, on HTTP 200, stores the
	 * response body in resultof; other codes and exceptions leave resultof as it was.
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
			// "multipart/form-data" 를 명시해야 하며 반드시 Boundary 를 정의해야 한다.
			conn.setRequestProperty("Content-Type","multipart/form-data; boundary===================================");

			DataOutputStream dataOS = new DataOutputStream(conn.getOutputStream());

			dataOS.writeBytes("--==================================--\r\n");

			dataOS.writeBytes("\r\n");

			int responseCode = conn.getResponseCode();

			if (responseCode == HttpURLConnection.HTTP_OK) {
				InputStream is = conn.getInputStream();

				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] byteBuffer = new byte[1024];
				byte[] byteData = null;
				int nLength = 0;

				while ((nLength = is.read(byteBuffer, 0, byteBuffer.length)) != -1) {
					baos.write(byteBuffer, 0, nLength);
				}
				byteData = baos.toByteArray();
				baos.close();
				is.close();

				Log.e("LOG2", new String(byteData));
				resultof = new String(byteData);
			} else {
				Log.e("LOG",String.format("Received the response code %d from the URL %s",responseCode, url));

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
	 * Runs on the task's background thread; its only output is the shared resultof field, which
	 * onPostExecute reads.
	 */
	private void uploadData(int page) {
		try {
			
			// The request depends on DeveloperKey.uid and cur_page, with a page size fixed at 100.
			// The uid is changed by the list's item click.
			URL url = new URL(DeveloperKey.FORM_TARGET_URL_cate_pop2+DeveloperKey.uid+"&pagesize=100&page="+cur_page);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("GET");

			conn.setRequestProperty("Connection", "Keep-Alive");
			// "multipart/form-data" 를 명시해야 하며 반드시 Boundary 를 정의해야 한다.
			conn.setRequestProperty("Content-Type",
					"multipart/form-data; boundary===================================");

			DataOutputStream dataOS = new DataOutputStream(conn.getOutputStream());
			
			dataOS.writeBytes("--==================================--\r\n");

			dataOS.writeBytes("\r\n");

			int responseCode = conn.getResponseCode();

			if (responseCode == HttpURLConnection.HTTP_OK) {
				InputStream is = conn.getInputStream();

				// The body is read in 1024-byte chunks until read returns -1, then decoded with
				// the platform's default charset.
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] byteBuffer = new byte[1024];
				byte[] byteData = null;
				int nLength = 0;

				while ((nLength = is.read(byteBuffer, 0, byteBuffer.length)) != -1) {
					baos.write(byteBuffer, 0, nLength);
				}
				byteData = baos.toByteArray();
				baos.close();
				is.close();

				Log.e("LOG2", new String(byteData));
				resultof = new String(byteData);
			} else {
				// Any code other than 200 clears resultof, so onPostExecute shows the error toast
				// instead of parsing.
				Log.e("LOG",
						String.format("Received the response code %d from the URL %s",responseCode, url));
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

	/**
	 * Builds the standalone player intent starting at 0 ms with autoplay and lightbox mode on,
	 * then launches it.
	 */
	private void youtubeplay(String VID) {
		Intent intentdsf = YouTubeStandalonePlayer.createVideoIntent(this, "YOUR_YOUTUBE_API_KEY",
				VID, 0, true, true);
		startActivity(intentdsf);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
	/**
	 * Closes this screen when called; aed2_callback below does nothing.
	 */
	public void aed_callback() {
		finish();
	}
	
	public void aed2_callback() {
	}
	

	/**
	 * Called when the activity is saving its instance state.
	 * Puts a placeholder entry into the saved state before saving it.
	 *
	 * @param outState The Bundle for the saved instance state. 
	 */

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
		  // Refreshes the badge count each time the screen becomes visible, so changes made to the
		  // shared list while it was hidden show up.
		  TextView damgicount = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.damgi_count);
	      damgicount.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));
	      
	    super.onStart();
	}

	
     @Override
	 public void onDestroy() {
    	    // Looks for a running process whose name equals DeveloperKey.pakageName; the loop
    	    // keeps scanning after a match, but prockeck only ever moves from "N" to "Y".
    	    ActivityManager am = (ActivityManager)getSystemService (ACTIVITY_SERVICE);
    		List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
    		String prockeck = "N";
    		for(int i=0;i<list.size();i++){
    			if(list.get(i).processName.equals(DeveloperKey.pakageName)){
    				prockeck = "Y";
    			}
    		}	
    		
    		// If the process is running, only the banner is destroyed; otherwise IntroActivity is
    		// started with FLAG_ACTIVITY_CLEAR_TOP. super.onDestroy runs in both cases.
    		if(prockeck.equals("Y")){
    			Log.e("torrent", "ItemList   onDestroy() ?\ufffd\ufffd ?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd");
    			if (mAdView != null) {
    			    mAdView.destroy();
    			}
    		}else{
    			Log.e("torrent", "ItemList   onDestroy() ?\ufffd\ufffd \uc8fd\uc5c7?\ufffd\ufffd");
    			Intent intent = new Intent(ItemLinkList.this, IntroActivity.class); 
    			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
    			startActivity(intent);	  
    		}
    		super.onDestroy();
    		
	}
	
	@Override
	public void onResume(){
		 TextView damgicount = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.damgi_count);
	      damgicount.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));
	      
	      super.onResume();
	}
	
	/**
	 * Back closes this screen, the same as the drawer button.
	 */
	@Override
	public void onBackPressed() {
	    finish();
	}
	
	/**
	 * Prints th and then each of its causes in turn into one string; a null th gives an empty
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
	 * Every YouTubePlayer method from here on is empty or returns 0 or false; they only satisfy
	 * the interface, and youtubeplay starts a separate player by intent instead.
	 */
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


}
