/*
 * Shows a paged list of episodes fetched as JSON from a server, with numbered page buttons, a
 * favourites toggle kept in SQLite and a basket held in static DeveloperKey lists. onCreate reads
 * the intent extras, builds the action bar controls and calls addDummyData, which makes a fresh
 * list adapter and starts initOperation. Its doInBackground runs uploadData on a worker thread,
 * which leaves the response body in the resultof field, and onPostExecute parses that on the UI
 * thread into arrayItem and marks the current page button. Favourites live in the item_history
 * table of person.db, while the basket lists are static and read by other screens, so the counter
 * is refreshed in onStart and onResume.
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
 * The activity implements TouchableWrapper.UpdateMapAfterUserInterection, View.OnClickListener and
 * YouTubePlayer, and every method of those interfaces has an empty body or returns 0 or false, so
 * the work happens in onCreate's listeners and the background tasks.
 */
public class ItemList extends SherlockFragmentActivity implements TouchableWrapper.UpdateMapAfterUserInterection, View.OnClickListener,YouTubePlayer {

    @Override
    public void onUpdateMapAfterUserInterection() {
    }


    /**
     * Set up only by initDobList, which wires load-more paging on the list view.
     */
    private DobList dobList;
    /**
     * One button per result page, built by Btnfooter. Index i holds page i + 1.
     */
    private Button[] btns;
    private ProgressDialog pd;
    private ProgressDialog progressDialog;
    private ListView list;
    private ImageView noItems;
    private ItemAdapter_detail adapter_item;
    private ItemAdapter_detail.onButtonClickListener buttonListener;
    private String uid;
    private String title;
    /**
     * Favourite state for the screen's own uid: the stored value when item_history has a row for
     * it, otherwise "". The header toggle flips on whether this is empty.
     */
    private String Uid = "";
    private String searchkeyword = "";
    private String ItemNum="";
    private Items item;
    /**
     * Rows of the page now shown. addDummyData swaps in a new list before each load, so it never
     * holds more than one page.
     */
    private ArrayList<Items> arrayItem = new ArrayList<Items>();
    private int psize = 10;
    /**
     * 1-based page number. It is set before each load because uploadData takes the page for its
     * query from this field, not from its argument.
     */
    private int cur_page = 1;
    /**
     * Response body handed from the worker thread to the UI thread. uploadData and
     * uploadDataNotice both write it, and initOperation.onPostExecute reads it.
     */
    private String resultof = null;
    /**
     * Button count from the first successful response. It stays 0 until then, so the highlight
     * loop in onPostExecute does nothing.
     */
    private int noOfBtns;
    /**
     * Count and page total come back as strings from the JSON. gl_totalpage is parsed with
     * Integer.parseInt or valueOf before use.
     */
    private String gl_num;
    private String gl_totalpage;
    private ActionBar actionBar;
    private Thread.UncaughtExceptionHandler mUncaughtExceptionHandler;
    private TextView topf;
    private AdView mAdView;
    private ProgressDialog dialog;
    private String toption;
    MySQLiteOpenHelper helper;
    SQLiteDatabase db;
    /**
     * Set to "yes" while scanning the basket when the tapped item's uid is already in it. That
     * decides whether the add handler appends.
     */
    private String DamgiClick ="no";
    private int delete_int=0;
    private String sum_uid="";
    private String MainDownurl;
    private String MainDownAdCheck_outAll = "Y";
    /**
     * "Y" until the first successful response has built the page buttons, then "N", so Btnfooter
     * runs once per activity.
     */
    private String frist_chk = "Y";
    private String MainDownfile_01;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The old default handler is saved before the new one is installed, so
        // UncaughtExceptionHandlerApplication can pass each exception on after it sends its
        // restart intent.
        mUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionHandlerApplication());
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Callers must supply uid, title and searchkeyword. searchkeyword is compared with equals,
        // and uid is URL-encoded later, so a missing one throws. ItemNum and toption may be absent.
        uid = intent.getExtras().getString("uid");
        // Title is passed through Html.fromHtml before display, so markup in it is rendered, not
        // shown as text.
        title = intent.getExtras().getString("title");
        ItemNum = intent.getExtras().getString("ItemNum", "");
        searchkeyword = intent.getExtras().getString("searchkeyword");
        toption = intent.getExtras().getString("toption", "");
        actionBar = getSupportActionBar();
        actionBar.setCustomView(R.layout.abs_layout);
        actionBar.setIcon(R.drawable.transicon);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayHomeAsUpEnabled(false);
        setContentView(R.layout.activity_main);
        final View v = getSupportActionBar().getCustomView();
         topf = (TextView) v.findViewById(R.id.top_title);
        // The header text depends on the extras. A search shows the keyword, "history" mode and an
        // empty ItemNum show the title alone, and anything else adds " ep:" and ItemNum.
        if(!searchkeyword.equals("")){
            topf.setText("\ufffd????????\ufffd\ufffd("+gl_num+"):"+searchkeyword);
        }else {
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
        // A banner ad is requested at once. The listener only logs load and close events.
        mAdView = (AdView) findViewById(R.id.adView);
        final AdRequest adRequestd = new AdRequest.Builder().build();
        mAdView.loadAd(adRequestd);
        mAdView.setAdListener(new AdListener() {

                                  @Override
                                  public void onAdLoaded() {
                                      Log.e("torrent", "\uad11\uace0 ?\ufffd\ufffd?\ufffd\ufffd");
                                  }

                                  @Override
                                  public void onAdClosed() {
                                      Log.e("torrent", "\uad11\uace0f?\ufffd\ufffd?\ufffd\ufffd");
                                  }
                              }
        );
        ImageView drawerbtn = (ImageView) v.findViewById(R.id.drawerbtn);
        drawerbtn.setImageResource(R.drawable.awwor);
        final TextView damgicount = (TextView) v.findViewById(R.id.damgi_count);
        // The badge shows the basket size from the static DeveloperKey list, shared with the other
        // screens that change it.
        damgicount.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));
        Button damgilist = (Button) v.findViewById(R.id.damgilist);
        ImageView icon_number_round = (ImageView) v.findViewById(R.id.icon_number_round);
        Button searchbtn = (Button) v.findViewById(R.id.searchbtn);
        // Opens SearchPopup as a dialog fragment under the tag "insd".
        searchbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FragmentManager fm = getSupportFragmentManager();
                SearchPopup mp= new SearchPopup();
                mp.show(fm, "insd");
            }
        });
        // This first load has to run before the listeners below, because addDummyData creates the
        // list view reference and adapter_item that they are attached to.
        cur_page = 1;
        addDummyData(cur_page);
        // The round badge icon and the basket button both open Allplay in "damgi" mode when the
        // basket has entries, and show a toast otherwise. The icon passes uid "0" and the button
        // passes this screen's uid.
        icon_number_round.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(DeveloperKey.ArrDamgi_Uid.size()>0){
                    Intent intent = new Intent(getApplication(), Allplay.class);
                    intent.putExtra("uid","0");
                    intent.putExtra("title", "?\ufffd\ufffd\uae30\ub9ac?\ufffd\ufffd?\ufffd\ufffd("+Integer.toString(DeveloperKey.ArrDamgi_Uid.size())+")");
                    intent.putExtra("toption", "damgi");
                    startActivity(intent);
                }else{
                    Toast.makeText(getApplicationContext(), "?\ufffd\ufffd\uae30\ubaa9\ub85d\uc774 ?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        damgilist.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(DeveloperKey.ArrDamgi_Uid.size()>0){
                    Intent intent = new Intent(getApplication(), Allplay.class);
                    intent.putExtra("uid",uid);
                    intent.putExtra("title", "?\ufffd\ufffd\uae30\ub9ac?\ufffd\ufffd?\ufffd\ufffd("+Integer.toString(DeveloperKey.ArrDamgi_Uid.size())+")");
                    intent.putExtra("toption", "damgi");
                    startActivity(intent);
                }else{
                    Toast.makeText(getApplicationContext(), "?\ufffd\ufffd\uae30\ubaa9\ub85d\uc774 ?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        ((ImageView) v.findViewById(R.id.reload)).setVisibility(View.VISIBLE);
        ((ImageView) v.findViewById(R.id.reload)).setOnClickListener(new View.OnClickListener() {
            // Reload starts a new ItemList with the same five extras, then finishes this one, so
            // the page state starts over from page 1.
            public void onClick(View v) {
                Log.e("torrent","?\ufffd\ufffd\ub85c\uace0\ufffd???????");
                Intent intent = new Intent(ItemList.this,ItemList.class);
                intent.putExtra("uid",uid);
                intent.putExtra("title", title);
                intent.putExtra("ItemNum", ItemNum);
                intent.putExtra("searchkeyword", searchkeyword);
                intent.putExtra("toption", toption);
                startActivity(intent);
                finish();
            }
        });
        // The favourite toggle appears only when the screen has a list uid to save.
        if(!uid.equals("")){
            ((ImageView) v.findViewById(R.id.history_item)).setVisibility(View.VISIBLE);
            // The helper and database are kept in fields, and the history click handler below goes
            // on using that db.
            helper = new MySQLiteOpenHelper(v.getContext(), "person.db", null, 1);
            db = helper.getWritableDatabase();
            final ContentValues values = new ContentValues();

            String sql = "select * from item_history where Uid = ?;";

            Cursor results = db.rawQuery(sql, new String[]{uid});

            // Only the first matching row is read. Its second column is taken as the stored uid.
            if(results.moveToFirst()){
                Uid = results.getString(1);
            }

            results.close();
            if(!Uid.equals("")) {
                ((ImageView) v.findViewById(R.id.history_item)).setImageResource(R.drawable.saveicon_on);
            }

            ((ImageView) v.findViewById(R.id.history_item)).setOnClickListener(new View.OnClickListener() {
                // Tapping flips the state: a saved uid is deleted from item_history, and an
                // unsaved one is inserted with empty img, subject, time, cate and playid. Uid is
                // updated each time so the next tap goes the other way.
                public void onClick(View v) {
                    if (!Uid.equals("")) {
                        Toast.makeText(getApplication(), DeveloperKey.msg_18, Toast.LENGTH_SHORT).show();
                        ((ImageView) v.findViewById(R.id.history_item)).setImageResource(R.drawable.saveicon_off);
                        String sql_delete = "delete from item_history where Uid = ?;";
                        db.execSQL(sql_delete, new Object[]{uid});
                        Uid = "";
                    } else {
                        Toast.makeText(getApplication(), DeveloperKey.msg_19, Toast.LENGTH_SHORT).show();
                        Log.e("torrent", "adfsdf=" + uid);
                        ((ImageView) v.findViewById(R.id.history_item)).setImageResource(R.drawable.saveicon_on);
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
        ((ImageView) v.findViewById(R.id.drawerbtn)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        ((Button) v.findViewById(R.id.item_allplay)).setVisibility(View.VISIBLE);
        ((Button) v.findViewById(R.id.item_allplay)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), Allplay.class);
                intent.putExtra("uid",uid);
                if(searchkeyword.equals("")){
                    intent.putExtra("title", title);
                }else{
                    intent.putExtra("title", "\ufffd?????????\ufffd\ufffd("+gl_num+"):"+searchkeyword);
                }
                intent.putExtra("toption", "allplay");
                intent.putExtra("searchkeyword", searchkeyword);
                startActivity(intent);
            }
        });
        ((Button) v.findViewById(R.id.gongyu)).setOnClickListener(new View.OnClickListener() {
            // Opens NoticeList with fixed extras. FLAG_ACTIVITY_CLEAR_TOP brings back an existing
            // NoticeList instance on the stack, if there is one, instead of stacking another.
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), NoticeList.class);
                intent.putExtra("uid", "230");
                intent.putExtra("title", "?\ufffd\ufffd\ufffd????????");
                intent.putExtra("searchkeyword", "");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        // A row click only wires that row's basket icons. Their click handlers are therefore set
        // on a row's first click, and they read the item from arrayItem as it is at click time.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view , final int position, long id) {
                TextView scorelist = (TextView) view.findViewById(R.id.item_subject);
                final ImageView damgi = (ImageView) view.findViewById(R.id.damgi);
                final ImageView damgi_on = (ImageView) view.findViewById(R.id.damgi_on);

                DamgiClick = "no";
                final Items items = arrayItem.get(position);

                // Adding hides the empty icon and shows the filled one, then scans ArrDamgi_Uid
                // for the item's uid, so the same episode is not added twice.
                damgi.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        damgi.setVisibility(View.GONE);
                        damgi_on.setVisibility(View.VISIBLE);
                        DamgiClick = "no";
                        for (int i = 0; i < DeveloperKey.ArrDamgi_Uid.size(); i++) {
                            if(items.uid.equals(DeveloperKey.ArrDamgi_Uid.get(i))){
                                DamgiClick ="yes";
                            }
                        }
                        // The six DeveloperKey.ArrDamgi_ lists are parallel. Index i in each
                        // belongs to the same item, so every add and remove touches all six.
                        // An episode already in the basket is not added again.
                        if (DamgiClick.equals("no")) {
                            DeveloperKey.ArrDamgi_playid.add(items.msg_01);
                            DeveloperKey.ArrDamgi_Uid.add(items.uid);
                            DeveloperKey.ArrDamgi_img.add(items.file_01);
                            DeveloperKey.ArrDamgi_subject.add(items.nm);
                            DeveloperKey.ArrDamgi_time.add(items.wdate_msg);
                            DeveloperKey.ArrDamgi_cate.add(items.cate_nm);
                        }
                        // The header badge is found again here, not captured, because these
                        // handlers run long after onCreate.
                        TextView damgicount = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.damgi_count);
                        damgicount.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));
                    }
                });

                // Removing deletes every basket entry with this uid from all six parallel lists.
                // The i-- after a removal makes the loop check the element that moved into slot i.
                // With uids [a, b, b] and item b: at i = 1 the entry is removed, i returns to 1,
                // and the second b (now at index 1) is removed too, leaving [a].
                damgi_on.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        damgi.setVisibility(View.VISIBLE);
                        damgi_on.setVisibility(View.GONE);

                        for (int i = 0; i < DeveloperKey.ArrDamgi_Uid.size(); i++) {
                            if(items.uid.equals(DeveloperKey.ArrDamgi_Uid.get(i))){
                                DamgiClick ="yes";
                                DeveloperKey.ArrDamgi_playid.remove(i);
                                DeveloperKey.ArrDamgi_Uid.remove(i);
                                DeveloperKey.ArrDamgi_img.remove(i);
                                DeveloperKey.ArrDamgi_subject.remove(i);
                                DeveloperKey.ArrDamgi_time.remove(i);
                                DeveloperKey.ArrDamgi_cate.remove(i);
                                i--;
                            }
                        }
                        TextView damgicount = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.damgi_count);
                        damgicount.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));
                    }
                });
            }
        });
        // The listener is kept in buttonListener because each later addDummyData call builds a new
        // adapter and reattaches it from this field. The very first adapter got a null listener
        // and receives this one here.
        adapter_item.setOnButtonClickListener(buttonListener = new ItemAdapter_detail.onButtonClickListener() {
            // Toggles the tapped row's favourite. The local Uid shadows the field, so the header
            // toggle state is not touched. On insert the row stores image, name, time, category
            // and play URL from the item. In "history" mode a removal also drops the row from the
            // list at once.
            public void onButton3Click(final Items items,final View v, final int position) {
                String Uid = "";
                final ImageView history_item = (ImageView) v.findViewById(R.id.history_item);
                // This replaces the helper and db fields, which the header toggle also uses
                // afterwards.
                helper = new MySQLiteOpenHelper(ItemList.this, "person.db", null, 1);
                db = helper.getWritableDatabase();
                final ContentValues values = new ContentValues();

                String sql = "select * from item_history where Uid = ?;";

                Cursor results = db.rawQuery(sql, new String[]{items.uid});

                if(results.moveToFirst()){
                    Uid = results.getString(1);
                }
                results.close();
                if(!Uid.equals("")) {
                    Toast.makeText(getApplication(),"\uc990\uaca8\ucc3e\uae30 ?\ufffd\ufffd?\ufffd\ufffd ?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd" ,Toast.LENGTH_SHORT).show();
                    history_item.setImageResource(R.drawable.saveicon_off);
                    String sql_delete = "delete from item_history where Uid = ?;";
                    db.execSQL(sql_delete, new Object[]{items.uid});
                    if(toption.equals("history")){
                        arrayItem.remove(position);
                        adapter_item.notifyDataSetChanged();
                    }
                }else {
                    Toast.makeText(getApplication(),"\uc990\uaca8\ucc3e\uae30 \ucd94\ufffd? ?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd" ,Toast.LENGTH_SHORT).show();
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
            // Opens BskCatePop as a dialog fragment. The item and row are not used.
            public void onButton1Click(Items items,View v, int position) {
                Log.e("torrent","?\ufffd\ufffd\ufffd??????? ?\ufffd\ufffd?\ufffd\ufffd\ufffd??????? \ub9de\ufffd?");
                FragmentManager fm = getSupportFragmentManager();
                BskCatePop mp= new BskCatePop();
                mp.show(fm, "insd");
            }
            // Shows a spinner, then MainDownAdCheck posts to the category URL in the background.
            // Its onPostExecute opens CatePopup and dismisses this dialog, so the dialog field
            // must still hold this instance at that point.
            public void onButton2Click(Items items,View v, int position) {
                Log.e("torrent","DeveloperKey.uid="+DeveloperKey.uid);
                Log.e("torrent","DeveloperKey.item_nm="+DeveloperKey.item_nm);
                dialog = ProgressDialog.show(ItemList.this, "", DeveloperKey.msg_02, true);
                dialog.show();
                MainDownAdCheck sendPostReqAsyncTaskSC = new MainDownAdCheck();
                sendPostReqAsyncTaskSC.execute();
            }
            // A list_uid of "0" means no linked list, so only a toast is shown. Otherwise a new
            // ItemList opens for that list with no episode, keyword or option. This screen is
            // finished only when it has its own uid, so a screen opened with an empty uid stays on
            // the back stack.
            public void onButton4Click(Items items,View v, int position) {
                if(items.list_uid.equals("0")){
                    Toast.makeText(v.getContext(),"\ubc29\uc1a1 \ub9e4\uce6d?\ufffd\ufffd\ubcf4\ufffd? ?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd.",  Toast.LENGTH_SHORT).show();
                }else {
                    Intent intent2 = new Intent(v.getContext(), ItemList.class);
                    intent2.putExtra("uid", items.list_uid);
                    intent2.putExtra("title", items.bang_nm);
                    intent2.putExtra("ItemNum", "");
                    intent2.putExtra("searchkeyword", "");
                    intent2.putExtra("toption", "");
                    startActivity(intent2);
                    if (!uid.equals("")) {
                        finish();
                    }
                }
            }
        });
    }


    /**
     * Each cause in the chain is printed in turn into one string. An exception with no cause gives
     * a single trace.
     */
    private  String  getStackTrace(Throwable th) {
        final Writer result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        Throwable cause = th;
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        String stacktraceAsString = result.toString();
        printWriter.close();
        return  stacktraceAsString;
    }
    /**
     * Registers the list with DobList and adds the loading footer. When the list asks for more, it
     * loads cur_page while that is at most the page total. For example, with totalpage "3" and
     * cur_page 4 it only stops the loading footer. gl_totalpage must already hold a response
     * value, or Integer.valueOf fails.
     */
    private void initDobList(View rootView, ListView listView) {
        dobList = new DobList();
        try {
            Log.e("onloadmore", "onloadmore");
            dobList.register(listView);
            dobList.addDefaultLoadingFooterView();
            dobList.setOnLoadMoreListener(new OnLoadMoreListener() {

                @Override
                public void onLoadMore(int totalItemCount) {
                    Log.e("onloadmore", "onloadmore");
                    if (cur_page <= Integer.valueOf(gl_totalpage)) {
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
        // The central loading indicator is started and stopped at once. If the list has no empty
        // view, the NoEmptyViewException path still stops loading before the first page is
        // requested.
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
     * Each call shows a progress dialog, replaces arrayItem and the adapter with empty ones,
     * reattaches buttonListener, and starts initOperation. onPostExecute always dismisses pd. Rows
     * from earlier pages are therefore dropped, not appended.
     */
    protected void addDummyData(int page) {
        pd = ProgressDialog.show(this, "", DeveloperKey.msg_01);
        pd.show();
        arrayItem = new ArrayList<Items>();
        list = (ListView) findViewById(R.id.mListView);
        adapter_item = new ItemAdapter_detail(this, R.layout.listitem_detail, arrayItem);
        list.setAdapter(adapter_item);
        adapter_item.setOnButtonClickListener(buttonListener);
        initOperation operation = new initOperation(page, psize);
        operation.execute();
    }
    /**
     * Converts dp to pixels using the screen density, for example 5 dp at density 2.0 gives 10.0
     * px. Callers cast the result to int, which drops any fraction.
     */
    private float convertDpPixel(int dp){
        Resources r = getResources();
        float px =  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp, r.getDisplayMetrics());
        return px;
    }
    /**
     * Adds total_page buttons labelled 1 to total_page to btnLay, each sized from the DeveloperKey
     * paging values with 5 dp left and top margins and 4 dp bottom. Tapping button j sets cur_page
     * to j + 1 and loads that page. h_page is not read. With total_page 0 no buttons are added.
     */
    private void Btnfooter(final int h_page, int total_page){
        noOfBtns = total_page;
        LinearLayout ll = (LinearLayout) findViewById(R.id.btnLay);
        btns = new Button[noOfBtns];
        for (int i = 0; i < noOfBtns; i++) {
            final int j = i;
            btns[i] = new Button(this);
            btns[i].setBackgroundResource(R.drawable.black_btn);
            btns[i].setTextAppearance(this, R.style.ButtonText);
            btns[i].setText("" + (i + 1));
            btns[i].setTextSize(DeveloperKey.paging_font);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    (int)convertDpPixel(DeveloperKey.paging_width),
                    (int)convertDpPixel(DeveloperKey.paging_height)
            );
            lp.setMargins((int)convertDpPixel(5),(int)convertDpPixel(5),(int)convertDpPixel(0),(int)convertDpPixel(4));
            ll.addView(btns[i], lp);
            btns[j].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cur_page = (j + 1);
                    addDummyData(j + 1);
                }
            });
        }
    }
    /**
     * Posts a body that is only the closing multipart boundary. On HTTP 200 the body goes into
     * resultof. On any other status or an exception, resultof keeps its previous value.
     */
    private void uploadDataNotice(String PostURL) {
        try{
            URL url = new URL(PostURL);
            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            String lineEnd = "\r\n";
            String boundary = "==================================";
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            DataOutputStream dataOS = new DataOutputStream(conn.getOutputStream());
            dataOS.writeBytes("--" + boundary + "--" + lineEnd);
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
                Log.e("LOG2", new String(bytesReceived));
                resultof = new String(bytesReceived);
            } else {
                Log.e("LOG", String.format("Received the response code %d from the URL %s", responseCode, url));
            }
        }catch (final MalformedURLException e) {
            Log.e("erroe_upload", "error_MalformedURLException");
            e.printStackTrace();
        } catch (final IOException e) {
            Log.e("erroe_upload", "error_IOException");
            e.printStackTrace();
        }
    }
    /**
     * Runs on the worker thread. The query has the fixed pagesize 20, the page from cur_page, and
     * the list uid and keyword URL-encoded as UTF-8, so a null uid or keyword throws here. The log
     * line leaves out pagesize.
     */
    private void uploadData(int page) {
        try {
            URL url = new URL(DeveloperKey.FORM_TARGET_URL_ItemList + "&pagesize=20" + "&page=" + cur_page + "&list_uid=" + URLEncoder.encode(uid, "UTF-8") + "&s_word=" + URLEncoder.encode(searchkeyword, "UTF-8"));
            Log.e("torrent",DeveloperKey.FORM_TARGET_URL_ItemList + "&page=" + cur_page + "&list_uid=" + URLEncoder.encode(uid, "UTF-8") + "&s_word=" + URLEncoder.encode(searchkeyword, "UTF-8"));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Connection", "Keep-Alive");
            String lineEnd = "\r\n";
            String boundary = "==================================";
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            DataOutputStream dataOS = new DataOutputStream(conn.getOutputStream());
            dataOS.writeBytes("--" + boundary + "--" + lineEnd);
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
                Log.e("LOG2", new String(bytesReceived));
                // On HTTP 200 the whole body lands in the shared resultof field, which
                // onPostExecute reads later on the UI thread. Any other status or an IOException
                // clears resultof, so no earlier answer is shown as this page.
                resultof = new String(bytesReceived);
            } else {
                Log.e("LOG", String.format("Received the response code %d from the URL %s", responseCode, url));
                resultof = null;
            }
        }catch (final MalformedURLException e) {
            Log.e("erroe_upload", "error_MalformedURLException");
            e.printStackTrace();
        } catch (final IOException e) {
            Log.e("erroe_upload", "error_IOException");
            resultof = null;
            e.printStackTrace();
        }
    }
    /**
     * Opens the YouTube standalone player for the video id at 0 ms, with autoplay and lightbox
     * mode both on.
     */
    private void youtubeplay(String VID){
        Intent intentdsf = YouTubeStandalonePlayer.createVideoIntent(this, "YOUR_YOUTUBE_API_KEY", VID, 0, true, true);
        startActivity(intentdsf);
    }
    /**
     * Results from started activities are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
    /**
     * Runs uploadData in the background and does nothing afterwards, so the body is left in
     * resultof for whatever reads it next.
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
    /**
     * Loads one page off the UI thread. from carries the page number passed to uploadData.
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
            // resultof is null when this page did not come back with HTTP 200. The JSON must
            // carry "data", "num" and "totalpage", or the JSONException path skips the rows and
            // the title update.
            if(resultof == null){
                Toast.makeText(getApplicationContext(), "",
                        Toast.LENGTH_SHORT).show();
            }else{
                try {
                    JSONObject jsonObj = new JSONObject(resultof);
                    JSONArray jsonArray = jsonObj.getJSONArray("data");
                    gl_num = jsonObj.getString("num");
                    gl_totalpage = jsonObj.getString("totalpage");

                    // The footer is built from the first response that carries a total page count.
                    // Later pages only change which button is highlighted.
                    if(frist_chk == "Y") {
                        Btnfooter(cur_page, Integer.parseInt(gl_totalpage));
                        frist_chk = "N";
                    }
                    if(gl_num != "0" ) {
                        Log.e("torrent", "sdfsdf=" + jsonArray.length());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject c = jsonArray.getJSONObject(i);
                            // Each entry must have all twenty string keys listed, in this
                            // constructor order. One missing key throws JSONException and ends the
                            // loop, so rows added before it stay in the list.
                            item = new Items(
                                    c.getString("uid"),         //0
                                    c.getString("list_uid"),    //1
                                    c.getString("nm"),          //2
                                    c.getString("bang_nm"),     //3
                                    c.getString("onair"),       //4
                                    c.getString("cate_uid"),    //5
                                    c.getString("cate_nm"),     //6
                                    c.getString("write_wdate"), //7
                                    c.getString("bsk_nm"),      //8
                                    c.getString("bsk_img"),     //9
                                    c.getString("file_01"),      //10
                                    c.getString("wdate"),       //11
                                    c.getString("wdate_msg"),    //12
                                    c.getString("msg_01"),       //13
                                    c.getString("msg_02"),       //14
                                    c.getString("msg_03"),       //15
                                    c.getString("msg_04"),       //16
                                    c.getString("bsk_uid"),       //17
                                    c.getString("link_cnt"),       //18
                                    c.getString("torrent_cnt")       //19
                            );
                            arrayItem.add(item);
                        }
                    }
                    adapter_item.notifyDataSetChanged();
                    // Once the match count is known, a search header is rewritten with the title,
                    // count and keyword.
                    if(!searchkeyword.equals("")){
                        topf.setText(Html.fromHtml(title+"("+gl_num+"):"+searchkeyword));
                    }
                }catch (final JSONException e) {
                    e.printStackTrace();
                }
            }
            // The progress dialog is closed on every path, including a null or unparsable
            // response.
            pd.dismiss();
            // Marks the current page button red and the rest black. For example, with cur_page 2
            // and three buttons, btns[1] turns red and btns[0] and btns[2] black.
            for (int i = 0; i < noOfBtns; i++) {
                if (i == (cur_page - 1)) {
                    btns[cur_page - 1].setBackgroundResource(R.drawable.red_btn);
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
     * aed_callback closes this screen. aed2_callback does nothing.
     */
    public void aed_callback() {
        finish();
    }
    public void aed2_callback() {
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // A fixed entry is written before super, so the saved bundle is never empty.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
                "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }
    @Override
    public void onStart() {
        // The basket may have changed on another screen, so the badge is recounted whenever the
        // activity becomes visible again.
        final TextView damgicount = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.damgi_count);
        damgicount.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));
        super.onStart();
    }
    @Override
    public void onDestroy() {
        // Looks for a running process whose name equals DeveloperKey.pakageName. If there is one,
        // only the banner ad is destroyed.
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        String prockeck = "N";
        for(int i=0; i<list.size(); i++){
            if(list.get(i).processName.equals(DeveloperKey.pakageName)){
                prockeck = "Y";
            }
        }
        if(prockeck.equals("Y")) {
            Log.e("torrent", "ItemList   onDestroy() ?\ufffd\ufffd ?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd");
            if (mAdView != null) {
                mAdView.destroy();
            }
        }else{
            // The app process is gone: restart from the intro screen
            Log.e("torrent", "ItemList   onDestroy() ?\ufffd\ufffd \uc8fd\uc5c7?\ufffd\ufffd");
            Intent a = new Intent(ItemList.this, IntroActivity.class);
            a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(a);
        }
        super.onDestroy();
    }
    @Override
    public void onResume()
    {
        final TextView damgicount = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.damgi_count);
        damgicount.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));
        super.onResume();
    }
    @Override
    public void onBackPressed() {
        finish();
    }
    /**
     * Each YouTubePlayer method from here on has an empty body or returns 0 or false, so calling
     * this activity as a player has no effect.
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
    public void setOnFullscreenListener(com.google.android.youtube.player.YouTubePlayer.OnFullscreenListener arg0) {
    }
    @Override
    public void setPlaybackEventListener(com.google.android.youtube.player.YouTubePlayer.PlaybackEventListener arg0) {
    }
    @Override
    public void setPlayerStateChangeListener(com.google.android.youtube.player.YouTubePlayer.PlayerStateChangeListener arg0) {
    }
    @Override
    public void setPlayerStyle(PlayerStyle arg0) {
    }
    @Override
    public void setPlaylistEventListener(com.google.android.youtube.player.YouTubePlayer.PlaylistEventListener arg0) {
    }
    @Override
    public void setShowFullscreenButton(boolean arg0) {
    }
    @Override
    public void onClick(View arg0) {
    }

    /**
     * Posts to the category URL built from DeveloperKey.uid with a page size of 50, then shows
     * CatePopup and closes the spinner that onButton2Click opened. The response body, if any, is
     * left in resultof.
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
            Log.e("torrent","?\ufffd\ufffd ?\ufffd\ufffd\ucc29\ud587\ufffd???????3?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd");
            FragmentManager fm = getSupportFragmentManager();
            CatePopup mp = new CatePopup();
            mp.show(fm, "insd");
            dialog.dismiss();
        }
    }

    /**
     * On an uncaught exception, restarts the app from the intro screen, then passes it to the
     * previous handler.
     */
    class UncaughtExceptionHandlerApplication implements Thread.UncaughtExceptionHandler {
        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            Log.e("torrent","ItemList  ?\ufffd\ufffd?\ufffd\ufffd\ubc1c\uc0dd");
            // The intro screen is started from the application context with CLEAR_TOP before the
            // exception goes on to the saved handler.
            Intent a = new Intent(ItemList.this.getApplication(), IntroActivity.class);
            a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(a);
            mUncaughtExceptionHandler.uncaughtException(thread, ex);
        }
    }
}
