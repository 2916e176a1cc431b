/*
 * Shows a paged list of items fetched as JSON from a server, either by category parameters or, in
 * "history" mode, by the uids saved in the local item_history table. addDummyData shows a progress
 * dialog, swaps in a fresh empty adapter and starts initOperation, whose background step calls
 * uploadData to leave the response body in the shared resultof field. onPostExecute then parses
 * that body into arrayItem, builds the page buttons from the first successful response and
 * highlights the current page. The page buttons set cur_page before repeating that path. The
 * action bar's custom view carries buttons for the saved list, reload, notices, search and back,
 * and an item's third button toggles its row in item_history.
 */
package com.tv.eiho.hoso;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ContentValues;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The TouchableWrapper callback implemented here does nothing but show a toast.
 */
public class BangList extends SherlockFragmentActivity implements
		TouchableWrapper.UpdateMapAfterUserInterection {
	private String cate_uid;
	private String title;
	private String searchkeyword = "";
	private String ItemNum = "";
	private String toption;
	private String bsk_uid;
	private String cate;
	SQLiteDatabase db;
	MySQLiteOpenHelper helper;
	private AdView mAdView;
	private ArrayList<Items> arrayItem;
	private ItemAdapter_item adapter_item;
	private ItemAdapter_item.onButtonClickListener buttonListener;
	private TextView topf;
	private Items item;
	private DobList dobList;
	private ListView list;
	private ActionBar actionBar;
	private Thread.UncaughtExceptionHandler mUncaughtExceptionHandler;
	private String sum_uid = "";

	private int psize = 10;
	/**
	 * One-based page number sent as the &page query value; page buttons set it before requesting,
	 * and onLoadMore compares it with gl_totalpage.
	 */
	private int cur_page = 1;
	private String AdCheck_outAll = "Y";
	private String MainDownAdCheck_outAll = "Y";
	/**
	 * Body of the last successful HTTP response, written on a worker thread by uploadData or
	 * uploadDataNotice and read on the UI thread in onPostExecute.
	 */
	private String resultof = null;
	/**
	 * Stays "Y" until the first parsed response has built the page buttons; it is then set to "N"
	 * so later pages do not add a second row of buttons.
	 */
	private String frist_chk = "Y";

	private InterstitialAd interstitial;
	private String MainDownurl;
	private String MainDownfile_01;
	/**
	 * Both hold strings copied from the response's "num" and "totalpage" keys and are null until
	 * the first response has been parsed.
	 */
	private String gl_num;
	private String gl_totalpage;

	private ProgressDialog pd;
	private ProgressDialog progressDialog;
	private SlidingMenu menu;
	private TextView notice;
	private Button close;

	private ImageView notice_img;
	private LinearLayout adWrapper = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The current default handler is saved before it is replaced, so the new handler can pass
		// the throwable on to it; after a reload this may be the handler a previous BangList
		// installed.
		mUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionHandlerApplication());

		Intent intent = getIntent();
		// The extras bundle must be present, and searchkeyword and toption must be non-null,
		// because both are compared with equals further down.
		cate_uid = intent.getExtras().getString("cate_uid");
		title = intent.getExtras().getString("title");
		searchkeyword = intent.getExtras().getString("searchkeyword");
		toption = intent.getExtras().getString("toption");
		bsk_uid = intent.getExtras().getString("bsk_uid");
		cate = intent.getExtras().getString("cate");
		
		
		actionBar = getSupportActionBar();
		actionBar.setCustomView(R.layout.abs_layout);
		actionBar.setIcon(R.drawable.transicon);
		((View) findViewById(android.R.id.home).getParent())
				.setVisibility(View.GONE);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayHomeAsUpEnabled(false);
		setContentView(R.layout.activity_main);

		cur_page = 1;

		// Load an ad into the AdMob banner view.

		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		mAdView.loadAd(adRequest);

		arrayItem = new ArrayList<Items>();
		list = (ListView) findViewById(R.id.mListView);
		adapter_item = new ItemAdapter_item(this, R.layout.listitem_item,
				arrayItem);
		list.setAdapter(adapter_item);

		// addDummyData replaces adapter_item, so the listener registered further down attaches to
		// the adapter it created; later page loads reattach it from the buttonListener field.
		addDummyData(cur_page);
		

		interstitial = new InterstitialAd(this);

		View v = getSupportActionBar().getCustomView();

		TextView damgicount = (TextView) v.findViewById(R.id.damgi_count);
		damgicount.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));


		topf = (TextView) v.findViewById(R.id.top_title);
		// 원데이터 데이터에 검색어가 있을경우
		if (!searchkeyword.equals("")) {
			// gl_num has not been filled yet at this point; onPostExecute rewrites the header with
			// the item count once the response arrives.
			topf.setText("\ufffd??????\ufffd\ufffd(" + gl_num + "):" + searchkeyword);
		}
		// 여기는 히스토리 리스트 들어왔을때.
		else if(toption.equals("history")) {
			topf.setText(Html.fromHtml(title));
		}
		// ItemNum 이 공백값이면
		else if (ItemNum.equals("")) {
			topf.setText(Html.fromHtml(title));
		} else {
			topf.setText(Html.fromHtml(title + " ep:" + ItemNum));
		}
		final Button damgilist = (Button) v.findViewById(R.id.damgilist);
		
		ImageView icon_number_round = (ImageView) v
				.findViewById(R.id.icon_number_round);
		// Opens Allplay in "damgi" mode with uid "0" when DeveloperKey.ArrDamgi_Uid has entries,
		// otherwise shows a toast; the damgilist button below does the same.
		icon_number_round.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (DeveloperKey.ArrDamgi_Uid.size() > 0) {
					Intent intent = new Intent(getApplication(), Allplay.class);
					intent.putExtra("uid", "0");
					intent.putExtra("title", "?\ufffd\ufffd\uae30\ub9ac?\ufffd\ufffd?\ufffd\ufffd("
							+ Integer.toString(DeveloperKey.ArrDamgi_Uid.size())
							+ ")");
					intent.putExtra("toption", "damgi");
					intent.putExtra("searchkeyword", "");
					startActivity(intent);
				} else {
					Toast.makeText(getApplicationContext(),
							"?\ufffd\ufffd\uae30\ubaa9\ub85d\uc774 ?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		damgilist.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View arg0) {
				if (DeveloperKey.ArrDamgi_Uid.size() > 0) {
					Intent intent = new Intent(getApplication(), Allplay.class);
					intent.putExtra("uid", "0");
					intent.putExtra("title", "?\ufffd\ufffd\uae30\ub9ac?\ufffd\ufffd?\ufffd\ufffd("
							+ Integer.toString(DeveloperKey.ArrDamgi_Uid.size())
							+ ")");
					intent.putExtra("toption", "damgi");
					intent.putExtra("searchkeyword", "");
					startActivity(intent);
				} else {
					Toast.makeText(getApplicationContext(),
							"?\ufffd\ufffd\uae30\ubaa9\ub85d\uc774 ?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd", Toast.LENGTH_SHORT).show();
				}
			
			}
		}); 
		
		ImageView toptileimg =  (ImageView) v.findViewById(R.id.drawerbtn);
		toptileimg.setImageResource(R.drawable.awwor);
		
		((ImageView) v.findViewById(R.id.drawerbtn))
		.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The drawer button shows a back-arrow image here and just closes this screen.
				finish();
			}
		});
		
		((ImageView) v.findViewById(R.id.reload))
				.setVisibility(View.VISIBLE);
		/*
		 * 새로고침을 눌렀을떄 같은 조건으로 이 화면을 다시 띄우고 현재 화면은 닫음.
		 */
		((ImageView) v.findViewById(R.id.reload))
		.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.e("torrent", "?\ufffd\ufffd\ub85c\uace0\ufffd?????");
				// Because a new instance starts, cur_page returns to 1 and the page buttons are
				// rebuilt from the first response.
				Intent intent = new Intent(BangList.this,
						BangList.class);
				intent.putExtra("cate_uid", cate_uid);
				intent.putExtra("title", title);
				intent.putExtra("bsk_uid", bsk_uid);
				intent.putExtra("cate", cate);
				intent.putExtra("searchkeyword", searchkeyword);
				intent.putExtra("toption", toption);
				startActivity(intent);
				finish();
			}
		});


		
		Button gongyu = (Button) v.findViewById(R.id.gongyu);
		gongyu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplication(),
						NoticeList.class);
				// Opens NoticeList with the fixed uid "230"; CLEAR_TOP brings back an existing
				// NoticeList in the task, dropping the activities above it.
				intent.putExtra("uid", "230");
				intent.putExtra("title", "?\ufffd\ufffd\ufffd?????");
				intent.putExtra("searchkeyword", "");
				 intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});

		Button searchbtn = (Button) v.findViewById(R.id.searchbtn);
		searchbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				FragmentManager fm = getSupportFragmentManager();
				SearchPopup searchpopup = new SearchPopup();
				searchpopup.show(fm, "insd");
			}
		});
		

		adapter_item.setOnButtonClickListener(buttonListener = new ItemAdapter_item.onButtonClickListener() {
			public void onButton1Click(Items items, View v, int position) {

			}

			public void onButton2Click(Items items, View v, int position) {
				Log.e("torrent", "DeveloperKey.bsk_uid="+DeveloperKey.bsk_uid);
				FragmentManager fm = getSupportFragmentManager();
				// Shows the BskCatePop dialog fragment under the same "insd" tag the search popup
				// uses.
				BskCatePop bsk_catepop = new BskCatePop();
				bsk_catepop.show(fm, "insd");				
			}

			@Override
			public void onButton3Click(Items items, View v, int position) {
				String Uid = "";
				ImageView history_item = (ImageView) v
						.findViewById(R.id.history_item);

				helper = new MySQLiteOpenHelper(BangList.this, "person.db",
						null, 1);
				db = helper.getWritableDatabase();
				ContentValues values = new ContentValues();
				String sql = "select * from item_history where Uid = ?;";
				Cursor results = db.rawQuery(sql,
						new String[] { String.valueOf(items.uid) });

				if (results.moveToFirst()) {
					// Column 1 of item_history holds Uid, the same position uploadData reads it
					// from.
					Uid = results.getString(1);
				}

				results.close();

				// An empty Uid means moveToFirst found no row, so the else branch adds the item.
				if (!Uid.equals("")) {
					Toast.makeText(getApplication(), "\uc990\uaca8\ucc3e\uae30 ?\ufffd\ufffd?\ufffd\ufffd ?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd",
							Toast.LENGTH_SHORT).show();
					history_item.setImageResource(R.drawable.saveicon_off);
					String sql_delete = "delete from item_history where Uid = ?;";
					db.execSQL(sql_delete,
							new Object[] { String.valueOf(items.uid) });
					
					// In history mode the list mirrors the table, so the deleted row is also
					// removed from arrayItem by its adapter position.
					if (toption.equals("history")) {
						arrayItem.remove(position);
						adapter_item.notifyDataSetChanged();
					}

				} else {
					Log.e("torrent", "\ufffd?????=" + items.uid);
					Toast.makeText(getApplication(), "\uc990\uaca8\ucc3e\uae30 \ucd94\ufffd? ?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd",
							Toast.LENGTH_SHORT).show();
					history_item.setImageResource(R.drawable.saveicon_on);
					// Column names written here (Uid, img, subject, time, cate, playid) are the
					// ones uploadData reads back by position 1 to 6.
					values.put("Uid", items.uid);
					values.put("img",
							items.file_01);
					values.put("subject",
							items.nm);
					values.put("time",
							items.time);
					values.put("cate",
							items.cate_top_msg);
					values.put("playid",
							items.url);
					db.insert("item_history", null, values);

				}
				db.close();
			}

			public void onButton4Click(Items items, View v, int position) {

			}
		});

		/** 외부 링크(Uri)로 들어온 경우. */
		Uri uriData = getIntent().getData();
		// Only the uid parameter is required; nm may be null and is passed on as the title, while
		// this screen still loads its own list underneath ItemList.
		if (uriData != null) {
			String web_uid = uriData.getQueryParameter("uid");
			String web_nm = uriData.getQueryParameter("nm");
			if (web_uid != null) {
				Intent intent3 = new Intent(getApplication(), ItemList.class);
				intent3.putExtra("uid", web_uid);
				intent3.putExtra("title", web_nm);
				intent3.putExtra("searchkeyword", "");
				startActivity(intent3);
			}
		}

	
	}

	/**
	 * Converts dp to pixels with the display density; at a density of 2.0, 5 dp becomes 10 px.
	 */
	private float convertDpPixel(final int dp) {
		Resources r = getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				r.getDisplayMetrics());
		return px;
	}

	/**
	 * One button per result page; noOfBtns stays 0 until Btnfooter runs, so the highlight loop in
	 * onPostExecute does nothing before then.
	 */
	private Button[] btns;
	private int noOfBtns;

	/**
	 * Appends total_page buttons labelled 1 to total_page to btnLay. With a totalpage of 3 it adds
	 * "1", "2" and "3", and tapping "2" sets cur_page to 2 and requests page 2. Each listener
	 * captures its own index j, which is why the final copy of i is needed.
	 */
	private void Btnfooter(final int h_page, final int total_page) {
		noOfBtns = total_page;

		LinearLayout ll = (LinearLayout) findViewById(R.id.btnLay);
		btns = new Button[noOfBtns];

		// create each button & attach the listener
		for (int i = 0; i < noOfBtns; i++) {
			btns[i] = new Button(this);
			btns[i].setBackgroundResource(R.drawable.black_btn);
			btns[i].setTextAppearance(this, R.style.ButtonText);
			btns[i].setText("" + (i + 1));
			// 폰트크기 dp 값을 픽셀로
			btns[i].setTextSize(DeveloperKey.paging_font);

			final int j = i;
			// 버튼 가로,세로값을 dp값에서 픽셀로 변경
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					(int) convertDpPixel(DeveloperKey.paging_width),
					(int) convertDpPixel(DeveloperKey.paging_height));
			// Margins of 5 dp left and top, 0 right and 4 bottom separate neighbouring buttons.
			lp.setMargins((int) convertDpPixel(5), (int) convertDpPixel(5),
					(int) convertDpPixel(0), (int) convertDpPixel(4));

			ll.addView(btns[i], lp);

			btns[j].setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					cur_page = j + 1;
					addDummyData(j + 1);
				}
			});

		}
	}

	/**
	 * Hooks the list view up to DobList so scrolling to the end asks for more data through
	 * onLoadMore, then starts and at once finishes the central loading indicator before requesting
	 * cur_page.
	 */
	private void initDobList(View rootView, ListView listView) {
		// 3. 초기 데이터 로딩에 대한 처리를 해 줍니다.
		dobList = new DobList();
		try {
			Log.e("onloadmore", "onloadmore");
			// 4. 초기화한 dobList에 리스트뷰를 연결해 줍니다.
			dobList.register(listView);
			dobList.addDefaultLoadingFooterView();

			// 5. 리스트 스크롤시 데이터를 요구하는 이벤트에 대한 구현을 해 줍니다.
			dobList.setOnLoadMoreListener(new OnLoadMoreListener() {
				// @Override
				public void onLoadMore(int totalItemCount) {
					Log.e("onloadmore", "onloadmore");

					// gl_totalpage must already hold a number here; a null value from an
					// unanswered first request makes Integer.valueOf throw.
					if(cur_page <= Integer.valueOf(gl_totalpage)){
					addDummyData(cur_page);
					} else {
					// Once cur_page passes the last page, the footer's loading state is ended
					// instead of issuing another request.
					if (dobList.isLoading()) {
					dobList.finishLoading();
					}
					}

				}
			});
		} catch (NoListviewException e) {
			e.printStackTrace();
		}

		// 6. 첫 로딩을 시작합니다.
		try {
			dobList.startCentralLoading();
			// 초기 로딩을 종료 합니다.
			dobList.finishLoading();
		} catch (NoEmptyViewException e) {
			e.printStackTrace();
			dobList.finishLoading();
		}
		addDummyData(cur_page);
	}

	/**
	 * Each call starts from a new empty list and adapter, so a page's items replace the previous
	 * page's rather than being appended. The progress dialog shown here is dismissed in
	 * initOperation.onPostExecute on both the success and failure paths.
	 */
	protected void addDummyData(int page) {
		pd = ProgressDialog.show(this, "", DeveloperKey.msg_01);
		pd.show();

		arrayItem = new ArrayList<Items>();
		list = (ListView) findViewById(R.id.mListView);
		adapter_item = new ItemAdapter_item(this, R.layout.listitem_item,
				arrayItem);
		list.setAdapter(adapter_item);
		// The new adapter needs the item-button listener again, because the one set in onCreate
		// belonged to the adapter it replaced.
		adapter_item.setOnButtonClickListener(buttonListener);

		new initOperation(page, psize).execute();
	}

	/**
	 * Posts a request that carries only a closing multipart boundary and keeps the whole body in
	 * resultof when the server answers 200. On any other status or an exception, resultof keeps
	 * whatever it held before.
	 */
	private void uploadDataNotice(String url) {
		try {
			URL url1 = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) url1.openConnection();

			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Content-Type",
					"multipart/form-data; boundary=" + "===================================");

			DataOutputStream dataOS = new DataOutputStream(
					conn.getOutputStream());

			dataOS.writeBytes("--" + "==================================" + "--" + "\r\n");
			dataOS.writeBytes("\r\n");

			int responseCode = conn.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {

				InputStream is = conn.getInputStream();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] bytes = new byte[1024];

				int bytesRead;
				// Reads in 1024-byte chunks until read returns -1, then decodes the collected
				// bytes with the platform default charset.
				while ((bytesRead = is.read(bytes)) != -1) {
					baos.write(bytes, 0, bytesRead);
				}
				byte[] bytesReceived = baos.toByteArray();
				baos.close();
				is.close();
				Log.e("LOG2", new String(bytesReceived));
				resultof = new String(bytesReceived);
			} else {
				Log.e("LOG", String.format(
						"Received the response code %d from the URL %s",
						responseCode, url1));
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
	 * Builds the list URL from the current mode and stores the response body in resultof, or null
	 * on a non-200 status or an IOException. The &page value comes from the cur_page field, which
	 * every caller of addDummyData sets first.
	 */
	private void uploadData(int page) {
		try {

			URL url;

			if (toption.equals("history")) {
				Log.e("diet", "즐겨찾기");
				helper = new MySQLiteOpenHelper(BangList.this, "person.db",
						null, 1);
				db = helper.getWritableDatabase();
				ContentValues values = new ContentValues();
				String sql = "select * from item_history";
				Cursor results = db.rawQuery(sql, null);

				// Walks every saved row from the first until isAfterLast; only the Uid column
				// feeds the request.
				results.moveToFirst();
				sum_uid = "";
				int i = 0;
				while (!results.isAfterLast()) {
					int res_num = results.getInt(0);
					String Uid = results.getString(1);
					String img = results.getString(2);
					String subject = results.getString(3);
					String time = results.getString(4);
					String cate = results.getString(5);
					String playid = results.getString(6);

					// This joins the saved uids with commas. For example, rows with Uid 12 and 30
					// give "&uid=12,30". With no saved rows sum_uid stays "".
					if (sum_uid.equals("")) {
						sum_uid = Uid;
					} else {
						sum_uid = sum_uid + "," + Uid;
					}

					i = i + 1;
					results.moveToNext();
				}
				results.close();
				url = new URL(DeveloperKey.FORM_TARGET_URL_BangList + "&page="
						+ cur_page + "&uid=" + sum_uid);

			} else {
				// Category mode sends a fixed pagesize of 15 together with cate_uid, bsk_uid and
				// cate as they arrived in the intent extras.
				url = new URL(DeveloperKey.FORM_TARGET_URL_BangList + "&page="
						+ cur_page + "&pagesize=15&cate_uid="
						+ cate_uid+ "&bsk_uid="
						+ bsk_uid+ "&cate="
						+ cate);
			}

			

			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Content-Type",
					"multipart/form-data; boundary=" + "===================================");

			DataOutputStream dataOS = new DataOutputStream(
					conn.getOutputStream());

			dataOS.writeBytes("--" + "==================================" + "--" + "\r\n");
			dataOS.writeBytes("\r\n");

			int responseCode = conn.getResponseCode();
			// Any status other than 200 clears resultof so onPostExecute reports the failure
			// instead of parsing a stale body.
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
				Log.e("LOG2", new String(bytesReceived));
				resultof = new String(bytesReceived);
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

	public void displayInterstitail() {
		// If Ads are loaded, show Interstitial else show nothing.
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

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Adds a fixed placeholder entry before the superclass saves state, so the saved bundle
		// always holds at least one key.
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
				"WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onUpdateMapAfterUserInterection() {
		Toast.makeText(getApplication(), "?\ufffd\ufffd?\ufffd\ufffd", Toast.LENGTH_LONG).show();
	}

	/**
	 * Prints the throwable and then each cause in turn into one StringWriter and returns the text;
	 * a null throwable gives an empty string.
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
	 * The throwable is logged and IntroActivity is started with CLEAR_TOP. It is then passed to the
	 * handler saved in onCreate, which ends the process.
	 */
	class UncaughtExceptionHandlerApplication implements
			Thread.UncaughtExceptionHandler {

		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			Log.e("torrent", "  ?\ufffd\ufffd?\ufffd\ufffd\ubc1c\uc0dd");

			Intent a = new Intent(getApplication(), IntroActivity.class);
			a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(a);
			// This is the handler captured in onCreate of the instance that installed this one.
			mUncaughtExceptionHandler.uncaughtException(thread, ex);
		}

	}

	/**
	 * from carries the page number and to carries psize; doInBackground runs uploadData off the UI
	 * thread, and the returned "Executed" is not read by onPostExecute.
	 */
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
			uploadData(from);
			return "Executed";
		}

		@Override
		protected void onPostExecute(String result) {
			// resultof is shared with uploadDataNotice. uploadData clears it when this page's
			// request fails, so no earlier body is parsed again here.
			if (resultof == null) {
				Toast.makeText(
						getApplicationContext(),
						"?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd ?\ufffd\ufffd\ufffd????? ?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd. ?\ufffd\ufffd?\ufffd\ufffd ?\ufffd\ufffd?\ufffd\ufffd ?\ufffd\ufffd \uc8fc\uc138?\ufffd\ufffd.",
						Toast.LENGTH_SHORT).show();
			} else {
				try {
					Log.e("resultof", resultof);
					JSONObject jsonObj = new JSONObject(resultof);
					JSONArray jsonArray = jsonObj.getJSONArray("data");

					gl_num = jsonObj.getString("num");
					gl_totalpage = jsonObj.getString("totalpage");

					// 페이징 처리.
					if (frist_chk == "Y") {
						// Buttons are built from the first successful response only; later
						// responses reuse them even if totalpage changes.
						Btnfooter(cur_page, Integer.parseInt(gl_totalpage));
						frist_chk = "N";
					}

					// 아이템에 데이터가 있을경우
					if (gl_num != "0") {
						// A missing key in any element throws JSONException, which ends the loop
						// and skips the notify and header update, though items added before it
						// stay in arrayItem.
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject c = jsonArray.getJSONObject(i);

							// 아이템 정보를 가져다가 변수에 넣는다.
							item = new Items(c.getString("uid"),
									c.getString("cate_uid"),
									c.getString("nm"), c.getString("onair"),
									c.getString("bang_time"),
									c.getString("msg_01"),
									c.getString("msg_02"),
									c.getString("display_num"),
									c.getString("item_cnt"),
									c.getString("write_wdate"),
									c.getString("wdate"),
									c.getString("file_01"),
									c.getString("bsk_uid"),
									c.getString("bsk_nm"),
									c.getString("bsk_img"),
									c.getString("cate_nm"));
							// 아이템 정보를 추가해준다.

							arrayItem.add(item);

						}
					}
					adapter_item.notifyDataSetChanged();

					if (!searchkeyword.equals("")) {
						topf.setText(Html.fromHtml(title + "(" + gl_num + "):"
								+ searchkeyword));
					} else {
						// The header becomes the title followed by the item count, plus the search
						// keyword when one was given.
						topf.setText(Html.fromHtml(title + "(" + gl_num + ")"));
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			pd.dismiss();
			// Marks the current page red and the others black; with cur_page 2 and three buttons,
			// btns[1] turns red and btns[0] and btns[2] black.
			for (int i = 0; i < noOfBtns; i++) {
				if (i == cur_page - 1) {
					btns[cur_page - 1]
							.setBackgroundResource(R.drawable.red_btn);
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
	 * Fetches the banner setting through uploadDataNotice and, on the UI thread, either loads the
	 * AdMob banner or shows a custom image banner.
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
			uploadDataNotice(DeveloperKey.SERVER + "/app/android/json/JsonDataOutput.php?mode=YoAdView&CateKey=diet&uid=3");
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			if (resultof != null) {

				try {
					Log.e("resultof", resultof);
					JSONObject jsonObj = new JSONObject(resultof);
					JSONArray jsonArray = jsonObj.getJSONArray("data");

					// The loop overwrites the three fields on each pass, so only the last element
					// of data decides the result. An empty data array leaves
					// MainDownAdCheck_outAll at its initial "Y", which selects the AdMob path.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject adc = jsonArray.getJSONObject(i);

						MainDownAdCheck_outAll = adc.getString("view_yn");
						MainDownurl = adc.getString("url");
						MainDownfile_01 = adc.getString("file_01");
					}

					if (MainDownAdCheck_outAll.equals("Y")) {
						mAdView = (AdView) findViewById(R.id.adView);
						AdRequest adRequest = new AdRequest.Builder()
								.build();
						mAdView.loadAd(adRequest);

					} else {
						ImageView main_down_baner = (ImageView) findViewById(R.id.cate_down_baner);
						main_down_baner.setVisibility(View.VISIBLE);
						main_down_baner
								.setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {
										// An empty url leaves the banner tap without effect;
										// otherwise the URL is handed to ACTION_VIEW.
										if (!MainDownurl.equals("")) {
											Intent intent = new Intent(
													Intent.ACTION_VIEW, Uri
															.parse(MainDownurl));
											startActivity(intent);
										}
									}
								});

						String image_url222 = MainDownfile_01;
						ImageLoader imgLoader22 = new ImageLoader(
								getApplication());
						imgLoader22.DisplayImage(image_url222, main_down_baner);

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}

	}

	/**
	 * Looks for DeveloperKey.pakageName among the running processes. If it is found, only the
	 * mAdView field's banner is destroyed; if not, IntroActivity is started with CLEAR_TOP before
	 * the superclass finishes teardown.
	 */
	@Override
	public void onDestroy() {
		ActivityManager am;
		am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();

		String prockeck = "N";
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).processName.equals(DeveloperKey.pakageName)) {
				prockeck = "Y";
			}
		}

		if (prockeck.equals("Y")) {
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
	public void onBackPressed() {
	
		// Back closes only this activity.
		finish();

	}
	
	@Override
	public void onStart() {
			// The saved-item count is refreshed on start and again on resume, so it reflects
			// changes made to DeveloperKey.ArrDamgi_Uid while another screen was in front.
			TextView damgicount = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.damgi_count);
			damgicount.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));
		 super.onStart();
	}

	@Override
	public void onResume() {
		TextView damgicount = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.damgi_count);
			damgicount.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));
			super.onResume();
	}

}
