package com.tv.eiho.hoso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Issue 4: what stopped jobs on good input. */
@RunWith(RobolectricTestRunner.class)
public class SlipsTest {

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

		CateList cate = Phone.launch(CateList.class, new Intent().putExtra("uid", "41").putExtra("title", "")
				.putExtra("ItemNum", "").putExtra("searchkeyword", "").putExtra("toption", ""));
		ListView list = (ListView) cate.findViewById(R.id.mListView);
		Phone.waitFor(() -> list.getAdapter().getCount() > 1);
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
				passed[0] = null;
				Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> passed[0] = ex);
				Phone.launch(cls, intent);
				RuntimeException crash = new RuntimeException(cls.getSimpleName());
				Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
				assertEquals(crash, passed[0]);
				assertEquals(IntroActivity.class.getName(), Phone.nextStarted().getComponent().getClassName());
			}
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}

	@Test
	public void aFailedFetchToastsAndLeavesTheScreenUsable() {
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
			ProgressDialog pd = ReflectionHelpers.getField(screen, "pd");
			assertFalse(screen.getClass().getSimpleName(), pd.isShowing());
		}
	}
}
