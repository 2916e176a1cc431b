package com.tv.eiho.hoso;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.dobmob.doblist.DobList;
import com.dobmob.doblist.events.OnLoadMoreListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The notice board: the board's notices, 20 a page, more loaded at the end of the list. A tap on
 * a subject shows that notice in a dialog.
 */
public class NoticeList extends SherlockFragmentActivity {
	private String uid, title;
	private ListView list;
	private DobList dobList;
	private ProgressDialog pd;
	private ArrayList<Items_notice> arrayItem = new ArrayList<Items_notice>();
	private ItemAdapter_notice adapter_item;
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
		adapter_item = new ItemAdapter_notice(NoticeList.this, R.layout.listitem_notice, arrayItem);
		list.setAdapter(adapter_item);

		// 공지 제목 터치: 공지 내용을 보여준다.
		adapter_item.setOnButtonClickListener(new ItemAdapter_notice.onButtonClickListener() {
			@Override
			public void onButton1Click(Items_notice oneOfYourList, View v, int position) {
				new AlertDialog.Builder(NoticeList.this)
				.setTitle(Html.fromHtml(oneOfYourList.subject))
				.setMessage(Html.fromHtml(oneOfYourList.contents))
				.setPositiveButton("닫기", null).show();
			}

			@Override
			public void onButton2Click(Items_notice oneOfYourList, View v, int position) {
			}

			@Override
			public void onButton3Click(Items_notice oneOfYourList, View v, int position) {
			}

			@Override
			public void onButton4Click(Items_notice oneOfYourList, View v, int position) {
			}
		});

		dobList = TorrentList.initDobList(list, new OnLoadMoreListener() {
			@Override
			public void onLoadMore(int totalItemCount) {
				// Pages are asked for until cur_page passes the server's total page count.
				if (cur_page <= Integer.valueOf(gl_totalpage)) {
					addDummyData();
				} else if (dobList.isLoading()) {
					dobList.finishLoading();
				}
			}
		});
		addDummyData();
	}

	private void addDummyData() {
		pd = ProgressDialog.show(NoticeList.this, "", DeveloperKey.msg_01);
		new initOperation().execute();
	}


	// 비동기 작업
	private class initOperation extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			resultof = HttpData.get(DeveloperKey.FORM_TARGET_URL_NoticeList + "&uid=" + uid + "&page=" + cur_page + "&pagesize=20");
			return "Executed";
		}

		@Override
		protected void onPostExecute(String result) {
			pd.dismiss();
			dobList.finishLoading();
			// The page advances after every answer, so a failed page is not asked for again.
			cur_page = cur_page + 1;
			if (resultof == null) {
				Toast.makeText(getApplicationContext(), DeveloperKey.msg_10, Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				JSONObject jsonObj = new JSONObject(resultof);
				JSONArray jsonArray = jsonObj.getJSONArray("data");
				gl_totalpage = jsonObj.getString("totalpage");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject c = jsonArray.getJSONObject(i);
					arrayItem.add(new Items_notice(c.getString("uid"), c.getString("subject"), c.getString("contents"),
							c.getString("out_url"), c.getString("in_url"), c.getString("file_01"),
							c.getString("view_yn"), c.getString("ad_check"), c.getString("wdate")));
				}
				adapter_item.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), DeveloperKey.msg_10, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onResume() {
		Allplay.showCount(this);
		super.onResume();
	}
}
