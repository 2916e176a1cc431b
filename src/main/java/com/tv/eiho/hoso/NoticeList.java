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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The notice board: one page of the board's notices. A tap on a subject shows that notice in a
 * dialog.
 */
public class NoticeList extends SherlockFragmentActivity {
	private String uid, title;
	private ListView list;
	private ProgressDialog pd;
	private ArrayList<Items_notice> arrayItem = new ArrayList<Items_notice>();
	private ItemAdapter_notice adapter_item;
	private String resultof = null;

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

		pd = ProgressDialog.show(NoticeList.this, "", DeveloperKey.msg_01);
		new initOperation().execute();
	}


	// 비동기 작업
	private class initOperation extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			resultof = HttpData.get(DeveloperKey.FORM_TARGET_URL_NoticeList + "&uid=" + uid + "&page=1&pagesize=20");
			return "Executed";
		}

		@Override
		protected void onPostExecute(String result) {
			pd.dismiss();
			if (resultof == null) {
				Toast.makeText(getApplicationContext(), DeveloperKey.msg_10, Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				JSONObject jsonObj = new JSONObject(resultof);
				JSONArray jsonArray = jsonObj.getJSONArray("data");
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
