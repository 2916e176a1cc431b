/*
 * A Robolectric test of TorrentList for uid 21. It checks the first page, then a second page
 * fetched by scrolling to the end, and then taps the first row twice: once with no torrent client
 * installed and once with one. The same tap and agreement lead to two different intents.
 */
package com.tv.eiho.hoso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TorrentTest {

	@Before
	public void setUp() {
		Phone.startServer();
	}

	/** Taps the first row and says yes in the dialog it opens: the started intent. */
	private static Intent tapAndAgree(ListView list) {
		list.getAdapter().getView(0, null, list).performClick();
		// The latest dialog is taken to be the one this click opened; if the click opened none, an
		// older dialog or null would be used instead.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Phone.idleFor(0);
		return Phone.nextStarted();
	}

	@Test
	public void menuTorrentRowListsItsTorrentsWithLoadMoreAndOpensTheMagnet() {
		TorrentList screen = Phone.launch(TorrentList.class, new Intent().putExtra("uid", "21").putExtra("title", "토렌트 드라마")
				.putExtra("ItemNum", "").putExtra("searchkeyword", "").putExtra("toption", ""));
		ListView list = (ListView) screen.findViewById(R.id.mListView);
		Phone.waitFor(() -> list.getAdapter().getCount() == 21);
		assertTrue(Phone.texts(list.getAdapter().getView(0, null, list)).contains("푸른 바다의 약속 20회 720p [1.0GB]"));
		// Selecting row 19 brings the end of the list into view, which is meant to start the
		// load-more; the adapter count then grows from 21 to 23.
		list.setSelection(19);
		Phone.idleFor(100);
		Phone.waitFor(() -> list.getAdapter().getCount() == 23);

		Intent store = tapAndAgree(list);
		// With no client installed, agreeing sends the user to the client's page in the Play Store
		// app.
		assertEquals("com.android.vending", store.getPackage());
		assertEquals("https://play.google.com/store/apps/details?id=com.utorrent.client", store.getDataString());

		PackageInfo uTorrent = new PackageInfo();
		uTorrent.packageName = "com.utorrent.client";
		// Registering the package with Robolectric's package manager changes the result of the
		// very same tap: the magnet link is opened directly.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(uTorrent);
		assertEquals("magnet:?xt=urn:btih:8611389f952d506d221dc8385f476c3f28903cdd", tapAndAgree(list).getDataString());
	}
}
