/*
 * Tests screens on edge input and on failures: links and notices lacking ItemNum or toption
 * extras, link intents with no extras at all, each screen's uncaught-exception handler, and
 * fetches sent to a closed port. setUp saves three DeveloperKey addresses the tests overwrite and
 * tearDown restores them; failPageTwo saves and restores any other field it replaces by
 * reflection. Failures are made by pointing an address at port 1 on localhost, where connections
 * are expected to be refused so fetches fail at once.
 */
package com.tv.eiho.hoso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dobmob.doblist.DobList;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** What stopped jobs on good input, and what broke them on a failed fetch, a link or a crash. */
@RunWith(RobolectricTestRunner.class)
public class SlipsTest {

	/**
	 * Original addresses, put back after every test so the shared server is used again.
	 */
	private String main, bsk, naver;

	@Before
	public void setUp() {
		Phone.startServer();
		main = DeveloperKey.FORM_TARGET_URL_Main;
		bsk = DeveloperKey.FORM_TARGET_URL_BskList;
		naver = DeveloperKey.FORM_TARGET_URL_navercast;
	}

	@After
	public void tearDown() {
		DeveloperKey.FORM_TARGET_URL_Main = main;
		DeveloperKey.FORM_TARGET_URL_BskList = bsk;
		DeveloperKey.FORM_TARGET_URL_navercast = naver;
	}

	/**
	 * Passes once the list holds any item, the footer included.
	 */
	private static void showsEpisodes(Activity screen) {
		ListView list = (ListView) screen.findViewById(R.id.mListView);
		Phone.waitFor(() -> list.getAdapter().getCount() > 0);
	}

	@Test
	public void linksWithoutItemNumOrToptionShowTheEpisodes() {
		MainActivity main = Phone.launch(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("hoso://open?uid=101&nm=x")));
		showsEpisodes(Phone.follow());

		View notice = main.findViewById(R.id.notice_nm);
		Phone.waitFor(() -> notice.getVisibility() == View.VISIBLE);
		notice.performClick();
		showsEpisodes(Phone.follow());

		// Every extra is an empty string except uid, which names category 41.
		CateList cate = Phone.launch(CateList.class, new Intent().putExtra("uid", "41").putExtra("title", "")
				.putExtra("ItemNum", "").putExtra("searchkeyword", "").putExtra("toption", ""));
		ListView list = (ListView) cate.findViewById(R.id.mListView);
		Phone.waitFor(() -> list.getAdapter().getCount() > 1);
		// Tapping the first row's picture must start a screen that shows episodes.
		list.getAdapter().getView(0, null, list).findViewById(R.id.file_01).performClick();
		showsEpisodes(Phone.follow());
	}

	@Test
	public void eachScreensCrashHandlerPassesTheCrashOn() {
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		Throwable[] passed = new Throwable[1];
		Intent intent = new Intent().putExtra("uid", "101").putExtra("title", "").putExtra("cate_uid", "").putExtra("bsk_uid", "")
				.putExtra("cate", "").putExtra("ItemNum", "").putExtra("searchkeyword", "").putExtra("toption", "");
		try {
			for (Class<? extends Activity> cls : Arrays.asList(MainActivity.class, BangList.class, BskList.class, LiveBangsong.class,
					NaverCast.class, WebBangList.class, WebBangItemList.class, ItemList.class)) {
				// Cleared per screen, so a crash passed on by an earlier screen cannot satisfy
				// this one.
				passed[0] = null;
				// A recorder is installed as the default handler before launch; each screen is
				// expected to keep it and pass crashes on to it.
				Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> passed[0] = ex);
				Phone.launch(cls, intent);
				RuntimeException crash = new RuntimeException(cls.getSimpleName());
				// Calls whichever handler is installed after the launch with a fresh exception per
				// class, then checks it reached the recorder and that IntroActivity was started.
				Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
				assertEquals(crash, passed[0]);
				assertEquals(IntroActivity.class.getName(), Phone.nextStarted().getComponent().getClassName());
			}
		} finally {
			// Restored in finally so later tests keep the JVM's own handler.
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}

	@Test
	public void linksWithoutExtrasOpenTheProgramme() {
		for (Class<? extends Activity> cls : Arrays.asList(BskList.class, LiveBangsong.class, NaverCast.class)) {
			// Each screen gets only the link and is expected to start ItemList with uid 101 taken
			// from the link's query.
			Phone.launch(cls, new Intent(Intent.ACTION_VIEW, Uri.parse("hoso://open?uid=101&nm=x")));
			Intent started = Phone.nextStarted();
			assertEquals(cls.getSimpleName(), ItemList.class.getName(), started.getComponent().getClassName());
			assertEquals("101", started.getStringExtra("uid"));
		}
	}

	/**
	 * Builds an intent with every extra these screens read, uid and cate_uid set to the same value
	 * and the rest empty.
	 */
	private static Intent extras(String uid) {
		return new Intent().putExtra("uid", uid).putExtra("title", "").putExtra("cate_uid", uid).putExtra("bsk_uid", "")
				.putExtra("cate", "").putExtra("ItemNum", "").putExtra("searchkeyword", "").putExtra("toption", "");
	}

	/**
	 * Opens the screen with its first page in, then asks for page 2 (page button, or the end of the
	 * list) while the address in DeveloperKey's field points at a closed port, until it toasts and a
	 * list's loading footer has stopped (a list still at its end asks for the next page, which fails
	 * too, until the last).
	 */
	private static Activity failPageTwo(Class<? extends Activity> cls, Intent intent, String field, int firstPage) {
		Activity screen = Phone.launch(cls, intent);
		// Waits until the first page shows firstPage data rows, footer excluded.
		Phone.waitFor(() -> Phone.rows(screen) == firstPage);
		// Read and written by reflection because the field is named by a string.
		String url = ReflectionHelpers.getStaticField(DeveloperKey.class, field);
		ReflectionHelpers.setStaticField(DeveloperKey.class, field, "http://127.0.0.1:1/x?mode=x");
		// Clearing toasts first means the waits below see only toasts from the failed page.
		ShadowToast.reset();
		try {
			LinearLayout pages = (LinearLayout) screen.findViewById(R.id.btnLay);
			// Screens with more than one page button load page two through it; the rest page by
			// reaching the list's end.
			if (pages != null && pages.getChildCount() > 1) {
				pages.getChildAt(1).performClick();
				Phone.waitFor(() -> ShadowToast.shownToastCount() > 0);
			} else {
				Phone.scrollToEnd(screen);
				// Also waits for the private dobList field's DobList to stop loading, since a list
				// still at its end keeps asking for further pages.
				Phone.waitFor(() -> ShadowToast.shownToastCount() > 0 && !ReflectionHelpers.<DobList>getField(screen, "dobList").isLoading());
			}
		} finally {
			// Restored in finally, so a timeout still leaves the real address in place.
			ReflectionHelpers.setStaticField(DeveloperKey.class, field, url);
		}
		return screen;
	}

	@Test
	public void aLaterPageThatFailsShowsNoEarlierPageAgain() {
		// Screens that append pages, each with its address field and uid; all show ten rows first,
		// and the failed next page must leave those ten.
		Object[][] more = { { BskList.class, "FORM_TARGET_URL_BskList", "" }, { LiveBangsong.class, "FORM_TARGET_URL_live", "" },
				{ NaverCast.class, "FORM_TARGET_URL_navercast", "" }, { SearchList.class, "Search", "" },
				{ CateList.class, "FORM_TARGET_URL_CateList", "41" } };
		for (Object[] s : more) {
			@SuppressWarnings("unchecked")
			Activity screen = failPageTwo((Class<? extends Activity>) s[0], extras((String) s[2]), (String) s[1], 10);
			assertEquals(screen.getClass().getSimpleName(), 10, Phone.rows(screen));
		}

		// With page buttons, the page that did not come leaves the list empty.
		Object[][] pages = { { BangList.class, "FORM_TARGET_URL_BangList", "1", 15 }, { WebBangList.class, "SERVER", "", 15 },
				{ ItemList.class, "FORM_TARGET_URL_ItemList", "101", 20 }, { WebBangItemList.class, "FORM_TARGET_URL_WebBangItemList", "301", 15 } };
		for (Object[] s : pages) {
			@SuppressWarnings("unchecked")
			Activity screen = failPageTwo((Class<? extends Activity>) s[0], extras((String) s[2]), (String) s[1], (Integer) s[3]);
			assertEquals(screen.getClass().getSimpleName(), 0, Phone.rows(screen));
		}
	}

	@Test
	public void aFailedFetchToastsAndLeavesTheScreenUsable() {
		// Fetches to port 1 fail; the three addresses overwritten here are restored by tearDown.
		String down = "http://127.0.0.1:1/JsonDataOutput.php?mode=x";
		DeveloperKey.FORM_TARGET_URL_Main = down;
		DeveloperKey.FORM_TARGET_URL_BskList = down;
		DeveloperKey.FORM_TARGET_URL_navercast = down;
		Intent intent = new Intent().putExtra("cate_uid", "").putExtra("title", "").putExtra("bsk_uid", "")
				.putExtra("cate", "").putExtra("searchkeyword", "").putExtra("toption", "");
		for (Class<? extends Activity> cls : Arrays.asList(MainActivity.class, BskList.class, NaverCast.class)) {
			ShadowToast.reset();
			Activity screen = Phone.launch(cls, intent);
			Phone.waitFor(() -> ShadowToast.shownToastCount() > 0);
			// The screen's private pd progress dialog, read by reflection, must no longer show
			// once the failure has toasted.
			ProgressDialog pd = ReflectionHelpers.getField(screen, "pd");
			assertFalse(screen.getClass().getSimpleName(), pd.isShowing());
		}
	}
}
