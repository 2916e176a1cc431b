/*
 * Builds a side menu screen. It shows a favorites count read from a local SQLite table, wires a
 * set of fixed buttons to other screens or to external apps, and fills a list of rows fetched from
 * a server. The favorites count is re-read in onCreateView, onStart and onResume, so the label
 * tracks rows added elsewhere. onCreateView also starts sendingpost. That task posts to a fixed
 * URL on a background thread and keeps the reply body in resultof. Back on the UI thread, it
 * parses the JSON into seven parallel lists and adds one clickable row per entry to
 * content_holder. Each row's click target depends on its url value.
 */
package com.tv.eiho.hoso;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment hosted in the menu drawer; it needs an attached activity because most members call
 * getActivity() or getResources().
 */
public class Custom_menu extends Fragment  {

	private TextView menu_title;
	private TextView hitory_menu;

	private View root;
	/**
	 * Recreated and opened each time the favorites count is read, and closed again right after the
	 * query, so no connection stays open between lifecycle calls.
	 */
	MySQLiteOpenHelper helper;
	SQLiteDatabase db;

	private Button marketgo;
	private Button navercast;
	private Button navercast_ye;
	private Button livebtn;
	private Button navercast_drama;
	private Button kid_tv;
	private Button snsgo;

	EditText myEditText;
	EditText _edit = null;
	EditText hiddentxt = null;
	LinearLayout hiddenlay = null;

	String result = "";
	String result2 = "";
	String result3="";

	private String code = null;
	private String msg = null;
	private String userid = null;

	private TextView Id;

	private Button button_ok;
	private Button button_close;
	
	private TextView payment_system;
	private TextView reged_item;

	/**
	 * Set to the host activity in onCreateView; click listeners use it later to reach the package
	 * manager.
	 */
	private Context context;
	
	/**
	 * Created on the first sendingpost run and reused afterwards.
	 */
	private ProgressDialog progressDialog;
	
	boolean confirm = false;
	/**
	 * Reply body from the last uploadData call. It is written on the background thread and read in
	 * onPostExecute, which the task runs after doInBackground returns.
	 */
	private String resultof = null;
	/**
	 * Kept as text so it can go straight into the label; the favorites click handler compares it
	 * with "0".
	 */
	private String history_total_count = "0";
	
	/**
	 * Parallel lists filled from the server reply; entry i in each list describes the same menu
	 * row.
	 */
	ArrayList<String> uid = new ArrayList<String>();
	ArrayList<String> nm = new ArrayList<String>();
	ArrayList<String> file_01 = new ArrayList<String>();
	ArrayList<String> url = new ArrayList<String>();
	ArrayList<String> view_yn = new ArrayList<String>();
	ArrayList<String> new_yn = new ArrayList<String>();
	ArrayList<String> display_num = new ArrayList<String>();

	
	
	/**
	 * Per-row view arrays, each sized to uid.size() when the rows are built.
	 */
	LinearLayout[] llayout;
	ImageView[] img;
	ImageView[] newicon;
	TextView[] tv;
	CheckBox[] chk;
	RelativeLayout[] rlayout;
	RelativeLayout[] elems;
	String[] tokens;
	RelativeLayout elayout;
	EditText[] edit;
	Button[] btn;
	View.OnClickListener btnclick;
	String myValue = "";
	String myValue2 = "";

	/**
	 * Takes no arguments and sets nothing; the fragment gets everything it needs in onCreateView.
	 */
	public static Custom_menu newInstance() {
		Custom_menu f = new Custom_menu();
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		context = getActivity();

		Log.e("DEBUG", "onCreate of HomeFragment");

		root = inflater.inflate(R.layout.custom_menu_drawer, container, false);

		menu_title = (TextView) root.findViewById(R.id.menutitle);
		menu_title.setText(R.string.app_name_menu);
		hitory_menu = (TextView) root.findViewById(R.id.hitory_menu);


		marketgo = (Button) root.findViewById(R.id.marketgo);
		navercast = (Button) root.findViewById(R.id.navercast);
		livebtn = (Button) root.findViewById(R.id.livebtn);
		navercast_drama = (Button) root.findViewById(R.id.navercast_drama);
		navercast_ye = (Button) root.findViewById(R.id.navercast_ye);
		kid_tv = (Button) root.findViewById(R.id.kid_tv);
		snsgo = (Button) root.findViewById(R.id.snsgo);



		// Counts rows in item_history. count(*) returns a single row, so moveToFirst succeeds
		// whenever the query runs, and the default "0" stays only if it does not.
		helper = new MySQLiteOpenHelper(getActivity(), "person.db", null, 1);
		db = helper.getWritableDatabase();
		ContentValues values2 = new ContentValues();
		String sql = "select count(*) tcnt from item_history";
		Cursor results = db.rawQuery(sql, null);
		if (results.moveToFirst()) {
			history_total_count = results.getString(0);
		}
		results.close();
		db.close();
		// The label shows the count in parentheses: with 3 stored rows it reads 즐겨찾기(3).
		hitory_menu.setText("즐겨찾기(" + history_total_count + ")");



		hitory_menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a nonzero count opens the list. With no stored rows, a short toast appears
				// instead.
				if (history_total_count.equals("0")) {
					Toast.makeText(getActivity(), "즐겨찾기목록이 없습니다", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(getActivity(), BangList.class);
					intent.putExtra("cate_uid", "");
					intent.putExtra("title", "즐겨찾기");
					intent.putExtra("bsk_uid", "");
					intent.putExtra("cate", "");
					intent.putExtra("searchkeyword", "");
					// All other extras are empty; the "history" toption is the only thing that
					// sets this launch apart from the category buttons below.
					intent.putExtra("toption", "history");
					startActivity(intent);
				}
			}
		});


		marketgo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the store details page through the market: scheme; this needs an app on
				// the device that handles that scheme.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri
						.parse("market://details?id=com.app.eiho.torrenttv"));
				startActivity(intent);

			}
		});

		snsgo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The child fragment manager ties the popup to this fragment rather than to the
				// host activity.
				FragmentManager fm2 = getChildFragmentManager(); 
				new GongyuPopup().show(fm2, "insdgo");

			}
		});

		navercast.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Same extras as the other list launches, all empty, so the target screen gets no
				// category or search.
				Intent intent = new Intent(getActivity(), NaverCast.class);
				intent.putExtra("cate_uid", "");
				intent.putExtra("title", "");
				intent.putExtra("bsk_uid", "");
				intent.putExtra("cate", "");
				intent.putExtra("searchkeyword", "");
				intent.putExtra("toption", "");
				startActivity(intent);
			}
		});

		livebtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getActivity(), LiveBangsong.class);
				intent.putExtra("cate_uid", "");
				intent.putExtra("title", "");
				intent.putExtra("bsk_uid", "");
				intent.putExtra("cate", "");
				intent.putExtra("searchkeyword", "");
				intent.putExtra("toption", "");
				startActivity(intent);
			}
		});

		navercast_drama.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), BangList.class);
				intent.putExtra("cate_uid", "");
				intent.putExtra("title", "웹드라마");
				intent.putExtra("bsk_uid", "");
				// The drama and variety buttons open the same list screen and differ only in the
				// title and cate values they pass.
				intent.putExtra("cate", "6");
				intent.putExtra("searchkeyword", "");
				intent.putExtra("toption", "");
				startActivity(intent);
			}
		});

		navercast_ye.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), BangList.class);
				intent.putExtra("cate_uid", "");
				intent.putExtra("title", "웹예능");
				intent.putExtra("bsk_uid", "");
				intent.putExtra("cate", "7");
				intent.putExtra("searchkeyword", "");
				intent.putExtra("toption", "");
				startActivity(intent);
			}
		});

		kid_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// If the package is present, its launch intent is started directly; otherwise a
				// yes/no dialog offers its store page.
				boolean result = isAppInstalled("com.app.eiho.kidtv");
				if (result == true) {
					Intent intentJava = context.getPackageManager()
							.getLaunchIntentForPackage("com.app.eiho.kidtv");
					startActivity(intentJava);
				} else {

					new AlertDialog.Builder(getActivity())
							.setTitle("아이를 생각하는 어린이티비")
							.setMessage(" 유해 영상 필터링 어린이티비 \n 설치하겠습니까?")
							.setIcon(
									android.R.drawable.ic_menu_save)
							.setPositiveButton(android.R.string.yes,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											String url = "https://play.google.com/store/apps/details?id="
													+ "com.app.eiho.kidtv";
											Intent i = new Intent(
													Intent.ACTION_VIEW,
													Uri.parse(url));
											i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											// Restricts the view intent to the store app's
											// package, so a browser does not take it.
											i.setPackage("com.android.vending");
											startActivity(i);

											dialog.dismiss();

										}
									}).setNegativeButton(android.R.string.no,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {

											dialog.dismiss();
										}
									}).show();

				}
			}

		});
		
		// Starts the menu fetch on every view creation. Rows are added in onPostExecute once the
		// reply arrives.
		new sendingpost().execute();
		return root;
	}
	
	/**
	 * getPackageInfo throws NameNotFoundException for a package that is not installed, so the
	 * method returns true exactly when the lookup succeeds. It calls getActivity(), so the
	 * fragment must be attached.
	 */
	boolean isAppInstalled(String strAppPackage) {
		boolean result = false;
		PackageManager packageManager = getActivity().getPackageManager();
		try {
			packageManager.getPackageInfo(strAppPackage,
					PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			result = false;
			return result;
		}
		result = true;
		return result;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("tag", "10");
		// Only request code 1 with RESULT_OK reads the result extra; every path here just logs
		// markers and changes no field.
		if (requestCode == 1) {
			Log.e("tag", "11");
			if (resultCode == Activity.RESULT_OK) {
				String result = data.getStringExtra("result");
				Log.e("tag", "13");
			}
		}
	}

	@Override
	public void onResume() {
		Log.e("DEBUG", "onResume of HomeFragment");
		super.onResume();

		// 네트워크 연결 감지
		boolean net_flag = true;
		if (!net_flag) {
			AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

			alert.setPositiveButton("확인",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							getActivity().finish();
							dialog.dismiss();

						}
					});

			alert.setMessage("네트워크가 연결되지 않았거나 불안정한 상태입니다.");
			alert.show();

		}

		// Recounts on resume so that returning from a screen that changed item_history updates the
		// label.
		helper = new MySQLiteOpenHelper(getActivity(), "person.db", null, 1);
		db = helper.getWritableDatabase();
		ContentValues values2 = new ContentValues();
		String sql = "select count(*) tcnt from item_history";
		Cursor results = db.rawQuery(sql, null);
		if (results.moveToFirst()) {
			history_total_count = results.getString(0);
		}
		results.close();
		db.close();
		hitory_menu.setText("즐겨찾기(" + history_total_count + ")");

	}

	/**
	 * Converts density-independent pixels to pixels with the display density. For example, 30 dp
	 * at density 2.0 gives 60.0 px. Callers cast the result to int, which drops the fraction.
	 */
	private float convertDpPixel(int dp) {
		Resources r = getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, r.getDisplayMetrics());
		return px;
	}


	/**
	 * Shows the dialog before setting its layout. The dialog builds its own content when it is
	 * first shown, and that would replace a layout set earlier. A BadTokenException from show() is
	 * swallowed, so the dialog is still configured and returned.
	 */
	public static ProgressDialog createProgressDialog(Context mContext) {
		ProgressDialog dialog = new ProgressDialog(mContext);
		
		try {
			dialog.show();
		} catch (WindowManager.BadTokenException e) {

		}
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.progessdialog);
		return dialog;
	}
	
	/**
	 * Sends a multipart POST whose body holds no form fields, only a boundary line and a blank
	 * line. It then stores the whole reply as a string in resultof. It blocks on network I/O and
	 * is called only from doInBackground.
	 */
	private void uploadData(String PostURL) {
		
		try{
			URL url = new URL(PostURL);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Content-Type",
					"multipart/form-data; boundary="+ "===================================");

			// Writing to the output stream sends the request; getResponseCode below then waits for
			// the server's reply.
			DataOutputStream dataOS = new DataOutputStream(conn.getOutputStream());
			dataOS.writeBytes("--" + "==================================" + "--" + "\r\n");
			dataOS.writeBytes("\r\n");

			
			

			int responseCode = conn.getResponseCode();
			// resultof is set only on HTTP 200. On any other code, or on an IOException, it is
			// cleared, so an earlier body is not parsed again.
			if (responseCode == HttpURLConnection.HTTP_OK){
				
				
					InputStream is = conn.getInputStream();
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// Reads the body in chunks of up to 1024 bytes into a growing buffer. For
					// example, a 2500-byte reply takes three reads of 1024, 1024 and 452 bytes
					// before read returns -1.
					byte[] bytes = new byte[1024];
		 
					int bytesRead;
					while ((bytesRead = is.read(bytes)) != -1){
						baos.write(bytes, 0, bytesRead);
						
					}
		 
					byte[] bytesReceived = baos.toByteArray();
					baos.close();
					is.close();
		 
					Log.e("LOG2", new String(bytesReceived));
					// Decodes the bytes with the platform default charset.
					resultof=new String(bytesReceived);
				
				
				
				
			}else{
				Log.e("LOG", String.format("Received the response code %d from the URL %s",responseCode, url));
				resultof = null;
			}
			
		}catch(MalformedURLException me){
			Log.e("erroe_upload", "error_MalformedURLException");
			me.printStackTrace();
		}catch(IOException e){
			Log.e("erroe_upload", "error_IOException");
			resultof = null;
			e.printStackTrace();
		}	
		
	}

	@Override
	public void onStart() {
		// Recounts before calling super; hitory_menu already exists, because onCreateView runs
		// before onStart.
		helper = new MySQLiteOpenHelper(getActivity(), "person.db", null, 1);
		db = helper.getWritableDatabase();
		ContentValues values2 = new ContentValues();
		String sql = "select count(*) tcnt from item_history";
		Cursor results = db.rawQuery(sql, null);
		if (results.moveToFirst()) {
			history_total_count = results.getString(0);
		}
		results.close();
		db.close();
		hitory_menu.setText("즐겨찾기(" + history_total_count + ")");

		super.onStart();
	}

	@Override
	public void onPause() {
		Log.e("DEBUG", "OnPause of HomeFragment");
		super.onPause();
	}
	
	
	/**
	 * Runs the menu fetch. onPreExecute shows the progress dialog on the UI thread, doInBackground
	 * calls uploadData off it, and onPostExecute parses resultof and builds the rows back on the
	 * UI thread.
	 */
	private class sendingpost extends AsyncTask<Void, Void, Void> {
		
		JSONObject jsonObj = null;
		JSONArray jsonArray = null;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The first run creates the dialog, which createProgressDialog already shows; later
			// runs show the same instance again.
			if(progressDialog == null){
				progressDialog = createProgressDialog(getActivity());
				progressDialog.show();
				}
			else{
				progressDialog.show();
				}
			}

		@Override
		protected Void doInBackground(Void... unused) {
			// Only the network call happens here; all view work waits for onPostExecute.
			uploadData(DeveloperKey.FORM_TARGET_URL_CATE_TOP);			
			/* 안드로이드 UI 업데이트 코드는 작성하지 마세요. */
			return null;
			}
		
		@Override
		protected void onPostExecute(Void result) {			
			
			// The menu's screen has gone while the request ran: there is nothing to fill.
			if(getActivity() == null){
				return;
			}
			if(resultof == null){
				Toast.makeText(getActivity(), "일시적인 오류 입니다. 다시 시도 해 주세요.", Toast.LENGTH_SHORT).show();
			}else{
				
				try {					
					Log.e("resultof", resultof);
					// The reply must be a JSON object whose "data" key holds an array of objects
					// with the seven string fields read below.
					jsonObj = new JSONObject(resultof);
					jsonArray = jsonObj.getJSONArray("data");
					
					
					// Each item appends one value to each of the seven lists, so index i refers to
					// the same entry in all of them. A missing key throws partway through an item,
					// stops parsing, and keeps the items already added. The lists start empty each
					// time, so a view made again does not show the rows twice.
					nm.clear(); uid.clear(); file_01.clear(); url.clear();
					view_yn.clear(); new_yn.clear(); display_num.clear();
					for(int i = 0; i < jsonArray.length(); i++){
						JSONObject c	= 	jsonArray.getJSONObject(i);
						nm.add(c.getString("nm"));
						uid.add(c.getString("uid"));
						file_01.add(c.getString("file_01"));
						url.add(c.getString("url"));
						view_yn.add(c.getString("view_yn"));
						new_yn.add(c.getString("new_yn"));
						display_num.add(c.getString("display_num"));
					}
					
					

				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		
			// Rows are appended to this container in list order; if the lists are empty, only the
			// dialog is dismissed.
			LinearLayout content_holder = (LinearLayout) root
					.findViewById(R.id.content_holder);
			
			
			Log.e("before_enter_for", "before_enter_for");		
			
			// All per-row arrays use uid.size(); the loop below indexes every list with the same
			// i.
			chk= new CheckBox[uid.size()];
			img = new ImageView[uid.size()];
			newicon = new ImageView[uid.size()];
			tv = new TextView[uid.size()];
			rlayout = new RelativeLayout[uid.size()];
			
			llayout = new LinearLayout[uid.size()];
			final LinearLayout parentLL = new LinearLayout(getActivity());
			parentLL.setLayoutParams(new LinearLayout.LayoutParams(
					android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
					android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));
			parentLL.setOrientation(LinearLayout.HORIZONTAL);

			btn = new Button[uid.size()];
			for (int i = 0; i < uid.size(); i++) {
				// Final copy of the index, because the click listener runs later and cannot
				// capture the changing loop variable.
				final int count = i;
				rlayout[i] = new RelativeLayout(getActivity());

				llayout[i] = new LinearLayout(getActivity());
				RelativeLayout.LayoutParams rlParam = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);

				llayout[i].setLayoutParams(rlParam);

				// Each row gets an underline background that separates it from the next one.
				llayout[i].setBackgroundResource(R.drawable.dialogbox_underline);

				img[i] = new ImageView(getActivity());
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						(int) convertDpPixel(30), (int) convertDpPixel(30));

				

				lp.setMargins((int) convertDpPixel(5), (int) convertDpPixel(7),
						(int) convertDpPixel(5), 0);

				img[i].setLayoutParams(lp);

				// Only rows whose url is exactly "Torrent" get the torrent icon; all others get
				// the placeholder image.
				if(url.get(i).equals("Torrent")){
					img[i].setBackgroundResource(R.drawable.torrent);
				}else{
					img[i].setBackgroundResource(R.drawable.noimg);
				}
				

				tv[i] = new TextView(getActivity());
				RelativeLayout.LayoutParams parms2 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						(int) convertDpPixel(45));
				parms2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

				tv[i].setLayoutParams(parms2);
				tv[i].setGravity(Gravity.CENTER_VERTICAL);
				// The name is parsed as HTML, so markup in nm shows as styled text rather than as
				// raw tags.
				tv[i].setText(Html.fromHtml(nm.get(i)));
				final String strColor2 = "#FFFFFF";
				tv[i].setTextColor(Color.parseColor(strColor2));


				newicon[i] = new ImageView(getActivity());
				LinearLayout.LayoutParams lpnew = new LinearLayout.LayoutParams(
						(int) convertDpPixel(18), (int) convertDpPixel(18));

				
				// The negative left margin pulls the 18 dp badge 5 dp back toward the name text.
				lpnew.setMargins((int) convertDpPixel(-5), (int) convertDpPixel(7),
						(int) convertDpPixel(5), 0);
				
				newicon[i].setLayoutParams(lpnew);
				newicon[i].setImageResource(R.drawable.new_icon);

				llayout[i].addView(img[i]);
				llayout[i].addView(tv[i]);
				
				// The badge is added only when new_yn is exactly "Y"; the badge view is still
				// created for every row.
				if(new_yn.get(i).equals("Y")){
					llayout[i].addView(newicon[i]);
				}
				

				llayout[i].setOnClickListener(new View.OnClickListener() {															
					@Override
					public void onClick(View view) {	
						
						
						// The url value picks the target. An empty value opens the list screen
						// with this row's uid as cate_uid. A few fixed labels open their own
						// screens, and the "페이스북" label opens a page. Any other value is treated
						// as a package name: the app is launched if installed, or its store page
						// opens. For example, url "com.example.app" on a device without that app
						// opens the store page for id com.example.app.
						if(url.get(count).equals("")){
							Intent intent = new Intent(getActivity(), BangList.class);									 		
							intent.putExtra("cate_uid", uid.get(count));
							intent.putExtra("title", nm.get(count));
							intent.putExtra("bsk_uid", "");
							intent.putExtra("cate", "");
							intent.putExtra("searchkeyword", "");
							intent.putExtra("toption", "");
							startActivity(intent);
						}else if(url.get(count).equals("신규영상")){
							// The new-videos label ignores this row's uid and name and passes
							// fixed values instead.
							Intent intent = new Intent(getActivity(), ItemList.class);												 	
							
							intent.putExtra("uid", "");											
							intent.putExtra("title", "신규영상");													
							intent.putExtra("ItemNum", "");		
							intent.putExtra("searchkeyword", "");
							intent.putExtra("toption", "");
							startActivity(intent);
						}else if(url.get(count).equals("방송국")){
							Intent intent = new Intent(getActivity(), BskList.class);												 	
							
							intent.putExtra("cate_uid", uid.get(count));											
							intent.putExtra("title", nm.get(count));													
							intent.putExtra("bsk_uid", "");		
							intent.putExtra("cate", "");
							intent.putExtra("searchkeyword", "");
							intent.putExtra("toption", "");
							// This branch and the CateList one also finish the host activity, right
							// after starting their screen.
							startActivityForResult(intent, 0);
							getActivity().finish();
						}else if(url.get(count).equals("Torrent")){
							Intent intent = new Intent(getActivity(), TorrentList.class);						
							intent.putExtra("uid", uid.get(count));											
							intent.putExtra("title", nm.get(count));													
							intent.putExtra("ItemNum", "");		
							intent.putExtra("searchkeyword", "");
							intent.putExtra("toption", "");
							startActivity(intent);
						}else if(url.get(count).equals("웹방송")){
							Intent intent = new Intent(getActivity(), WebBangList.class);
							intent.putExtra("cate_uid", uid.get(count));
							intent.putExtra("title", nm.get(count));
							intent.putExtra("bsk_uid", "");
							intent.putExtra("cate", "");
							intent.putExtra("searchkeyword", "");
							intent.putExtra("toption", "");
							startActivity(intent);
						}else if(url.get(count).equals("카테고리")){
							Intent intent = new Intent(getActivity(), CateList.class);
							intent.putExtra("uid", uid.get(count));
							intent.putExtra("title", nm.get(count));
							intent.putExtra("ItemNum", "");
							intent.putExtra("searchkeyword", "");
							intent.putExtra("toption", "");
							startActivity(intent);
							getActivity().finish();
						}else if(url.get(count).equals("페이스북")){
							// Tries the app link first; if starting it throws, for example because
							// no app handles the scheme, the same page opens as a web address.
							try {
						        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://exampletv-0000000000000000"));
								startActivity(intent);

						    } catch (Exception e) {
						    	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/exampletv-0000000000000000/")));
						    }
						}else{												
							
							// The same installed-or-store choice as the kid_tv button, but with
							// the package name taken from the row.
							if(isAppInstalled(url.get(count))){
								Intent intentJava = context.getPackageManager()
										.getLaunchIntentForPackage(url.get(count));
								startActivity(intentJava);
							} else{
								String url2="https://play.google.com/store/apps/details?id="+ url.get(count);						        
								Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url2));
								i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					        	i.setPackage("com.android.vending");
					        	startActivity(i);

						    }
							
						}

					}
				});
				
				// Rows are appended to the holder; nothing removes views added by earlier runs.
				content_holder.addView(llayout[i]);
				
				
				
				
			}
			
			// Dismissed only after every row is built; the early return above, taken when the
			// activity is gone, skips this.
			progressDialog.dismiss();
			
			
			
			
		}		
	}
	
}
