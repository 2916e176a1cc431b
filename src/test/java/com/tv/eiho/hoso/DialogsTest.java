/*
 * Tests the app's dialogs. These are the start-up notice after the intro screen, the exit dialog
 * that back opens, and the share popups that end in a chooser. Dialogs are found by fragment tag
 * and counted as shown only while their dialog is showing. Most checks read the intent a button
 * started through `Phone.nextStarted()`.
 */
package com.tv.eiho.hoso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

	/**
	 * Store link that every share text must end with.
	 */
	private static final String STORE = "https://play.google.com/store/apps/details?id=com.tv.eiho.hoso";

	@Before
	public void setUp() {
		Phone.startServer();
		// `Share_nm` is static and set by row shares, so it is cleared before each test.
		DeveloperKey.Share_nm = "";
	}

	/** Starts the app from the launcher and waits on the main screen until the menu has opened. */
	private MainActivity start() {
		IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
		// The intro screen finishes on a timer, so the clock is run forward 3000 ms before waiting
		// on it.
		Phone.idleFor(3000);
		Phone.waitFor(() -> intro.isFinishing());
		MainActivity main = (MainActivity) Phone.follow();
		ListView list = (ListView) main.findViewById(R.id.mListView);
		// The main list shows 8 rows, and a further 2000 ms gives the menu time to open.
		Phone.waitFor(() -> list.getAdapter().getCount() == 8);
		Phone.idleFor(2000);
		return main;
	}

	private static DialogFragment shown(FragmentManager fm, String tag) {
		Fragment f = fm.findFragmentByTag(tag);
		// Returns null both when no fragment has the tag and when its dialog is gone or hidden, so
		// `assertNull` covers dismissal as well as absence.
		return f != null && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing() ? (DialogFragment) f : null;
	}

	@Test
	public void noticePopupShowsAtStartUntilNotTodayIsTapped() {
		MainActivity main = start();
		DialogFragment notice = shown(main.getSupportFragmentManager(), "aed");
		assertNotNull(notice);
		assertEquals("방송 안내 앱을 이용해 주셔서 감사합니다. 새 프로그램이 추가되었습니다.", ((TextView) notice.getView().findViewById(R.id.notice_msg)).getText().toString());
		// `button1` only closes: the second start shows the notice again.
		notice.getView().findViewById(R.id.button1).performClick();
		Phone.idleFor(0);
		assertNull(shown(main.getSupportFragmentManager(), "aed"));

		main = start();
		notice = shown(main.getSupportFragmentManager(), "aed");
		assertNotNull(notice);
		// `button2` hides the notice for later starts: the third start shows none.
		notice.getView().findViewById(R.id.button2).performClick();
		Phone.idleFor(0);
		assertNull(shown(main.getSupportFragmentManager(), "aed"));

		main = start();
		assertNull(shown(main.getSupportFragmentManager(), "aed"));
	}

	@Test
	public void backOpensExitDialogWithShareRateAndExit() {
		MainActivity main = Phone.launch(MainActivity.class, new Intent());
		main.onBackPressed();
		Phone.idleFor(0);
		// Back is checked with the interstitial not loaded; the exit dialog uses the same "aed"
		// tag as the notice.
		InterstitialAd ad = ReflectionHelpers.getField(main, "interstitial");
		assertFalse(ad.isLoaded());
		DialogFragment exit = shown(main.getSupportFragmentManager(), "aed");
		assertNotNull(exit);
		assertTrue(Phone.texts(exit.getView()).contains("종료하시겠습니까?"));

		// `button3` of the exit dialog opens the app's market page.
		exit.getView().findViewById(R.id.button3).performClick();
		assertEquals("market://details?id=com.tv.eiho.hoso", Phone.nextStarted().getDataString());

		exit.getView().findViewById(R.id.button1).performClick();
		Phone.idleFor(0);
		// The share popup lives in the exit dialog's child fragment manager, not the activity's.
		DialogFragment share = shown(exit.getChildFragmentManager(), "insdgo");
		assertNotNull(share);
		share.getView().findViewById(R.id.button2).performClick();
		// The started intent is a chooser; the send intent it wraps carries the share text.
		Intent send = Phone.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(STORE, send.getStringExtra(Intent.EXTRA_TEXT));

		// `button2` of the exit dialog finishes the main screen.
		exit.getView().findViewById(R.id.button2).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void shareFromCateListRowAndFromMenuSendsTheShareSheet() {
		CateList cate = Phone.launch(CateList.class, new Intent().putExtra("uid", "41").putExtra("title", "추천 모음")
				.putExtra("ItemNum", "").putExtra("searchkeyword", "").putExtra("toption", ""));
		ListView list = (ListView) cate.findViewById(R.id.mListView);
		Phone.waitFor(() -> list.getAdapter().getCount() > 3);
		// Row 2 of category 41 is a web-page entry, and its share button opens the "insdgo" popup.
		list.getAdapter().getView(2, null, list).findViewById(R.id.kakastory).performClick();
		Phone.idleFor(0);
		shown(cate.getSupportFragmentManager(), "insdgo").getView().findViewById(R.id.button2).performClick();
		Phone.idleFor(0);
		Intent chooser = Phone.nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The share text is the entry's name, its kind and the store link, separated by newlines.
		assertEquals("이달의 추천 페이지\n웹페이지\n" + STORE, send.getStringExtra(Intent.EXTRA_TEXT));

		MainActivity main = Phone.launch(MainActivity.class, new Intent());
		Fragment menu = main.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
		// The menu's share popup is kept in the menu fragment's child manager.
		menu.getView().findViewById(R.id.snsgo).performClick();
		Phone.idleFor(0);
		shown(menu.getChildFragmentManager(), "insdgo").getView().findViewById(R.id.button2).performClick();
		send = Phone.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(STORE, send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
