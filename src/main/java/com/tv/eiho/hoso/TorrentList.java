package com.tv.eiho.hoso;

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
	private ActionBar actionBar;
	private String uid, title;
	private ListView list;
	private DobList dobList;
	private ProgressDialog pd;
	private ArrayList<Items> arrayItem = new ArrayList<Items>();
	private ItemAdapter_torrent adapter_item;
	private TextView topf;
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

		actionBar = getSupportActionBar();
		actionBar.setCustomView(R.layout.abs_layout);
		actionBar.setIcon(R.drawable.transicon);
		View homeIcon = findViewById(android.R.id.home);
		((View) homeIcon.getParent()).setVisibility(View.GONE);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayHomeAsUpEnabled(false);

		setContentView(R.layout.activity_main);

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

		// 공지 리스트
		Button gongyu = (Button) v.findViewById(R.id.gongyu);
		gongyu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplication(), NoticeList.class);
				intent.putExtra("uid", "230");
				intent.putExtra("title", "?\ufffd\ufffd\ufffd??????");
				intent.putExtra("searchkeyword", "");
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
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

		list = (ListView) findViewById(R.id.mListView);
		adapter_item = new ItemAdapter_torrent(TorrentList.this, R.layout.listitem_torrent, arrayItem);
		list.setAdapter(adapter_item);
		// initDobList asks for the first page, so the adapter is attached before it.
		initDobList(list);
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

	private void initDobList(ListView listView) {
		dobList = new DobList();
		try {
			dobList.register(listView);
			dobList.addDefaultLoadingFooterView();
			dobList.setOnLoadMoreListener(new OnLoadMoreListener() {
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
		addDummyData(cur_page);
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
		TextView damgicount = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.damgi_count);
		damgicount.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));
		super.onResume();
	}
}
