/*
 * Builds a list screen whose rows come either from the in-memory basket or from one server
 * request, and reacts to three buttons on each row. onCreate reads the extras, builds the shared
 * bar and attaches the adapter to arrayItem before filling it. The basket is filled at once;
 * server rows come through initOperation, whose onPostExecute appends them on the UI thread.
 * Button 1 hands the YouTube player this row's url and every later one, button 2 toggles the item
 * in the static DeveloperKey basket lists, and button 3 toggles its row in the item_history table.
 * setBar and showCount are static and take the screen, so PagedList calls them too.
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
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.google.android.youtube.player.YouTubeStandalonePlayer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One row per item, through ItemAdapter_item_allplay. toption "damgi" lists the basket (the six
 * DeveloperKey.ArrDamgi_ lists); toption "allplay" lists every item of uid (and searchkeyword)
 * from the server. A row plays from itself to the end of the list.
 */
public class Allplay extends SherlockFragmentActivity {
	private String uid, title, toption, searchkeyword = "";
	private ListView list;
	private ProgressDialog pd;
	/**
	 * The adapter holds this same list object, so rows are added or removed here and then
	 * announced with notifyDataSetChanged; assigning a new list would leave the adapter showing
	 * the old one.
	 */
	private ArrayList<Items> arrayItem = new ArrayList<Items>();
	private ItemAdapter_item_allplay adapter_item;
	/**
	 * Body of the server answer, written by doInBackground and read by onPostExecute; null means
	 * HttpData.get failed or got a status other than 200.
	 */
	private String resultof = null;
	/**
	 * Both are set anew on each tap of button 3, which takes a fresh helper and writable database
	 * every time.
	 */
	SQLiteDatabase db;
	MySQLiteOpenHelper helper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// getExtras() must return a bundle, so the starting intent needs extras; the basket button
		// in setBar sends uid "0".
		uid = intent.getExtras().getString("uid");
		title = intent.getExtras().getString("title");
		// toption picks the data source: "damgi" reads the basket, any other value loads from the
		// server.
		toption = intent.getExtras().getString("toption");
		// Some callers pass no searchkeyword.
		searchkeyword = intent.getExtras().getString("searchkeyword");
		if (searchkeyword == null) {
			searchkeyword = "";
		}

		setBar(this, title);

		setContentView(R.layout.activity_main);

		list = (ListView) findViewById(R.id.mListView);
		// The listener set next receives each row's three button taps with the row's Items, the
		// tapped view and its position.
		adapter_item = new ItemAdapter_item_allplay(Allplay.this, R.layout.listitem_item_allplay, arrayItem);
		list.setAdapter(adapter_item);

		adapter_item.setOnButtonClickListener(new ItemAdapter_item_allplay.onButtonClickListener() {
			@Override
			public void onButton1Click(Items item, View v, int position) {
				// Plays this row and every row below it.
				ArrayList<String> videoIds = new ArrayList<String>();
				// With 5 rows and a tap at position 2, videoIds holds the urls of rows 2, 3 and 4,
				// so the queue starts with the tapped row.
				for (int i = position; i < arrayItem.size(); i++) {
					videoIds.add(arrayItem.get(i).url);
				}
				// After the list come start index 0, start time 0 ms, autoplay true and lightbox
				// mode false.
				Intent intentdsf = YouTubeStandalonePlayer.createVideosIntent(Allplay.this, "YOUR_YOUTUBE_API_KEY", videoIds, 0, 0, true, false);
				startActivity(intentdsf);
			}

			@Override
			public void onButton2Click(Items item, View v, int position) {
				// The six lists are parallel: one index is added or removed in all of them.
				int i = DeveloperKey.ArrDamgi_Uid.indexOf(item.uid);
				if (i >= 0) {
					// All six lists must lose the same index, or every later index would pair one
					// item's uid with another item's image or play id.
					DeveloperKey.ArrDamgi_playid.remove(i);
					DeveloperKey.ArrDamgi_Uid.remove(i);
					DeveloperKey.ArrDamgi_img.remove(i);
					DeveloperKey.ArrDamgi_subject.remove(i);
					DeveloperKey.ArrDamgi_time.remove(i);
					DeveloperKey.ArrDamgi_cate.remove(i);
					((ImageView) v).setImageResource(R.drawable.damgi);
					// On the basket screen the row itself disappears because the list shows the
					// basket; on other screens the row stays and only its icon changes.
					if (toption.equals("damgi")) {
						arrayItem.remove(position);
						adapter_item.notifyDataSetChanged();
					}
				} else {
					// Each value is appended at the end of its list, so the new item gets the same
					// index in all six.
					DeveloperKey.ArrDamgi_playid.add(item.url);
					DeveloperKey.ArrDamgi_Uid.add(item.uid);
					DeveloperKey.ArrDamgi_img.add(item.file_01);
					DeveloperKey.ArrDamgi_subject.add(item.nm);
					DeveloperKey.ArrDamgi_time.add(item.time);
					DeveloperKey.ArrDamgi_cate.add(item.cate_top_msg);
					((ImageView) v).setImageResource(R.drawable.damgi_on);
				}
				// The bar badge is refreshed at once, since onResume only runs when the screen
				// comes back.
				showCount(Allplay.this);
			}

			@Override
			public void onButton3Click(Items item, View v, int position) {
				// Stays empty when no row matches, which the branch below treats as not stored.
				String Uid = "";
				helper = new MySQLiteOpenHelper(Allplay.this, "person.db", null, 1);
				db = helper.getWritableDatabase();
				ContentValues values = new ContentValues();
				// The uid is bound as a query parameter rather than written into the SQL text.
				String sql = "select * from item_history where Uid = ?;";
				Cursor results = db.rawQuery(sql, new String[] { item.uid });
				if (results.moveToFirst()) {
					// Index 1 is the Uid column, given the column order MySQLiteOpenHelper
					// creates.
					Uid = results.getString(1);
				}
				results.close();
				// A stored row is deleted; otherwise the item is stored.
				if (Uid.equals("")) {
					Toast.makeText(getApplication(), DeveloperKey.msg_19, Toast.LENGTH_SHORT).show();
					((ImageView) v).setImageResource(R.drawable.saveicon_on);
					// Every column except _id is written; the table assigns _id itself.
					values.put("Uid", item.uid);
					values.put("img", item.file_01);
					values.put("subject", item.nm);
					values.put("time", item.time);
					values.put("cate", item.cate_top_msg);
					values.put("playid", item.url);
					db.insert("item_history", null, values);
				} else {
					Toast.makeText(getApplication(), DeveloperKey.msg_18, Toast.LENGTH_SHORT).show();
					((ImageView) v).setImageResource(R.drawable.saveicon_off);
					String sql_delete = "delete from item_history where Uid = ?;";
					// Deletes every row with this uid, so any duplicate rows go too.
					db.execSQL(sql_delete, new Object[] { item.uid });
				}
			}
		});

		// The basket is already in memory, so neither a progress dialog nor a request is needed.
		if (toption.equals("damgi")) {
			// str2 "damgi" marks basket rows for the adapter.
			for (int i = 0; i < DeveloperKey.ArrDamgi_Uid.size(); i++) {
				// The arguments follow the order of the server fields read in onPostExecute: the
				// basket puts the time in str1 and the play id in the url slot, and leaves the
				// other unused fields empty.
				arrayItem.add(new Items(DeveloperKey.ArrDamgi_time.get(i), "damgi", "",
						DeveloperKey.ArrDamgi_Uid.get(i), DeveloperKey.ArrDamgi_subject.get(i),
						DeveloperKey.ArrDamgi_img.get(i), "", "", DeveloperKey.ArrDamgi_playid.get(i),
						DeveloperKey.ArrDamgi_cate.get(i), "", "", ""));
			}
			adapter_item.notifyDataSetChanged();
		} else {
			// The dialog is dismissed in onPostExecute, after success and failure alike.
			pd = ProgressDialog.show(Allplay.this, "", DeveloperKey.msg_01);
			new initOperation().execute();
		}
	}

	/**
	 * Runs one request; its result string is not read, and the body travels through resultof.
	 */
	private class initOperation extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			// Uri.encode escapes spaces and non-ASCII text, so a keyword "a b" is sent as a%20b.
			resultof = HttpData.get(DeveloperKey.FORM_TARGET_URL_Allplay + "&uid=" + Uri.encode(uid) + "&s_word=" + Uri.encode(searchkeyword));
			return "Executed";
		}

		@Override
		protected void onPostExecute(String result) {
			pd.dismiss();
			// A null body leaves the list empty and shows only the error toast.
			if (resultof == null) {
				Toast.makeText(getApplicationContext(), DeveloperKey.msg_10, Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				// The answer must be an object with an array under "data"; a missing key or field
				// throws JSONException, and rows read before it stay in arrayItem.
				JSONArray jsonArray = new JSONObject(resultof).getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject c = jsonArray.getJSONObject(i);
					arrayItem.add(new Items(c.getString("str1"), c.getString("str2"), c.getString("str3"),
							c.getString("uid"), c.getString("nm"), c.getString("file_01"),
							c.getString("display_num"), c.getString("view_yn"), c.getString("url"),
							c.getString("cate_top_msg"), c.getString("ItemNum"), c.getString("new_yn"),
							c.getString("item_count")));
				}
			} catch (JSONException e) {
				Toast.makeText(getApplicationContext(), DeveloperKey.msg_10, Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
			// Runs after the catch too, so rows parsed before an error are still shown.
			adapter_item.notifyDataSetChanged();
		}
	}

	/**
	 * The bar of Allplay, NoticeList and TorrentList: the title, the basket badge and its buttons,
	 * back, notices and search.
	 */
	static void setBar(final SherlockFragmentActivity screen, String title) {
		ActionBar actionBar = screen.getSupportActionBar();
		actionBar.setCustomView(R.layout.abs_layout);
		actionBar.setIcon(R.drawable.transicon);
		// The home icon's parent is hidden and only the custom view is displayed, so the bar shows
		// abs_layout alone.
		View homeIcon = screen.findViewById(android.R.id.home);
		((View) homeIcon.getParent()).setVisibility(View.GONE);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayHomeAsUpEnabled(false);

		// v is the bar's custom view, where the title is rendered as HTML and the buttons are
		// looked up.
		View v = actionBar.getCustomView();
		((TextView) v.findViewById(R.id.top_title)).setText(Html.fromHtml(title));
		// The badge is filled when the bar is built; onResume refreshes it later.
		showCount(screen);

		View.OnClickListener damgiOpen = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty basket opens nothing and shows a toast instead.
				if (DeveloperKey.ArrDamgi_Uid.size() > 0) {
					Intent intent = new Intent(screen, Allplay.class);
					intent.putExtra("uid", "0");
					// The title carries the count; a basket of three items gives 담기리스트(3).
					intent.putExtra("title", "담기리스트(" + Integer.toString(DeveloperKey.ArrDamgi_Uid.size()) + ")");
					intent.putExtra("toption", "damgi");
					intent.putExtra("searchkeyword", "");
					screen.startActivity(intent);
				} else {
					Toast.makeText(screen, "담기목록이 없습니다", Toast.LENGTH_SHORT).show();
				}
			}
		};
		((Button) v.findViewById(R.id.damgilist)).setOnClickListener(damgiOpen);
		((ImageView) v.findViewById(R.id.icon_number_round)).setOnClickListener(damgiOpen);

		ImageView drawer = (ImageView) v.findViewById(R.id.drawerbtn);
		drawer.setImageResource(R.drawable.awwor);
		// The drawer button becomes a back arrow that closes the current screen.
		drawer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				screen.finish();
			}
		});
		((Button) v.findViewById(R.id.gongyu)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(screen, NoticeList.class);
				intent.putExtra("uid", "230");
				intent.putExtra("title", "알림");
				intent.putExtra("searchkeyword", "");
				// CLEAR_TOP closes the screens above a NoticeList that is already in the task
				// instead of stacking them under the new one.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				screen.startActivity(intent);
			}
		});
		((Button) v.findViewById(R.id.searchbtn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FragmentManager fm = screen.getSupportFragmentManager();
				SearchPopup searchPopup = new SearchPopup();
				searchPopup.show(fm, "insd");
			}
		});
	}

	/** Other screens change the shared basket, so the badge is read again. */
	static void showCount(SherlockFragmentActivity screen) {
		// Reads the basket size at call time, so two items show "2".
		TextView damgicount = (TextView) screen.getSupportActionBar().getCustomView().findViewById(R.id.damgi_count);
		damgicount.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));
	}

	@Override
	public void onResume() {
		// Other screens change the shared basket, so the badge is read again.
		showCount(this);
		super.onResume();
	}
}
