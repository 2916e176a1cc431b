/*
 * A dialog fragment with two buttons: one builds a text and hands it to the system chooser, and
 * the other just closes. It reads the shared item fields from DeveloperKey and resets Share_nm
 * whenever the dialog goes away, so a later opening from a screen that sets nothing shares only
 * the app link.
 */
package com.tv.eiho.hoso;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

/**
 * The share popup: its button sends the system share sheet the item set in DeveloperKey.Share_*
 * (when one is set) and the app's store link.
 */
public class GongyuPopup extends DialogFragment {

	View root;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
							 final Bundle savedInstanceState){
		// getDialog is null when the fragment is embedded rather than shown as a dialog; the
		// no-title feature has to be requested before content is set.
		if(getDialog() != null){
			getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		}
		root = inflater.inflate(R.layout.gongyu_popup, container, false);
		Button btnok = (Button)root.findViewById(R.id.button2);
		Button btncancel = (Button)root.findViewById(R.id.button1);

		btnok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				String text = "";
				// Only CateList sets Share_nm (onDismiss clears it); the menu and the exit dialog
				// share the app alone.
				if(!DeveloperKey.Share_nm.equals("")){
					// A name A and category B give "A\nB\n", followed by the store link.
					text = DeveloperKey.Share_nm + "\n" + DeveloperKey.Share_cate_top_msg + "\n";
				}
				text += "https://play.google.com/store/apps/details?id=" + DeveloperKey.pakageName;

				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT, text);
				startActivity(Intent.createChooser(intent, "공유하기"));
				// Dismissing also runs onDismiss, which clears Share_nm for the next opening.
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

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Only the name is cleared; the other Share_ fields keep their old values but go unread
		// while the name is empty.
		DeveloperKey.Share_nm = "";
	}
}
