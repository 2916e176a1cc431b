package com.tv.eiho.hoso;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.dobmob.doblist.DobList;
import com.dobmob.doblist.events.OnLoadMoreListener;
import com.dobmob.doblist.exceptions.NoEmptyViewException;
import com.dobmob.doblist.exceptions.NoListviewException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The torrents of one menu entry, 20 a page, more loaded at the end of the list. A row tap is
 * handled by ItemAdapter_torrent itself.
 */
public class TorrentList extends SherlockFragmentActivity {
	private String uid, title;
	private ListView list;
	private DobList dobList;
	private ProgressDialog pd;
	private ArrayList<Items> arrayItem = new ArrayList<Items>();
	private ItemAdapter_torrent adapter_item;
	private int cur_page = 1;
	private String resultof = null;
	// "0" until the first page answers, so a load-more before that only closes the footer.
	private String gl_totalpage = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		uid = intent.getExtras().getString("uid");
		title = intent.getExtras().getString("title");

		Allplay.setBar(this, title);

		setContentView(R.layout.activity_main);

		list = (ListView) findViewById(R.id.mListView);
		adapter_item = new ItemAdapter_torrent(TorrentList.this, R.layout.listitem_torrent, arrayItem);
		list.setAdapter(adapter_item);
		// initDobList asks for the first page, so the adapter is attached before it.
		initDobList(list);
	}

	private void initDobList(ListView listView) {
		dobList = initDobList(listView, new OnLoadMoreListener() {
			@Override
			public void onLoadMore(int totalItemCount) {
				// Pages are asked for until cur_page passes the server's total page count.
				if (cur_page <= Integer.valueOf(gl_totalpage)) {
					addDummyData(cur_page);
				} else {
					if (dobList.isLoading())
						dobList.finishLoading();
				}
			}
		});
		addDummyData(cur_page);
	}

	/** Joins a DobList to the list: at its end the list calls listener. NoticeList pages with it too. */
	static DobList initDobList(ListView listView, OnLoadMoreListener listener) {
		DobList dobList = new DobList();
		try {
			dobList.register(listView);
			dobList.addDefaultLoadingFooterView();
			dobList.setOnLoadMoreListener(listener);
		} catch (NoListviewException e1) {
			e1.printStackTrace();
		}

		try {
			dobList.startCentralLoading();
			dobList.finishLoading();
		} catch (NoEmptyViewException e) {
			e.printStackTrace();
			dobList.finishLoading();
		}
		return dobList;
	}

	protected void addDummyData(int page) {
		pd = ProgressDialog.show(TorrentList.this, "", DeveloperKey.msg_01);
		new initOperation().execute();
	}

	// 비동기 작업
	private class initOperation extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			resultof = HttpData.get(DeveloperKey.FORM_TARGET_URL_TorrentList + "&uid=" + uid + "&page=" + cur_page + "&pagesize=20");
			return "Executed";
		}

		@Override
		protected void onPostExecute(String result) {
			pd.dismiss();
			dobList.finishLoading();
			if (resultof == null) {
				Toast.makeText(getApplicationContext(), DeveloperKey.msg_10, Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject jsonObj = new JSONObject(resultof);
					JSONArray jsonArray = jsonObj.getJSONArray("data");
					gl_totalpage = jsonObj.getString("totalpage");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject c = jsonArray.getJSONObject(i);
						// A JSON null comes back from getString as the text "null", which the
						// adapter expects for list_nm.
						arrayItem.add(new Items(c.getString("uid"), c.getString("cate_uid"), c.getString("nm"),
								c.getString("bang_uid"), c.getString("bang_nm"), c.getString("magnet_url"),
								c.getString("jamak_url"), c.getString("yong"), c.getString("msg_01"),
								c.getString("msg_02"), c.getString("cate_nm"), c.getString("wdate"),
								c.getString("wdate_msg"), c.getString("file_01"), c.getString("list_uid"),
								c.getString("list_nm"), c.getString("bang_wdate")));
					}
					adapter_item.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), DeveloperKey.msg_10, Toast.LENGTH_SHORT).show();
				}
			}
			// The page advances after every answer, so a failed page is not asked for again.
			cur_page = cur_page + 1;
		}
	}

	@Override
	public void onResume() {
		Allplay.showCount(this);
		super.onResume();
	}
}
