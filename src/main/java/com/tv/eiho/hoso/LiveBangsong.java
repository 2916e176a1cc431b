/*
 * Shows a paged list of live items fetched as JSON from a server, along with action bar shortcuts
 * and per-row buttons. onCreate sets up the action bar and the list, then initDobList registers
 * the load-more footer and calls addDummyData for page 1. addDummyData shows a progress dialog and
 * runs initOperation: its doInBackground calls uploadData, which fills the shared resultof field,
 * and onPostExecute parses that field into arrayItem and advances cur_page. DobList's onLoadMore
 * repeats this while cur_page has not passed gl_totalpage. Row buttons open an external player app
 * by URI (or its store page), or toggle a row in the local item_history table. An
 * uncaught-exception handler, installed first, relaunches IntroActivity before passing the error
 * on.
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
 * onCreate reads six string extras; a launch without them, such as a link, reads each as "". The
 * reload button passes an empty string for each key.
 */
public class LiveBangsong extends SherlockFragmentActivity implements TouchableWrapper.UpdateMapAfterUserInterection{

    private static final String TAG = "GCM";
    private AdView mAdView;
    private LinearLayout adWrapper = null;
    MySQLiteOpenHelper helper;
    private TextView topf;
    SQLiteDatabase db;
    private Button close;
    private ProgressDialog pd;
    /**
     * Backing list held by adapter_item; onPostExecute only appends to it, so pages accumulate in
     * order, and a reload builds a fresh activity with a fresh list.
     */
    private ArrayList<Items> arrayItem = new ArrayList<Items>();
    private ItemAdapter_live adapter_item;
    private Items item;
    private ListView list;
    /**
     * Passed to initOperation as its second argument; the request URL itself carries only the page
     * number.
     */
    private int psize = 10;
    /**
     * Next page to request, starting at 1; uploadData builds the URL from it, onLoadMore compares
     * it with gl_totalpage, and onPostExecute adds one after every response.
     */
    private int cur_page = 1;
    /**
     * Copied as strings from the "num" and "totalpage" keys of the last parsed response;
     * gl_totalpage stays null until the first parse succeeds.
     */
    private String gl_num;
    private String gl_totalpage;
    private TextView notice;
    private ImageView  notice_img;
    private InterstitialAd interstitial;
    private String AdCheck_outAll = "Y";
    private String MainDownfile_01;
    private String MainDownurl;
    private String MainDownAdCheck_outAll = "Y";
    /**
     * The default handler in place before onCreate replaced it;
     * UncaughtExceptionHandlerApplication forwards each exception to it after starting the intro
     * screen.
     */
    private Thread.UncaughtExceptionHandler mUncaughtExceptionHandler;

    /**
     * Written on the AsyncTask's background thread by uploadData and read on the UI thread in
     * onPostExecute; a MalformedURLException leaves the previous value in place.
     */
    private String resultof = null;


    private String cate_uid;
    private String title;
    private String bsk_uid;
    private String cate;
    private String searchkeyword ="";
    private String toption;
    private String ItemNum="";

    private DobList dobList;

    private ProgressDialog progressDialog;
    private ActionBar actionBar;
    private SlidingMenu menu;




    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // 예외 발생 시 인트로 화면으로 이동
        mUncaughtExceptionHandler = Thread
                .getDefaultUncaughtExceptionHandler();
        // Installed before super.onCreate, so exceptions raised anywhere in the rest of setup
        // already go through the replacement handler.
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionHandlerApplication());


        super.onCreate(savedInstanceState);

        Intent aIntent = getIntent();
        Bundle extras = aIntent.getExtras() != null ? aIntent.getExtras() : new Bundle();
        cate_uid = extras.getString("cate_uid", "");
        title = extras.getString("title", "");
        searchkeyword = extras.getString("searchkeyword", "");
        toption = extras.getString("toption", "");
        bsk_uid = extras.getString("bsk_uid", "");
        cate = extras.getString("cate", "");


        actionBar = getSupportActionBar();
        // Set options to display a custom view and not to use the logo.
        actionBar.setCustomView(R.layout.abs_layout);
        actionBar.setIcon(R.drawable.transicon);
        View homeIcon = findViewById(android.R.id.home);
        ((View) homeIcon.getParent()).setVisibility(View.GONE);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayHomeAsUpEnabled(false);





        setContentView(R.layout.activity_main);
        // Resets paging so the first request made through initDobList asks for page 1.
        cur_page = 1;


        Log.e("torrent","\uad11\uace0?\ufffd\ufffd?\ufffd\ufffd0");


        list = (ListView) findViewById(R.id.mListView);
        // The adapter keeps a reference to arrayItem, so later appends followed by
        // notifyDataSetChanged show up without re-setting the adapter.
        adapter_item = new ItemAdapter_live(LiveBangsong.this, R.layout.listitem_live, arrayItem);
        list.setAdapter(adapter_item);
        // initDobList ends by requesting the first page, so the adapter must already be attached
        // here.
        initDobList(findViewById(R.layout.activity_main),list);


        /* 전면광고 **/
        interstitial = new InterstitialAd(LiveBangsong.this);
        // Insert the Ad Unit ID
        interstitial.setAdUnitId(DeveloperKey.ADKeyMain);
        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Begin loading your interstitial.
        interstitial.loadAd(adRequest);
        // 광고 이벤트.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("torrent","?\ufffd\ufffd?\ufffd\ufffd\ubc84\uce90?\ufffd\ufffd?\ufffd\ufffd=" + DeveloperKey.ADKeyMainChk);
                // The interstitial is shown as soon as it finishes loading. Later
                // displayInterstitail calls show it only if a loaded ad is available at that
                // moment.
                displayInterstitail();
            }

            @SuppressWarnings("static-access")
            @Override
            public void onAdClosed() {
                Log.e("torrent", "\uad11\uace0f?\ufffd\ufffd?\ufffd\ufffdd");
            }
        });


        // The custom view inflated from abs_layout; every header widget below is looked up inside
        // it.
        final View v = getSupportActionBar().getCustomView();
        TextView damgicount = (TextView) v.findViewById(R.id.damgi_count);
        // Shows the size of the static DeveloperKey.ArrDamgi_Uid list; onStart and onResume
        // refresh it again.
        damgicount.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));

        topf = (TextView) v.findViewById(R.id.top_title);
        topf.setText(DeveloperKey.msg_03_01);
        // 담기
        Button damgilist = (Button) v.findViewById(R.id.damgilist);

        ImageView icon_number_round = (ImageView) v.findViewById(R.id.icon_number_round);

        // This icon and the damgilist button run the same logic: with at least one stored uid they
        // open Allplay with uid "0", toption "damgi" and the count in the title; with none they
        // show a toast.
        icon_number_round.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DeveloperKey.ArrDamgi_Uid.size() > 0) {
                    Intent aIntent = new Intent(LiveBangsong.this.getApplication(), Allplay.class);
                    aIntent.putExtra("uid", "0");
                    aIntent.putExtra("title", "?\ufffd\ufffd\uae30\ub9ac?\ufffd\ufffd?\ufffd\ufffd("+Integer.toString(DeveloperKey.ArrDamgi_Uid.size())+")");
                    aIntent.putExtra("toption", "damgi");
                    aIntent.putExtra("searchkeyword", "");
                    startActivity(aIntent);
                } else {
                    // 담기 아이템이 없습니다
                    Toast.makeText(getApplicationContext(), "?\ufffd\ufffd\uae30\ubaa9\ub85d\uc774 ?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd", Toast.LENGTH_SHORT).show();
                }

            }
        });
        damgilist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DeveloperKey.ArrDamgi_Uid.size() > 0) {
                    Intent aIntent = new Intent(LiveBangsong.this.getApplication(), Allplay.class);
                    aIntent.putExtra("uid", "0");
                    aIntent.putExtra("title", "?\ufffd\ufffd\uae30\ub9ac?\ufffd\ufffd?\ufffd\ufffd("+Integer.toString(DeveloperKey.ArrDamgi_Uid.size())+")");
                    aIntent.putExtra("toption", "damgi");
                    aIntent.putExtra("searchkeyword", "");
                    startActivity(aIntent);
                } else {
                    // 담기 아이템이 없습니다
                    Toast.makeText(getApplicationContext(), "?\ufffd\ufffd\uae30\ubaa9\ub85d\uc774 ?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd", Toast.LENGTH_SHORT).show();
                }

            }
        });




        ImageView drawerbtn = (ImageView) v.findViewById(R.id.drawerbtn);
        drawerbtn.setImageResource(R.drawable.awwor);

        drawerbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LiveBangsong.this.finish();

            }
        });

        Button gongyu = (Button) v.findViewById(R.id.gongyu);
        gongyu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens NoticeList with uid "230". CLEAR_TOP makes an existing NoticeList in the
                // task come forward with the activities above it removed, instead of stacking a
                // second copy.
                Intent aIntent = new Intent(LiveBangsong.this.getApplication(), NoticeList.class);
                aIntent.putExtra("uid", "230");
                aIntent.putExtra("title", "?\ufffd\ufffd\ufffd???????");
                aIntent.putExtra("searchkeyword", "");
                aIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(aIntent);

            }
        });


        Button searchbtn = (Button) v.findViewById(R.id.searchbtn);
        searchbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getSupportFragmentManager();
                SearchPopup itemfragment = new SearchPopup();
                itemfragment.show(fm, "insd");


            }
        });
        ImageView reload = (ImageView) v.findViewById(R.id.reload);
        reload.setVisibility(ImageView.VISIBLE);

        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e("torrent", "?\ufffd\ufffd\ub85c\uace0\ufffd???????");


                // Restarts this screen with all six extras empty and finishes the current one. The
                // list, cur_page and gl_totalpage therefore start over in the new instance.
                Intent aIntent = new Intent(LiveBangsong.this, LiveBangsong.class);
                aIntent.putExtra("cate_uid", "");
                aIntent.putExtra("title", "");
                aIntent.putExtra("bsk_uid", "");
                aIntent.putExtra("cate", "");
                aIntent.putExtra("searchkeyword", "");
                aIntent.putExtra("toption", "");
                startActivity(aIntent);
                LiveBangsong.this.finish();


            }
        });


        // Buttons 1 and 4 are given empty handlers; only buttons 2 and 3 act.
        adapter_item.setOnButtonClickListener(new ItemAdapter_live.onButtonClickListener() {

            @Override
            public void onButton1Click(Items data, View v, final int position) {


            }

            @Override
            public void onButton2Click(final Items data, View v, final int position) {

                Log.e("torrent", "aksw=" + DeveloperKey.naver_key);

                boolean isExist = false;


                isExist = isAppInstalled("com.nhn.android.naverplayer");


                if ( isExist ){
                    // 네이버tv가 설치되어 있으면~
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Opens the installed player through its custom URI scheme, with
                    // DeveloperKey.naver_key as the channelId query value.
                    intent.setData( Uri.parse("naverplayer://vng_play?minAppVersion=1580&channelId="+DeveloperKey.naver_key+"&uuid=B6O5YMJNLUEFQ&qualityId=720") );
                    startActivity(intent);
                }else{
                    // 네이버tv가 설치되어 있지 않다면~
                    Log.e("torrent",  "DeveloperKey.torrentchknumindex = " + DeveloperKey.torrentchknumindex);
                    // When the player package is missing, a yes/no dialog offers to open the app's
                    // store listing.
                    AlertDialog.Builder alert = new AlertDialog.Builder(v.getContext());
                    alert.setTitle(DeveloperKey.msg_20).setMessage(DeveloperKey.msg_21)
                            .setIcon(android.R.drawable.ic_menu_save)
                            .setPositiveButton(android.R.string.yes,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int whichButton) {

                                            DeveloperKey.torrentchknumindex++;
                                            Log.e("torrent",  "DeveloperKey.torrentchknumindex = " + DeveloperKey.torrentchknumindex);
                                            // The counter rises on each "yes". For example, if
                                            // torrentchknum were 3, the 3rd, 6th, 9th taps would
                                            // try to show the interstitial. torrentchknum must be
                                            // nonzero, because % by zero throws
                                            // ArithmeticException.
                                            if(DeveloperKey.torrentchknumindex % DeveloperKey.torrentchknum == 0){
                                                Log.e("torrent", " ?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd DeveloperKey.torrentchknumindex = " + DeveloperKey.torrentchknumindex);
                                                displayInterstitail();
                                            }

                                            String link = "https://play.google.com/store/apps/details?id=com.nhn.android.naverplayer";
                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            // setPackage limits the intent to that single package,
                                            // so only that app can resolve it.
                                            intent.setPackage("com.android.vending");
                                            startActivity(intent);


                                            dialog.dismiss();

                                        }
                                    })
                            .setNegativeButton(android.R.string.no,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int whichButton) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                }


            }

            @Override
            public void onButton3Click(final Items data, View v, final int position) {
                String Uid = "";

                ImageView history_item = (ImageView) v.findViewById(R.id.history_item);

                // A helper and a writable database are opened on every tap against person.db,
                // version 1.
                helper = new MySQLiteOpenHelper(LiveBangsong.this, "person.db", null, 1);
                db = helper.getWritableDatabase();
                ContentValues values = new ContentValues();

                String[] uidArgs = { String.valueOf(data.uid) };
                String sql = "select * from item_history where Uid = ?;";
                Cursor results = db.rawQuery(sql, uidArgs);
                if (results.moveToFirst()) {
                    // Reads column index 1 of the first matching row, so the result depends on the
                    // column order of item_history. A non-empty value means the uid is already
                    // saved.
                    Uid = results.getString(1);
                }
                results.close();

                // Toggles the saved state: an existing row is deleted and the icon set off;
                // otherwise a row is inserted and the icon set on.
                if (!Uid.equals("")) {
                    Toast.makeText(LiveBangsong.this.getApplication(), "\uc990\uaca8\ucc3e\uae30 ?\ufffd\ufffd?\ufffd\ufffd ?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd", Toast.LENGTH_SHORT).show();
                    history_item.setImageResource(R.drawable.saveicon_off);
                    String sql_delete = "delete from item_history where Uid = ?;";
                    db.execSQL(sql_delete, uidArgs);
                } else {
                    Toast.makeText(LiveBangsong.this.getApplication(), "\uc990\uaca8\ucc3e\uae30 \ucd94\ufffd? ?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd", Toast.LENGTH_SHORT).show();
                    history_item.setImageResource(R.drawable.saveicon_on);
                    // Maps the item's fields onto the table columns: uid, file_01 as img, nm as
                    // subject, time, cate_top_msg as cate and url as playid.
                    values.put("Uid", data.uid);
                    values.put("img", data.file_01);
                    values.put("subject", data.nm);
                    values.put("time", data.time);
                    values.put("cate", data.cate_top_msg);
                    values.put("playid", data.url);


                    db.insert("item_history", null, values);

                }


            }

            @Override
            public void onButton4Click(final Items data, View v, final int position) {


            }

        });


        // 링크로 실행된 경우 uid 파라미터의 목록으로 이동
        Uri datas = getIntent().getData();
        // When launched from a link URI that has a uid query parameter, ItemList is started on
        // top. This activity has still begun loading its own list.
        if (datas != null) {


            String web_uid = datas.getQueryParameter("uid");
            String web_nm = datas.getQueryParameter("nm");


            if (web_uid != null) {
                Intent webIntent = new Intent(LiveBangsong.this.getApplication(), ItemList.class);
                webIntent.putExtra("uid", web_uid);
                // If the link has no nm parameter, getQueryParameter returns null and the title
                // extra is null.
                webIntent.putExtra("title", web_nm);

                webIntent.putExtra("searchkeyword", "");

                startActivity(webIntent);
            }

        }


    }

    boolean isAppInstalled(String strAppPackage) {
        // Starts as true and becomes false only when the package lookup throws
        // NameNotFoundException.
        boolean isAppInstalled = true;
        PackageManager packageManager = getApplication().getPackageManager();

        try {
            packageManager.getPackageInfo(strAppPackage, PackageManager.GET_ACTIVITIES);
        }
        catch ( PackageManager.NameNotFoundException e ) {
            isAppInstalled = false;
        }
        return isAppInstalled;
    }


    /**
     * Registers the list with DobList, adds its loading footer and starts the first page load. The
     * rootView argument is not used here.
     */
    private void initDobList(View rootView, final ListView listview) {
        dobList = new DobList();
        try {
            Log.e("onloadmore", "onloadmore");
            dobList.register(listview);
            dobList.addDefaultLoadingFooterView();
            dobList.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(int lastItem) {
                    Log.e("onloadmore", "onloadmore");
                    // gl_totalpage is set only after a response has been parsed; until then the
                    // footer is just closed. Pages load until cur_page passes the total; after
                    // that the footer is just closed too.
                    if (gl_totalpage != null && cur_page <= Integer.valueOf(gl_totalpage)) {
                        addDummyData(cur_page);

                    } else {
                        if (dobList.isLoading()) dobList.finishLoading();
                    }
                }
            });
        } catch (NoListviewException e) {
            e.printStackTrace();
        }
        try {
            dobList.startCentralLoading();
            // The central loading indicator is closed right away; the ProgressDialog opened by
            // addDummyData covers the first load instead. The catch also calls finishLoading, so
            // the footer ends up closed on both paths.
            dobList.finishLoading();
        } catch (NoEmptyViewException e) {
            e.printStackTrace();
            dobList.finishLoading();
        }
        // The first request; cur_page is 1 at this point, so page 1 is fetched.
        addDummyData(cur_page);


    }

    protected void addDummyData(int page) {


        // ProgressDialog.show already displays the dialog and stores it in pd, replacing the
        // previous one. onPostExecute dismisses whichever dialog pd holds when it runs.
        pd = ProgressDialog.show(this, "", DeveloperKey.msg_01);
        pd.show();

        new initOperation(page, psize).execute();


    }

    /**
     * Runs one page request. The from field carries the page passed to addDummyData; the network
     * work happens in doInBackground, and parsing and UI updates happen in onPostExecute on the UI
     * thread.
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
        protected String doInBackground(String... urls) {
            // The page body reaches onPostExecute through the resultof field, not through the
            // return value, which is always the constant "Executed".
            uploadData(from);

            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {

            // resultof is null when this page's request did not return HTTP 200. In that case only
            // a toast is shown and the dialog and footer are closed.
            if (resultof == null) {
                Toast.makeText(getApplicationContext(), DeveloperKey.msg_01, Toast.LENGTH_SHORT).show();
                pd.dismiss();
                dobList.finishLoading();

            } else {
                try {

                    Log.e("resultof", resultof);
                    JSONObject jsonObj = new JSONObject(resultof);
// Getting JSON Array node

                    JSONArray jsonArray = jsonObj.getJSONArray("data");
                    // getString throws JSONException if either key is missing. The catch then
                    // closes the dialog and footer without updating the totals.
                    gl_num = jsonObj.getString("num");
                    gl_totalpage = jsonObj.getString("totalpage");

                    // looping through all items
                    if ((gl_num != "0")) {
                        // Each element must contain all six keys. The first one that lacks a key
                        // throws and ends the loop, but rows already appended stay in the list.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject c = jsonArray.getJSONObject(i);

                            item = new Items(
                                    c.getString("nm"),
                                    c.getString("file_01"),
                                    c.getString("cate"),
                                    c.getString("msg_01"),
                                    c.getString("msg_02"),
                                    c.getString("uid")
                            );
                            arrayItem.add(item);
                            // The adapter is notified after every single append, not once per
                            // page.
                            adapter_item.notifyDataSetChanged();

                        }

                    }

                    // 광고입니다 표시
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

            // The page counter advances on every path, including failures and parse errors. For
            // example, if page 2 fails, the next onLoadMore requests page 3.
            cur_page = cur_page + 1;

        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

    }

    /**
     * Sends a POST to the given URL whose body is only the closing boundary line. On HTTP 200 the
     * response text is stored in resultof; other statuses are logged and leave resultof unchanged.
     */
    private void uploadDataNotice(String PostURL) {


        URL url;
        try {
            url = new URL(PostURL);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setDoOutput(true);
            con.setDoInput(true);
            con.setUseCaches(false);
            con.setRequestMethod("POST");
            con.setRequestProperty("Connection", "Keep-Alive");
            con.setRequestProperty("Content-Type",
                    "multipart/form-data; boundary===================================");

            // Writing the post data to the HTTP request body
            DataOutputStream request = new DataOutputStream(con.getOutputStream());


            // Only the closing boundary is written, so the multipart body contains no parts.
            request.writeBytes("--==================================--\r\n");
            request.writeBytes("\r\n");


            int serverResponseCode = con.getResponseCode();

            if (serverResponseCode == HttpURLConnection.HTTP_OK) {
                InputStream responseStream = con.getInputStream();

                ByteArrayOutputStream bao = new ByteArrayOutputStream();

                byte[] buffer = new byte[1024];

                int ch;
                // Copies the response in chunks of up to 1 KB until read returns -1 at end of
                // stream.
                while ((ch = responseStream.read(buffer)) != -1) {
                    bao.write(buffer, 0, ch);
                }

                byte[] response = bao.toByteArray();
                bao.close();
                responseStream.close();
                Log.e("LOG2", new String(response));
                // new String uses the platform default charset, which is UTF-8 on Android.
                resultof = new String(response);


            } else {
                Log.e("LOG", String.format("Received the response code %d from the URL %s", serverResponseCode, url));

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
     * The page in the URL comes from the cur_page field; the page argument is not read. The
     * response is stored in resultof only on HTTP 200. Any other status, or an IOException, is
     * logged and clears resultof.
     */
    private void uploadData(int page) {

        URL url;
        try {

            // The base URL must already contain a query string, since the page is appended with
            // "&". With cur_page 3 the URL ends in "&page=3".
            url = new URL(DeveloperKey.FORM_TARGET_URL_live + "&page=" + cur_page);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setDoOutput(true);
            con.setDoInput(true);
            con.setUseCaches(false);
            con.setRequestMethod("GET");
            con.setRequestProperty("Connection", "Keep-Alive");
            con.setRequestProperty("Content-Type",
                    "multipart/form-data; boundary===================================");

            // Writing the post data to the HTTP request body
            DataOutputStream request = new DataOutputStream(con.getOutputStream());


            request.writeBytes("--==================================--\r\n");
            request.writeBytes("\r\n");


            int serverResponseCode = con.getResponseCode();

            if (serverResponseCode == HttpURLConnection.HTTP_OK) {
                InputStream responseStream = con.getInputStream();

                ByteArrayOutputStream bao = new ByteArrayOutputStream();

                byte[] buffer = new byte[1024];

                int ch;
                while ((ch = responseStream.read(buffer)) != -1) {
                    bao.write(buffer, 0, ch);
                }

                byte[] response = bao.toByteArray();
                bao.close();
                responseStream.close();
                Log.e("LOG2", new String(response));
                // This raw body becomes the input to onPostExecute, which expects a JSON object
                // with "data", "num" and "totalpage".
                resultof = new String(response);


            } else {
                Log.e("LOG", String.format("Received the response code %d from the URL %s", serverResponseCode, url));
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


    // getStackTrace
    private String getStackTrace(Throwable th) {
        // Collects the stack trace of th and of every throwable in its cause chain into one
        // string, closing the writer before returning.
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
     * On any uncaught exception, opens IntroActivity with CLEAR_TOP, then calls the previous
     * default handler.
     */
    class UncaughtExceptionHandlerApplication implements Thread.UncaughtExceptionHandler {
        @Override
        public void uncaughtException(Thread t, Throwable e) {

            Log.e("torrent", "  ?\ufffd\ufffd?\ufffd\ufffd\ubc1c\uc0dd");


            Intent a = new Intent(LiveBangsong.this.getApplication(), IntroActivity.class);
            a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(a);
            // Forwarding the exception after starting the intro screen lets the previously
            // installed handler still receive it.
            mUncaughtExceptionHandler.uncaughtException(t, e);


        }
    }


    @SuppressWarnings("static-access")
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
        LiveBangsong.this.finish();
    }

    public void aed2_callback() {

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // A fixed key/value pair is written before super.onSaveInstanceState; nothing in this
        // class reads it back.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onUpdateMapAfterUserInterection() {
        // Callback from TouchableWrapper.UpdateMapAfterUserInterection; here it only shows a long
        // toast.
        Toast.makeText(getApplication(), "?\ufffd\ufffd?\ufffd\ufffd", Toast.LENGTH_LONG).show();

    }

    @Override
    public void onDestroy() {
        // mAdView is assigned only after a page parses successfully, so it can still be null when
        // the activity is destroyed.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // Finishes directly instead of calling super.onBackPressed.
        LiveBangsong.this.finish();
    }


    @Override
    public void onStart() {

        final View v = getSupportActionBar().getCustomView();
        TextView damgicount = (TextView) v.findViewById(R.id.damgi_count);
        // The count is refreshed here and in onResume, so the header reflects changes made to the
        // list in other activities after returning.
        damgicount.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));

        super.onStart();
    }

    @Override
    public void onResume() {

        final View v = getSupportActionBar().getCustomView();
        TextView damgicount = (TextView) v.findViewById(R.id.damgi_count);
        damgicount.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));
        super.onResume();
    }

}
