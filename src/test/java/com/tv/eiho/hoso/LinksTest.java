/*
 * Tests link lists and the popups that list an episode's links. A link row can open a web page, a
 * stream or a torrent. The torrent path asks first and then goes to the store or, once the client
 * package is installed, to the magnet link. Several tests swap the static `DeveloperKey` URLs to
 * their own stub server and restore them in `finally`. Other tests check recycled adapter rows,
 * popups answered after their screen is destroyed, entries with missing keys, and paging past 100
 * links.
 */
package com.tv.eiho.hoso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dobmob.doblist.DobList;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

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
		// A one-element array lets the lambda keep the intent it waits for.
		Intent[] next = new Intent[1];
		Phone.waitFor(() -> (next[0] = Phone.nextStarted()) != null);
		// The started intent is launched as the link screen.
		ItemLinkList links = Phone.launch(ItemLinkList.class, next[0]);
		ListView ll = (ListView) links.findViewById(R.id.mListView);
		Phone.waitFor(() -> ll.getAdapter().getCount() >= 4);
		assertTrue(Phone.texts(links.getWindow().getDecorView()).contains("스트리밍 링크 사망!\n#기타_사망여부 체크 안됨\n푸른 바다의 약속 22회 720p"));
		// Row 0 is a page link and opens `ItemLink2` with its address in the `url` extra.
		Intent page = tap(ll, 0);
		assertEquals(ItemLink2.class.getName(), page.getComponent().getClassName());
		assertEquals(DeveloperKey.SERVER + "/page/daily5001", page.getStringExtra("url"));
		// Row 2 is a stream and starts its file address as intent data.
		assertEquals(DeveloperKey.SERVER + "/files/stream5003.mp4", tap(ll, 2).getDataString());
		// Row 3 is a torrent. With no client installed, the tap starts nothing and asks first; yes
		// sends the client's store page to the store package.
		assertEquals(null, tap(ll, 3));
		Intent store = yes();
		assertEquals("com.android.vending", store.getPackage());
		assertEquals("https://play.google.com/store/apps/details?id=com.utorrent.client", store.getDataString());
		PackageInfo utorrent = new PackageInfo();
		utorrent.packageName = "com.utorrent.client";
		// Installing the client's package through the shadow package manager turns the same row's
		// answer into its magnet link.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(utorrent);
		assertEquals(null, tap(ll, 3));
		assertEquals("magnet:?xt=urn:btih:3aca064ac13d759f44ddd4e9cc148d8b193e994b", yes().getDataString());
	}

	@Test
	public void catePopupListsLinksOfTheChosenEpisode() {
		ItemList items = Phone.launch(ItemList.class, new Intent().putExtra("uid", "102").putExtra("title", "달빛 정원")
				.putExtra("searchkeyword", ""));
		// `CatePopup` takes the episode from these static fields, so they are set before `show`.
		DeveloperKey.uid = "1103";
		DeveloperKey.item_nm = "달빛 정원 3회";
		// Kept so the test can compare the default handler once the popup is dismissed.
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		new CatePopup().show(items.getSupportFragmentManager(), "insd");
		Phone.idleFor(0);
		CatePopup pop = (CatePopup) items.getSupportFragmentManager().findFragmentByTag("insd");
		ViewGroup rows = (ViewGroup) pop.root.findViewById(R.id.content_holder);
		// The popup's two rows are a streaming link and a torrent with its size.
		Phone.waitFor(() -> rows.getChildCount() == 2);
		assertEquals("데일리 스트리밍\n달빛 정원 3회 1080p\n 2.4GB \n", Phone.texts(rows));
		rows.getChildAt(0).performClick();
		assertEquals(DeveloperKey.SERVER + "/page/link5005", Phone.nextStarted().getStringExtra("url"));
		rows.getChildAt(1).performClick();
		// No torrent client is installed in this test, so yes leads to the store page.
		assertEquals("https://play.google.com/store/apps/details?id=com.utorrent.client", yes().getDataString());

		// The closed popup's crash handler gives way to the one before it.
		pop.dismiss();
		Phone.idleFor(0);
		assertEquals(before, Thread.getDefaultUncaughtExceptionHandler());
	}

	/**
	 * Builds `ItemList` extras for `uid` with an empty title and empty filters.
	 */
	private static Intent episodes(String uid) {
		return new Intent().putExtra("uid", uid).putExtra("title", "").putExtra("ItemNum", "").putExtra("searchkeyword", "").putExtra("toption", "");
	}

	@Test
	public void recycledEpisodeRowsShowTheirOwnParts() {
		ItemList items = Phone.launch(ItemList.class, episodes("101"));
		ListView list = (ListView) items.findViewById(R.id.mListView);
		Phone.waitFor(() -> list.getAdapter().getCount() > 1);
		Items plain = (Items) list.getAdapter().getItem(0);
		Items unmatchedWeb = new Items("9", "0", "x", "", "", "6", "", "", "", "", "", "", "", "", "", "", "", "", "0", "0");
		for (ArrayAdapter<Items> adapter : Arrays.<ArrayAdapter<Items>>asList(
				new ItemAdapter_detail(items, R.layout.listitem_detail, new ArrayList<Items>(Arrays.asList(unmatchedWeb, plain))),
				new ItemAdapter_webbangsong_item(items, R.layout.listitem_detail, new ArrayList<Items>(Arrays.asList(unmatchedWeb, plain))))) {
			// Row 0 is bound from `unmatchedWeb`, which hides `cate_nm`.
			View row = adapter.getView(0, null, list);
			assertEquals(View.GONE, row.findViewById(R.id.cate_nm).getVisibility());
			// The hidden view is reused as the convert view for `plain`, so the row must show its
			// parts again rather than keep the earlier hidden state.
			row = adapter.getView(1, row, list);
			assertEquals(View.VISIBLE, row.findViewById(R.id.cate_nm).getVisibility());
			assertEquals(View.VISIBLE, row.findViewById(R.id.bsk_nm).getVisibility());
			// Only the detail adapter has a visible torrent/web marker for this item.
			if (adapter instanceof ItemAdapter_detail) {
				assertEquals(View.VISIBLE, row.findViewById(R.id.torrent_web).getVisibility());
			}
		}
	}

	@Test
	public void popupAnswersAfterTheirScreenClosedAreDropped() {
		// The test asserts nothing; it passes when the popups' answers, which arrive after the
		// screen is destroyed, raise no exception.
		Phone.whileTasksWait(() -> {
			ActivityController<ItemList> screen = Robolectric.buildActivity(ItemList.class, episodes("101")).setup();
			new BskCatePop().show(screen.get().getSupportFragmentManager(), "bsk");
			new CatePopup().show(screen.get().getSupportFragmentManager(), "cate");
			Phone.idleFor(0);
			screen.pause().stop().destroy();
		});
	}

	@Test
	public void popupsShowNoRowForAnEntryMissingAKey() {
		// The one row has a category but no count, and a link's name but no link.
		StubServer own = Phone.serve("{\"bang\":[{\"uid\":\"1\",\"nm\":\"달빛 정원\",\"cate_nm\":\"드라마\",\"cate_uid\":\"1\","
				+ "\"foption\":\"link\",\"item_uid\":\"9\"}]}");
		// Both popup URLs are static and shared, so they are saved before being pointed at the
		// stub and restored in `finally`.
		String bsk = DeveloperKey.FORM_TARGET_URL_bsk_pop, cate = DeveloperKey.FORM_TARGET_URL_cate_pop2;
		DeveloperKey.FORM_TARGET_URL_bsk_pop = DeveloperKey.FORM_TARGET_URL_cate_pop2 = "http://127.0.0.1:" + own.port() + "/?mode=MainList&x=";
		try {
			ItemList items = Phone.launch(ItemList.class, episodes("101"));
			BskCatePop bskPop = new BskCatePop();
			CatePopup catePop = new CatePopup();
			Phone.whileTasksWait(() -> {
				bskPop.show(items.getSupportFragmentManager(), "bsk");
				catePop.show(items.getSupportFragmentManager(), "cate");
				Phone.idleFor(0);
			});
			// The entry lacks a key each popup needs, so neither popup adds a row.
			assertEquals(0, ((ViewGroup) bskPop.getView().findViewById(R.id.content_holder)).getChildCount());
			assertEquals(0, ((ViewGroup) catePop.getView().findViewById(R.id.content_holder)).getChildCount());
		} finally {
			DeveloperKey.FORM_TARGET_URL_bsk_pop = bsk;
			DeveloperKey.FORM_TARGET_URL_cate_pop2 = cate;
			own.stop();
		}
	}

	@Test
	public void linkListLoadsPastItsFirstHundredAndShowsNoPageTwice() throws Exception {
		JSONArray links = new JSONArray();
		// Builds 101 links with uids 9001 to 9101 and names "링크 1" to "링크 101", one more than a
		// first page holds.
		for (int i = 1; i <= 101; i++) {
			links.put(new JSONObject().put("uid", String.valueOf(9000 + i)).put("item_uid", "9").put("nm", "링크 " + i).put("foption", "link")
					.put("link", "").put("msg_01", "Y").put("msg_02", "").put("magnet_url", "").put("yong", "").put("wdate", "")
					.put("id", "").put("dayly_key", ""));
		}
		StubServer own = Phone.serve(new JSONObject().put("link", links).toString());
		String url = DeveloperKey.FORM_TARGET_URL_cate_pop2, ownUrl = "http://127.0.0.1:" + own.port() + "/?mode=CatePop2&uid=";
		Intent intent = new Intent().putExtra("uid", "-").putExtra("title", "-").putExtra("ItemNum", "0").putExtra("searchkeyword", "")
				.putExtra("toption", "");
		// The links' `item_uid` is 9, so the link screen asks for uid 9.
		DeveloperKey.uid = "9";
		try {
			// Page 2 does not come: no row of page 1 is shown twice, and the footer stops.
			DeveloperKey.FORM_TARGET_URL_cate_pop2 = ownUrl;
			ItemLinkList failed = Phone.launch(ItemLinkList.class, intent);
			// The first page stops at 100 rows.
			Phone.waitFor(() -> Phone.rows(failed) == 100);
			// Port 1 refuses the connection, so the request for page 2 fails.
			DeveloperKey.FORM_TARGET_URL_cate_pop2 = "http://127.0.0.1:1/?mode=x&uid=";
			ShadowToast.reset();
			Phone.scrollToEnd(failed);
			// A toast reports the failure; the count stays 100 and the footer stops loading.
			Phone.waitFor(() -> ShadowToast.shownToastCount() > 0);
			assertEquals(100, Phone.rows(failed));
			assertFalse(ReflectionHelpers.<DobList>getField(failed, "dobList").isLoading());

			// Page 2 comes: the 101st link follows the first hundred.
			DeveloperKey.FORM_TARGET_URL_cate_pop2 = ownUrl;
			ItemLinkList more = Phone.launch(ItemLinkList.class, intent);
			Phone.waitFor(() -> Phone.rows(more) == 100);
			Phone.scrollToEnd(more);
			Phone.waitFor(() -> Phone.rows(more) == 101);
			// Position 100 is the 101st link, the only one on page 2.
			assertEquals("링크 101", ((Items) ((ListView) more.findViewById(R.id.mListView)).getAdapter().getItem(100)).nm);
		} finally {
			DeveloperKey.FORM_TARGET_URL_cate_pop2 = url;
			own.stop();
		}
	}

	/** Answers yes to the dialog on screen and returns what it started. */
	private static Intent yes() {
		// Clicks the positive button of the latest alert, idles so its action runs, and returns
		// the intent it started.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Phone.idleFor(0);
		return Phone.nextStarted();
	}

	/** Taps a link row's button and returns what it started. */
	private static Intent tap(ListView list, int row) {
		// Uses a freshly bound row, so each call acts on position `row` alone.
		list.getAdapter().getView(row, null, list).findViewById(R.id.item_subject2).performClick();
		Phone.idleFor(0);
		return Phone.nextStarted();
	}
}
