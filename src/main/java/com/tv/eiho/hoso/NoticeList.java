/*
 * Gives PagedList three things: the NoticeList address for the uid extra, an ItemAdapter_notice
 * bound to the shared arrayItem, and a reader that turns each JSON object into an Items_notice.
 * PagedList calls adapter once in onCreate and row once for each entry of every page.
 */
package com.tv.eiho.hoso;

import android.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.widget.ArrayAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The notice board: the board's notices, 20 a page, more loaded at the end of the list. A tap on
 * a subject shows that notice in a dialog.
 */
public class NoticeList extends PagedList<Items_notice> {

	@Override
	protected String address() {
		// uid comes from the intent extra; the notices button in setBar sends "230".
		return DeveloperKey.FORM_TARGET_URL_NoticeList + "&uid=" + uid;
	}

	@Override
	protected ArrayAdapter<Items_notice> adapter() {
		ItemAdapter_notice adapter_item = new ItemAdapter_notice(NoticeList.this, R.layout.listitem_notice, arrayItem);

		// 공지 제목 터치: 공지 내용을 보여준다.
		adapter_item.setOnButtonClickListener(new ItemAdapter_notice.onButtonClickListener() {
			@Override
			public void onButton1Click(Items_notice oneOfYourList, View v, int position) {
				// The subject and contents are rendered as HTML, and the close button has no
				// listener, so it only dismisses the dialog.
				new AlertDialog.Builder(NoticeList.this)
				.setTitle(Html.fromHtml(oneOfYourList.subject))
				.setMessage(Html.fromHtml(oneOfYourList.contents))
				.setPositiveButton("닫기", null).show();
			}

			// Only the subject tap acts; the other three buttons do nothing on this screen.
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
		return adapter_item;
	}

	@Override
	protected Items_notice row(JSONObject c) throws JSONException {
		// All nine fields must be present, or getString throws and PagedList shows the error
		// toast, keeping the rows already added.
		return new Items_notice(c.getString("uid"), c.getString("subject"), c.getString("contents"),
				c.getString("out_url"), c.getString("in_url"), c.getString("file_01"),
				c.getString("view_yn"), c.getString("ad_check"), c.getString("wdate"));
	}
}
