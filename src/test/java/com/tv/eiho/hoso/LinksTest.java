package com.tv.eiho.hoso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LinksTest {

	@Before
	public void setUp() {
		Phone.startServer();
	}

	@Test
	public void episodeRowOpensLinksThatReachPageOutsidePlayerAndTorrent() {
		ItemList items = Phone.launch(ItemList.class, new Intent().putExtra("uid", "101").putExtra("title", "푸른 바다의 약속")
				.putExtra("ItemNum", "").putExtra("searchkeyword", "").putExtra("toption", ""));
		ListView list = (ListView) items.findViewById(R.id.mListView);
		Phone.waitFor(() -> list.getAdapter().getCount() > 1);
		list.getAdapter().getView(0, null, list).findViewById(R.id.golay).performClick();
		Intent[] next = new Intent[1];
		Phone.waitFor(() -> (next[0] = Phone.nextStarted()) != null);
		ItemLinkList links = Phone.launch(ItemLinkList.class, next[0]);
		ListView ll = (ListView) links.findViewById(R.id.mListView);
		Phone.waitFor(() -> ll.getAdapter().getCount() >= 4);
		assertTrue(Phone.texts(links.getWindow().getDecorView()).contains("스트리밍 링크 사망!\n#기타_사망여부 체크 안됨\n푸른 바다의 약속 22회 720p"));
		Intent page = tap(ll, 0);
		assertEquals(ItemLink2.class.getName(), page.getComponent().getClassName());
		assertEquals(DeveloperKey.SERVER + "/page/daily5001", page.getStringExtra("url"));
		assertEquals(DeveloperKey.SERVER + "/files/stream5003.mp4", tap(ll, 2).getDataString());
		assertEquals(null, tap(ll, 3));
		Intent store = yes();
		assertEquals("com.android.vending", store.getPackage());
		assertEquals("https://play.google.com/store/apps/details?id=com.utorrent.client", store.getDataString());
		PackageInfo utorrent = new PackageInfo();
		utorrent.packageName = "com.utorrent.client";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(utorrent);
		assertEquals(null, tap(ll, 3));
		assertEquals("magnet:?xt=urn:btih:3aca064ac13d759f44ddd4e9cc148d8b193e994b", yes().getDataString());
	}

	@Test
	public void catePopupListsLinksOfTheChosenEpisode() {
		ItemList items = Phone.launch(ItemList.class, new Intent().putExtra("uid", "102").putExtra("title", "달빛 정원")
				.putExtra("searchkeyword", ""));
		DeveloperKey.uid = "1103";
		DeveloperKey.item_nm = "달빛 정원 3회";
		new CatePopup().show(items.getSupportFragmentManager(), "insd");
		Phone.idleFor(0);
		CatePopup pop = (CatePopup) items.getSupportFragmentManager().findFragmentByTag("insd");
		ViewGroup rows = (ViewGroup) pop.root.findViewById(R.id.content_holder);
		Phone.waitFor(() -> rows.getChildCount() == 2);
		assertEquals("데일리 스트리밍\n달빛 정원 3회 1080p\n 2.4GB \n", Phone.texts(rows));
		rows.getChildAt(0).performClick();
		assertEquals(DeveloperKey.SERVER + "/page/link5005", Phone.nextStarted().getStringExtra("url"));
		rows.getChildAt(1).performClick();
		assertEquals("https://play.google.com/store/apps/details?id=com.utorrent.client", yes().getDataString());
	}

	/** Answers yes to the dialog on screen and returns what it started. */
	private static Intent yes() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Phone.idleFor(0);
		return Phone.nextStarted();
	}

	/** Taps a link row's button and returns what it started. */
	private static Intent tap(ListView list, int row) {
		list.getAdapter().getView(row, null, list).findViewById(R.id.item_subject2).performClick();
		Phone.idleFor(0);
		return Phone.nextStarted();
	}
}
