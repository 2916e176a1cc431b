/*
 * Inflates notice_dialog, puts the HTML of DeveloperKey.notice_msg in its text view and wires two
 * buttons: button2 writes a suppression time to the notice_wdate preferences and closes, while
 * button1 only closes. Nothing here reads the stored value back.
 */
package com.tv.eiho.hoso;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * The notice popup MainActivity shows at start: DeveloperKey.notice_msg with a close button and
 * "오늘 하루 보지 않기", which stores under "wdate222" the epoch seconds one day on.
 */
public class notice_dialog extends DialogFragment {

	View root;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
							 final Bundle savedInstanceState){
		// Null when the fragment is not shown as a dialog; the no-title request must come before
		// content is set.
		if(getDialog() != null){
			getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		}
		root = inflater.inflate(R.layout.notice_dialog, container, false);
		Button btnok = (Button)root.findViewById(R.id.button2);
		Button btncancel = (Button)root.findViewById(R.id.button1);

		TextView msg = (TextView)root.findViewById(R.id.notice_msg);
		// notice_msg is read when the view is created, so it has to be set from the config before
		// the popup opens.
		msg.setText(Html.fromHtml(DeveloperKey.notice_msg));

		btnok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				// MainActivity compares this with the current epoch seconds on the next start.
				SharedPreferences pref = getActivity().getSharedPreferences("notice_wdate", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				// Stored as text: a tap at 1,000,000 epoch seconds stores "1086400", which is
				// 86,400 seconds, or one day, later.
				editor.putString("wdate222", "" + (System.currentTimeMillis() / 1000L + 86400));
				// commit writes synchronously, so the value is stored before the dialog closes.
				editor.commit();
				dismiss();
			}
		});

		btncancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				dismiss();
			}
		});

		return root;
	}
}
