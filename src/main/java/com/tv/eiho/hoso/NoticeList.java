package com.tv.eiho.hoso;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The notice board: one page of the board's notices. A tap on a subject shows that notice in a
 * dialog.
 */
public class NoticeList extends SherlockFragmentActivity {
	private ActionBar actionBar;
	private String uid, title;
	private ListView list;
	private ProgressDialog pd;
	private ArrayList<Items_notice> arrayItem = new ArrayList<Items_notice>();
	private ItemAdapter_notice adapter_item;
	private TextView topf;
	private String resultof = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		uid = intent.getExtras().getString("uid");
		title = intent.getExtras().getString("title");

		actionBar = getSupportActionBar();
		actionBar.setCustomView(R.layout.abs_layout);
		actionBar.setIcon(R.drawable.transicon);
		View homeIcon = findViewById(android.R.id.home);
		((View) homeIcon.getParent()).setVisibility(View.GONE);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayHomeAsUpEnabled(false);

		setContentView(R.layout.activity_main);

		list = (ListView) findViewById(R.id.mListView);
		adapter_item = new ItemAdapter_notice(NoticeList.this, R.layout.listitem_notice, arrayItem);
		list.setAdapter(adapter_item);

		View v = getSupportActionBar().getCustomView();
		TextView damgicount = (TextView) v.findViewById(R.id.damgi_count);
		damgicount.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));

		// 액션바의 TextView에 타이틀을 설정
		topf = (TextView) v.findViewById(R.id.top_title);
		topf.setText(Html.fromHtml(title));

		// The badge and the button both open the basket.
		View.OnClickListener damgiClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openDamgi();
			}
		};
		((Button) v.findViewById(R.id.damgilist)).setOnClickListener(damgiClick);
		((ImageView) v.findViewById(R.id.icon_number_round)).setOnClickListener(damgiClick);

		ImageView drawer = ((ImageView) v.findViewById(R.id.drawerbtn));
		drawer.setImageResource(R.drawable.awwor);
		drawer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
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

	private void openDamgi() {
		if (DeveloperKey.ArrDamgi_Uid.size() > 0) {
			Intent intent = new Intent(getApplication(), Allplay.class);
			intent.putExtra("uid", "0");
			intent.putExtra("title", "?\ufffd\ufffd\uae30\ub9ac?\ufffd\ufffd?\ufffd\ufffd(" + Integer.toString(DeveloperKey.ArrDamgi_Uid.size()) + ")");
			intent.putExtra("toption", "damgi");
			intent.putExtra("searchkeyword", "");
			startActivity(intent);
		} else {
			Toast.makeText(getApplicationContext(), "?\ufffd\ufffd\uae30\ubaa9\ub85d\uc774 ?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd", Toast.LENGTH_SHORT).show();
		}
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
		TextView damgicount = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.damgi_count);
		damgicount.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));
		super.onResume();
	}
}
