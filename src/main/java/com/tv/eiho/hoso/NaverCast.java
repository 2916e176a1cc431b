/*
 * Shows a paged list of items fetched as JSON from a server, lets the user bookmark items in a
 * local SQLite table, and offers a button that opens an external player app or offers to install
 * it. onCreate builds the action bar, the adapter and the DobList paging wrapper, and initDobList
 * then issues the first request. Each later page is requested when DobList reports the end of the
 * list. A request goes through addDummyData, which shows a progress dialog and starts
 * initOperation: its background step fills the shared resultof field through uploadData, and
 * onPostExecute parses that field on the UI thread, appends to arrayItem, dismisses the dialog and
 * advances cur_page.
 */
package com.tv.eiho.hoso;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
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
 * The activity also acts as the TouchableWrapper callback, answering
 * onUpdateMapAfterUserInterection with a toast.
 */
public class NaverCast extends SherlockFragmentActivity implements TouchableWrapper.UpdateMapAfterUserInterection{
	private ActionBar actionBar;
	/**
	 * These hold the launch extras read in onCreate, each defaulting to "" when absent.
	 */
	private String cate_uid, title, searchkeyword = "",toption,bsk_uid,cate;
	private LinearLayout adWrapper = null;
	private ListView list;
	private ProgressDialog pd;
	/**
	 * Backing list shared with adapter_item. The shown code only appends to it, one parsed page
	 * after another, so pages accumulate in request order.
	 */
	private ArrayList<Items> arrayItem = new ArrayList<Items>();
	private ItemAdapter_navercast adapter_item;
	private Items item;

	private Thread.UncaughtExceptionHandler mUncaughtExceptionHandler;
	private DobList dobList;

	private TextView topf;
	
	/**
	 * Passed to initOperation as its second argument, where it is stored in the field to.
	 */
	private int psize = 10;
	/**
	 * The next page number to request. It starts at 1 and is raised by one in onPostExecute after
	 * every reply, success or failure.
	 */
	private int cur_page = 1;
	private String AdCheck_outAll = "Y";
	private String MainDownAdCheck_outAll = "Y";

	/**
	 * The raw body of the last HTTP reply. It is written by the AsyncTask's background thread and
	 * then read by onPostExecute on the UI thread, so only one request should be in flight at a
	 * time.
	 */
	private String resultof = null,MainDownurl,MainDownfile_01;

	private String ItemNum = "";
	
	private SlidingMenu menu;
	private Button close;
	private ImageView notice_img;
	private TextView notice;
	private InterstitialAd interstitial;
	private AdView mAdView;
	private static final String TAG = "GCM";
	/**
	 * Both are set from the "num" and "totalpage" keys of the last parsed reply and stay null
	 * until the first successful parse.
	 */
	private String gl_num,gl_totalpage;
	/**
	 * db and helper are created anew on each bookmark click in onButton3Click.
	 */
	SQLiteDatabase db;
	MySQLiteOpenHelper helper;
	/**
	 * Wires the whole screen together. The list and adapter must exist before initDobList, because
	 * initDobList immediately starts the first page load into adapter_item.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The previous default handler is saved before the new one is installed.
		// UncaughtExceptionHandlerApplication forwards to it, and reading it after the swap would
		// make the handler call itself.
		mUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionHandlerApplication());
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		// A launch without extras, such as a link, reads each of them as "". The reload button
		// below passes all six as empty strings rather than leaving them out.
		Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
		cate_uid = extras.getString("cate_uid", "");
		title = extras.getString("title", "");
		searchkeyword = extras.getString("searchkeyword", "");
		toption =extras.getString("toption", "");
		bsk_uid =extras.getString("bsk_uid", "");
		cate =extras.getString("cate", "");
		



		// Case2: 커스텀뷰를 세팅하고 싶을 때 - 아래 라인 두 줄을 추가하세요.

		actionBar = getSupportActionBar();
		// The custom action bar layout supplies every control looked up later through
		// getCustomView(), such as damgi_count, top_title and the buttons.
		actionBar.setCustomView(R.layout.abs_layout);
		actionBar.setIcon(R.drawable.transicon);
		
		  
		// Hides the parent container of the home icon, so only the custom view shows at the left
		// of the bar.
		View homeIcon = findViewById(android.R.id.home);
		((View) homeIcon.getParent()).setVisibility(View.GONE);

		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayHomeAsUpEnabled(false);

		// The content view must be set before findViewById can find mListView below.
		setContentView(R.layout.activity_main);
		
		cur_page=1;

		Log.e("torrent", "\uad11\uace0?\ufffd\ufffd?\ufffd\ufffd0");

		
		list = (ListView) findViewById(R.id.mListView);
		adapter_item = new ItemAdapter_navercast(NaverCast.this, R.layout.listitem_navercast, arrayItem);
		list.setAdapter(adapter_item);
		initDobList(findViewById(R.layout.activity_main), list);
		
		// 메인 광고를 출력한다.
		interstitial = new InterstitialAd(NaverCast.this);
		interstitial.setAdUnitId(DeveloperKey.ADKeyMain);

		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				Log.e("torrent", "?\ufffd\ufffd?\ufffd\ufffd\ubc84\uce90?\ufffd\ufffd?\ufffd\ufffd=" + DeveloperKey.ADKeyMainChk);
				displayInterstitail();
			}

			@Override
			public void onAdClosed() {
				Log.e("torrent", "\uad11\uace0f?\ufffd\ufffd?\ufffd\ufffdd");
			}
		});
		
		
		View v = getSupportActionBar().getCustomView();
		
		TextView damgicount =(TextView) v.findViewById(R.id.damgi_count);
		// Shows how many uids ArrDamgi_Uid holds. onStart and onResume refresh the same label.
		damgicount.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));

		
		// 액션바의 TextView에 타이틀을 설정
		topf = (TextView) v.findViewById(R.id.top_title);
		topf.setText(DeveloperKey.msg_03);

		Button damgilist = (Button) v.findViewById(R.id.damgilist);
		ImageView icon_number_round = (ImageView) v.findViewById(R.id.icon_number_round);
		// The round icon and the damgilist button do the same thing: they open Allplay in "damgi"
		// mode with uid "0" when the list is non-empty, and otherwise show a toast.
		icon_number_round.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (DeveloperKey.ArrDamgi_Uid.size() > 0) {
					Intent intent = new Intent(getApplication(),
							Allplay.class);
					intent.putExtra("uid","0");
					intent.putExtra("title", "?\ufffd\ufffd\uae30\ub9ac?\ufffd\ufffd?\ufffd\ufffd(" +Integer.toString(DeveloperKey.ArrDamgi_Uid.size())+")");
					intent.putExtra("toption", "damgi");
					intent.putExtra("searchkeyword", "");
					startActivity(intent);
				}
				else
				{
					Toast.makeText(
							getApplicationContext(),
							"?\ufffd\ufffd\uae30\ubaa9\ub85d\uc774 ?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd",
							Toast.LENGTH_SHORT).show();
				}
				
			}

		});
		damgilist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (DeveloperKey.ArrDamgi_Uid.size() > 0) {
					Intent intent = new Intent(getApplication(),
							Allplay.class);
					intent.putExtra("uid","0");
					intent.putExtra("title", "?\ufffd\ufffd\uae30\ub9ac?\ufffd\ufffd?\ufffd\ufffd("+Integer.toString(DeveloperKey.ArrDamgi_Uid.size())+")");
					intent.putExtra("toption", "damgi");
					intent.putExtra("searchkeyword", "");
					startActivity(intent);
					
					}
				else
				{
					Toast.makeText(
							getApplicationContext(),
							"?\ufffd\ufffd\uae30\ubaa9\ub85d\uc774 ?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd",
							Toast.LENGTH_SHORT).show();
				}
			}

		});

		ImageView drawer = ((ImageView) v.findViewById(R.id.drawerbtn));
		drawer.setImageResource(R.drawable.awwor);
		// The back-arrow drawer button only closes this screen.
		drawer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		
		// 공지 리스트
		Button gongyu = (Button) v.findViewById(R.id.gongyu);
		gongyu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplication(),
						NoticeList.class);
				intent.putExtra("uid", "230");
				intent.putExtra("title", "?\ufffd\ufffd\ufffd??????");
				intent.putExtra("searchkeyword", "");
				// CLEAR_TOP lets an existing NoticeList instance in the task be brought forward
				// instead of stacking a second one.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});		
		Button searchbtn = ((Button) v.findViewById(R.id.searchbtn));
		searchbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FragmentManager fm = getSupportFragmentManager();
				SearchPopup searchPopup = new SearchPopup();
				searchPopup.show(fm, "insd");
			}
		});
		
		ImageView reload = ((ImageView) v.findViewById(R.id.reload));
		reload.setVisibility(View.VISIBLE);
		// Restarts this screen with all extras empty and finishes the current one, so the new
		// instance starts over at page 1 with an empty list.
		reload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("torrent", "?\ufffd\ufffd\ub85c\uace0\ufffd??????");
				Intent intent = new Intent(NaverCast.this, NaverCast.class);
				intent.putExtra("cate_uid","");
				intent.putExtra("title", "");
				intent.putExtra("bsk_uid", "");
				intent.putExtra("cate", "");
				intent.putExtra("searchkeyword", "");
				intent.putExtra("toption","");
				startActivity(intent);
				finish();
			}
		});

		
		// 이미지 터치
		adapter_item.setOnButtonClickListener(new ItemAdapter_navercast.onButtonClickListener() {
			@Override
			public void onButton1Click(Items oneOfYourList, View v, int position) {
				
			}
			
			@Override
			public void onButton2Click(Items oneOfYourList, View v, int position) {
				// If the player package is installed, opens its deep-link URI carrying
				// DeveloperKey.naver_key as the channel id. Otherwise it asks the user whether to
				// open the store page for that package.
				Log.e("torrent","aksw="+DeveloperKey.naver_key);
				if (isAppInstalled("com.nhn.android.naverplayer") == true)
				{
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("naverplayer://vng_play?minAppVersion=1580&channelId="+DeveloperKey.naver_key+"&uuid=B6O5YMJNLUEFQ&qualityId=720"));
					startActivity(intent);
				}
				else
				{
					Log.e("torrent","DeveloperKey.torrentchknumindex = " +DeveloperKey.torrentchknumindex );
					AlertDialog.Builder alert = new AlertDialog.Builder(v.getContext());
					alert.setTitle(DeveloperKey.msg_20).setMessage(DeveloperKey.msg_21).setIcon(android.R.drawable.ic_menu_save)
					.setPositiveButton(android.R.string.yes,new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int whichButton) {
									DeveloperKey.linkchknumindex++;
									Log.e("torrent","DeveloperKey.torrentchknumindex = " +DeveloperKey.torrentchknumindex );
									// The interstitial is shown only when torrentchknumindex is an
									// exact multiple of torrentchknum. For example, with
									// torrentchknum 3 that happens at index 0, 3, 6 and so on.
									if(DeveloperKey.torrentchknumindex % DeveloperKey.torrentchknum == 0)
									{
										Log.e("torrent"," ?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd DeveloperKey.torrentchknumindex = "+DeveloperKey.torrentchknumindex );
										displayInterstitail();
									}
									    String strWebStoreUrl = "https://play.google.com/store/apps/details?id=com.nhn.android.naverplayer";
									    Intent Immortalitiintent = new Intent(Intent.ACTION_VIEW, Uri.parse(strWebStoreUrl));
									    Immortalitiintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									    // setPackage targets the Play Store app directly, so the
									    // store URL does not go through a chooser or the browser.
									    Immortalitiintent.setPackage("com.android.vending");
									    startActivity(Immortalitiintent);	
									dialog.dismiss();
								}
							}).setNegativeButton(android.R.string.no,new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int whichButton) {
									dialog.dismiss();
								}
							}).show();
					
				}
			}
			
			// Toggles a bookmark for the tapped item in the item_history table. If a row for its
			// uid exists, the row is deleted and the icon is set to off. Otherwise the item's
			// fields are inserted and the icon is set to on. For example, a first tap on uid 42
			// inserts a row, and a second tap finds column 1 non-empty and deletes it.
			@Override
			public void onButton3Click(Items oneOfYourList, View v, int position) {
				String Uid = "";
				ImageView history_item = (ImageView) v.findViewById(R.id.history_item);
				// DB 멤버변수 초기화
				helper = new MySQLiteOpenHelper(NaverCast.this, "person.db", null, 1);
				db = helper.getWritableDatabase();
				
				// 저장할 값들을 ContentValues객체에 저장
				ContentValues values = new ContentValues();
				String sql = "select * from item_history where Uid = ?;";
				Cursor results = db.rawQuery(sql, new String[] { String.valueOf(oneOfYourList.uid) });
				if (results.moveToFirst()) {
					// Column index 1 is read as the stored Uid. A row whose column 1 is empty
					// counts as "not bookmarked".
					Uid = results.getString(1);
				}
				results.close();
				if (!Uid.equals("")) {
					Toast.makeText(
							getApplication(),
							"\uc990\uaca8\ucc3e\uae30 ?\ufffd\ufffd?\ufffd\ufffd ?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd",
							Toast.LENGTH_SHORT).show();
					history_item
					.setImageResource(R.drawable.saveicon_off);
					String sql_delete = "delete from item_history where Uid = ?;";
					db.execSQL(sql_delete, new Object[] { String.valueOf(oneOfYourList.uid) });
				} else {
					Toast.makeText(
							getApplication(),
							"\uc990\uaca8\ucc3e\uae30 \ucd94\ufffd? ?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd",
							Toast.LENGTH_SHORT).show();
					history_item
							.setImageResource(R.drawable.saveicon_on);
					// 저장할 값들을 ContentValues객체에 저장
					values.put("Uid", oneOfYourList.uid);
					values.put("img", oneOfYourList.file_01);
					values.put("subject", oneOfYourList.nm);
					values.put("time", oneOfYourList.time);
					values.put("cate", oneOfYourList.cate_top_msg);
					values.put("playid", oneOfYourList.url);
					// The ContentValues keys must match the item_history column names created by
					// MySQLiteOpenHelper.
					db.insert("item_history", null, values);
				}
				
			}
			
			@Override
			public void onButton4Click(Items oneOfYourList, View v, int position) {
				
			}
			
		});

		// When the activity is opened from a URI with a uid query parameter, it also starts
		// ItemList for that uid, titled with the nm parameter. This screen stays below it in the
		// back stack.
		Uri uriData = getIntent().getData();
		String web_uid,web_nm;
		if (uriData != null) {
			web_uid = uriData.getQueryParameter("uid");
			web_nm = uriData.getQueryParameter("nm");
			if(web_uid != null)
			{
				Intent intent2 = new Intent(getApplication(),
						ItemList.class);
				intent2.putExtra("uid", web_uid);
				intent2.putExtra("title", web_nm);
				intent2.putExtra("searchkeyword", "");
				startActivity(intent2);
			}
			}
	}
	
	/**
	 * Returns false only when PackageManager throws NameNotFoundException for the package, and
	 * true otherwise.
	 */
	boolean isAppInstalled(String strAppPackage)
	{
	    Boolean appInstalled = true;
	    PackageManager mPm = getApplication().getPackageManager();
	    try 
	    {
	        mPm.getPackageInfo(strAppPackage, PackageManager.GET_ACTIVITIES);
	    }
	    catch (PackageManager.NameNotFoundException e) 
	    {
	        appInstalled= false;
	    }
	    return appInstalled;
	}

	/**
	 * Registers listView with DobList, adds the default loading footer and sets the load-more
	 * callback, then requests the first page.
	 */
	private void initDobList(View rootView, ListView listView) {
		dobList = new DobList();
		try {
			// 외부에서 만든 listview를 등록한다.
			Log.e("onloadmore", "onloadmore");
			// A NoListviewException from register skips the load-more listener entirely. The first
			// page below is still requested.
			dobList.register(listView);
			// loading array을 디폴트로 사용한다.
			dobList.addDefaultLoadingFooterView();
			dobList.setOnLoadMoreListener(new OnLoadMoreListener() {
				@Override
				public void onLoadMore(int totalItemCount) {
					Log.e("onloadmore", "onloadmore");
					// Paging stops once cur_page passes the server's total page count. For
					// example, with totalpage 3, pages 1 to 3 are requested, and on the next
					// scroll only the loading footer is closed. Before a page has parsed,
					// gl_totalpage is null and only the footer is closed.
					if(gl_totalpage != null && cur_page <= Integer.valueOf(gl_totalpage))
					{
						addDummyData(cur_page);
					}
					else
					{
						if (dobList.isLoading())
							dobList.finishLoading();
					}
				}

			});
		} catch (NoListviewException e1) {
			e1.printStackTrace();
		}

		try {
			// The central loading view is started and closed at once. If there is no empty view,
			// the exception is logged and loading is closed the same way.
			dobList.startCentralLoading();
			dobList.finishLoading();
		} catch (NoEmptyViewException e) {
			e.printStackTrace();
			dobList.finishLoading();
		}
		// Requests the page in cur_page, which is 1 at this point, so each screen instance loads
		// its first page from here.
		addDummyData(cur_page);
	}

	// ----------------INTERNAL FUNCTIONS---------------
	protected void addDummyData(int page) {
			
		// A new progress dialog replaces pd on each call. onPostExecute dismisses whichever dialog
		// pd refers to when the task finishes.
		pd = ProgressDialog.show(NaverCast.this, "", DeveloperKey.msg_01);
		pd.show();
			new initOperation(page, psize).execute();
	}

	/**
	 * Sends a POST with only a closing multipart boundary, and stores the reply body in resultof
	 * on HTTP 200. Any other code or an exception only logs and leaves resultof as it was.
	 */
	private void uploadDataNotice(String PostURL) {
		HttpURLConnection conn = null;
		DataOutputStream dataOS = null;
		int responseCode = 0;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		String responseString;
		try {
			URL url = new URL(PostURL);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");

			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Content-Type",
					"multipart/form-data; boundary===================================");
		
			dataOS = new DataOutputStream(conn.getOutputStream());
			dataOS.writeBytes("--==================================--\r\n");
			dataOS.writeBytes("\r\n");
			responseCode = conn.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				InputStream is = conn.getInputStream();
				byte[] byteBuffer = new byte[1024];
				byte[] byteData = null;
				int nLength = 0;
				while ((nLength = is.read(byteBuffer, 0, byteBuffer.length)) != -1) {
					baos.write(byteBuffer, 0, nLength);
				}
				byteData = baos.toByteArray();
				baos.close();
				is.close();
				responseString = new String(byteData);
				Log.e("LOG2", responseString);
				resultof = responseString;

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
	 * Runs on the AsyncTask background thread and blocks until the whole reply is read.
	 */
	private void uploadData(int page) {
		HttpURLConnection conn = null;
		DataOutputStream dataOS = null;
		String urlString = "";
		int responseCode = 0;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		String responseString;
		try {
			// The page number in the URL is taken from cur_page.
			urlString = DeveloperKey.FORM_TARGET_URL_navercast+"&page="+cur_page;
			URL url = new URL(urlString);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("GET");

			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Content-Type",
					"multipart/form-data; boundary===================================");
		
			dataOS = new DataOutputStream(conn.getOutputStream());
			dataOS.writeBytes("--==================================--\r\n");
			dataOS.writeBytes("\r\n");
			responseCode = conn.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				InputStream is = conn.getInputStream();
				byte[] byteBuffer = new byte[1024];
				byte[] byteData = null;
				int nLength = 0;
				// Copies the stream in 1024-byte chunks until read returns -1, then decodes the
				// bytes with the platform default charset.
				while ((nLength = is.read(byteBuffer, 0, byteBuffer.length)) != -1) {
					baos.write(byteBuffer, 0, nLength);
				}
				byteData = baos.toByteArray();
				baos.close();
				is.close();
				responseString = new String(byteData);
				Log.e("LOG2", responseString);
				// resultof is shared by every request. A non-200 reply or an IOException clears
				// it, so an earlier page is never parsed again as this one.
				resultof = responseString;

			} else {
				Log.e("LOG", String.format(
						"Received the response code %d from the URL %s",
						responseCode, url));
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

	// 비동기 작업
	private class initOperation extends AsyncTask<String, Void, String> {
		int from = 0;
		int to = 0;
		JSONObject jsonObj = null;
		JSONArray jsonArray = null;

		initOperation(int from, int to) {
			this.from = from;
			this.to = to;
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... params) {
			// The returned string is a fixed marker. The real result travels through resultof.
			uploadData(from);
            return "Executed";
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);

		}

		@Override
		protected void onPostExecute(String result) {
			// A null resultof means the request failed. The user gets a toast, and the dialog and
			// footer are closed, so the list can be scrolled again.
			if (resultof == null) {
				// fail
				Toast.makeText(
						getApplicationContext(),
						DeveloperKey.msg_01,
						Toast.LENGTH_SHORT).show();
				pd.dismiss();
				dobList.finishLoading();
			} else {
				try {
					Log.e("resultof", resultof);
					
					// The reply must be a JSON object with a "data" array plus "num" and
					// "totalpage" values. A missing key throws JSONException, which the catch
					// block below handles.
					jsonObj = new JSONObject(resultof);
					jsonArray = jsonObj.getJSONArray("data");
					
					gl_num = jsonObj.getString("num");
					gl_totalpage = jsonObj.getString("totalpage");
					
					if(gl_num=="0")
					{
						
					}
					
					else
					{
						// Each element's nm, img, air, key, lanking and vi are passed in that
						// order to the Items constructor. If one element lacks a key, the items
						// already added from that page stay in the list.
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject c = jsonArray.getJSONObject(i);
							
								item = new Items(c.getString("nm"),
										c.getString("img"),
										c.getString("air"),
										c.getString("key"),
										c.getString("lanking"),
										c.getString("vi")
										);
							arrayItem.add(item);
							adapter_item.notifyDataSetChanged();
						}	
					}
					
					// The banner ad is requested again after each successfully parsed page.
					mAdView = (AdView) findViewById(R.id.adView);
					AdRequest adRequest = new AdRequest.Builder().build();
					mAdView.loadAd(adRequest);
					pd.dismiss();
					dobList.finishLoading();
				} catch (JSONException e) {
					pd.dismiss();
					dobList.finishLoading();
					e.printStackTrace();
				}
				}
			// This runs on every path. For example, after the first reply cur_page becomes 2,
			// which onLoadMore then compares with gl_totalpage.
			cur_page=cur_page+1;
		}

	}


	/**
	 * Shows the interstitial only once it has finished loading. Otherwise the call does nothing.
	 */
	public void displayInterstitail() {

	    if (interstitial.isLoaded()) {
	        interstitial.show();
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
	//save instancestate
	 @Override
	  protected void onSaveInstanceState(Bundle outState) {
	    // This is the workaround code to resolve the bug.
	    outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
	    // The extra key is put into the bundle before the superclass saves its own state.
	    super.onSaveInstanceState(outState);
	  }
	 
	//map touch    
    @Override public void onUpdateMapAfterUserInterection() {      	
     // Shows a long toast each time the touch wrapper reports an interaction.
     Toast.makeText(getApplication(), "?\ufffd\ufffd?\ufffd\ufffd", Toast.LENGTH_LONG).show();   
    }  
    @Override
	public void onDestroy() {
		// mAdView stays null until the first page parses, so the banner is destroyed only if it
		// was ever looked up.
		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
		
	}
    @Override
    public void onBackPressed() {
    	// Back closes this screen directly instead of using the default back handling.
    	finish();
    }
    
    /**
     * Prints the trace of th and then of each throwable in its getCause chain into one string.
     */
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
     * Installed in onCreate as the default handler for every thread of the process. It holds a
     * reference to this activity for as long as it stays installed.
     */
    class UncaughtExceptionHandlerApplication
	implements Thread.UncaughtExceptionHandler {
		/**
		 * This starts the intro screen with CLEAR_TOP, then passes the throwable on to the saved
		 * handler.
		 */
		public void uncaughtException(Thread t, Throwable e) {
			Log.e("torrent","  ?\ufffd\ufffd?\ufffd\ufffd\ubc1c\uc0dd");
			Intent restartIntent = new Intent(getApplication(),IntroActivity.class);
			restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(restartIntent);
			// The throwable is still passed to the saved handler after the intro screen is
			// started, so the default crash handling goes ahead.
			mUncaughtExceptionHandler.uncaughtException(t, e);
		}
	}
    
    /**
     * Refreshes the count each time the screen becomes visible, so it reflects ArrDamgi_Uid as it
     * is now and not only its size at onCreate.
     */
    @Override
 	public void onStart() {
TextView damgicount =(TextView)  getSupportActionBar().getCustomView().findViewById(R.id.damgi_count);
damgicount.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));	
 		super.onStart();
 	}
 	
    /**
     * Repeats the onStart refresh, so the label is also updated when the screen returns to the
     * foreground without being stopped.
     */
    @Override
	public void onResume() {

    	TextView damgicount =(TextView)  getSupportActionBar().getCustomView().findViewById(R.id.damgi_count);
    		damgicount.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));

		super.onResume();
	}
}
