/*
 * onCreate reads the extras, builds the shared bar, asks the subclass for its adapter and attaches
 * it; initDobList then registers DobList on the list and requests page 1. Each request shows a
 * progress dialog and runs initOperation, which fetches address() with the page and size in the
 * background; on the UI thread it appends the parsed rows, records the server's total page count
 * and advances cur_page. DobList's load-more callback asks for the next page until cur_page passes
 * that count. cur_page, gl_totalpage and resultof are shared by the callback and the task.
 */
package com.tv.eiho.hoso;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ArrayAdapter;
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
 * A screen listing one of the server's lists, 20 rows a page, more loaded at the end of the list:
 * the bar, the requests and the paging that TorrentList and NoticeList share. Each of them names
 * its address, its adapter and how it reads a row.
 */
public abstract class PagedList<T> extends SherlockFragmentActivity {
	protected String uid, title;
	protected ArrayList<T> arrayItem = new ArrayList<T>();
	private ArrayAdapter<T> adapter_item;
	private DobList dobList;
	private ProgressDialog pd;
	/**
	 * The next page to ask for; it starts at 1 and rises by one after every answer.
	 */
	private int cur_page = 1;
	/**
	 * Written in the background and read in onPostExecute of the same task.
	 */
	private String resultof = null;
	// "0" until the first page answers, so a load-more before that only closes the footer.
	private String gl_totalpage = "0";

	/** The list's address; the page and its size are added to it. */
	protected abstract String address();

	/** The adapter that shows arrayItem. */
	protected abstract ArrayAdapter<T> adapter();

	/** One row of the answer's data. */
	protected abstract T row(JSONObject c) throws JSONException;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		uid = intent.getExtras().getString("uid");
		title = intent.getExtras().getString("title");

		Allplay.setBar(this, title);

		setContentView(R.layout.activity_main);

		ListView list = (ListView) findViewById(R.id.mListView);
		// adapter() is called once, after uid and title are set, so a subclass may use them and
		// arrayItem there.
		adapter_item = adapter();
		list.setAdapter(adapter_item);
		// initDobList asks for the first page, so the adapter is attached before it.
		initDobList(list);
	}

	private void initDobList(ListView listView) {
		dobList = new DobList();
		try {
			dobList.register(listView);
			dobList.addDefaultLoadingFooterView();
			dobList.setOnLoadMoreListener(new OnLoadMoreListener() {
				@Override
				public void onLoadMore(int totalItemCount) {
					// Pages are asked for until cur_page passes the server's total page count.
					if (gl_totalpage != null && cur_page <= Integer.valueOf(gl_totalpage)) {
						addDummyData(cur_page);
					} else {
						// The footer is closed only while it is showing.
						if (dobList.isLoading())
							dobList.finishLoading();
					}
				}
			});
		} catch (NoListviewException e1) {
			e1.printStackTrace();
		}

		try {
			// The central loading state starts and ends at once; a missing empty view is caught
			// and the loading state ended anyway.
			dobList.startCentralLoading();
			dobList.finishLoading();
		} catch (NoEmptyViewException e) {
			e.printStackTrace();
			dobList.finishLoading();
		}
		// The first page is requested directly rather than through the load-more callback.
		addDummyData(cur_page);
	}

	protected void addDummyData(int page) {
		// Each request opens a new progress dialog and stores it in pd, which onPostExecute
		// dismisses.
		pd = ProgressDialog.show(PagedList.this, "", DeveloperKey.msg_01);
		new initOperation().execute();
	}

	// 비동기 작업
	private class initOperation extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			// Page 2 of the notices asks for address() plus &page=2&pagesize=20.
			resultof = HttpData.get(address() + "&page=" + cur_page + "&pagesize=20");
			return "Executed";
		}

		@Override
		protected void onPostExecute(String result) {
			pd.dismiss();
			// The footer is closed before parsing, on success or failure.
			dobList.finishLoading();
			if (resultof == null) {
				Toast.makeText(getApplicationContext(), DeveloperKey.msg_10, Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject jsonObj = new JSONObject(resultof);
					JSONArray jsonArray = jsonObj.getJSONArray("data");
					// totalpage is read before the rows, so a bad row still leaves the new page
					// count in place.
					gl_totalpage = jsonObj.getString("totalpage");
					for (int i = 0; i < jsonArray.length(); i++) {
						// row comes from the subclass; a JSONException there stops the loop, and
						// rows already added in this page stay.
						arrayItem.add(row(jsonArray.getJSONObject(i)));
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
		// Refreshes the basket badge, which other screens may have changed.
		Allplay.showCount(this);
		super.onResume();
	}
}
