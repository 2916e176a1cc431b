/*
 * Checks the main screen's notice banner against stub servers: a text notice that opens its
 * programme and stays hidden once closed, and an image notice that opens a web page. Each test
 * starts the shared server in setUp, then launches MainActivity and waits on the main looper until
 * the first page of eight rows is in before touching the notice. The image test points
 * DeveloperKey's notice address at a second stub server of its own and restores it in finally, so
 * later tests reach the shared server again.
 */
package com.tv.eiho.hoso;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainNoticeTest {

	@Before
	public void setUp() {
		Phone.startServer();
	}

	/**
	 * Returns only once the list's adapter holds exactly eight items; any other count makes
	 * waitFor throw after fifteen seconds.
	 */
	private static MainActivity startMain() {
		MainActivity main = Phone.launch(MainActivity.class, new Intent());
		ListView list = (ListView) main.findViewById(R.id.mListView);
		Phone.waitFor(() -> list.getAdapter().getCount() == 8);
		return main;
	}

	/**
	 * Clicks the page button at index page - 1 in btnLay, then waits until the list's first row
	 * carries firstUid, so the caller knows the new page is showing and not the old one.
	 */
	private static void loadPage(MainActivity main, int page, String firstUid) {
		ListView list = (ListView) main.findViewById(R.id.mListView);
		((LinearLayout) main.findViewById(R.id.btnLay)).getChildAt(page - 1).performClick();
		// Testing the first uid rather than the count matters because both pages may hold the same
		// number of rows, and a count test would pass before the new page arrived.
		Phone.waitFor(() -> list.getAdapter().getCount() > 0 && ((Items) list.getAdapter().getItem(0)).uid.equals(firstUid));
	}

	@Test
	public void textNoticeOpensItsProgrammeAndCloseKeepsItAway() {
		MainActivity main = startMain();
		TextView notice = (TextView) main.findViewById(R.id.notice_nm);
		Phone.waitFor(() -> notice.getVisibility() == View.VISIBLE);
		assertEquals("공지 새 드라마 푸른 바다의 약속 전편 보기", notice.getText().toString());
		notice.performClick();
		Intent started = Phone.nextStarted();
		assertEquals(ItemList.class.getName(), started.getComponent().getClassName());
		assertEquals("101", started.getStringExtra("uid"));
		assertEquals("푸른 바다의 약속", started.getStringExtra("title"));

		// Closing must hide both the notice text and its own close button.
		main.findViewById(R.id.notice_close).performClick();
		assertEquals(View.GONE, notice.getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.notice_close).getVisibility());
		// AsyncTasks run one at a time: a notice fetched after page 2 would be shown before page 3.
		loadPage(main, 2, "109");
		loadPage(main, 3, "117");
		assertEquals(View.GONE, notice.getVisibility());
	}

	@Test
	public void imageNoticeShowsItsPictureAndOpensItsPage() throws Exception {
		Path data = Files.createTempFile("notice", ".json");
		Files.write(data, ("{\"main_notice\":[{\"uid\":\"802\",\"subject\":\"이벤트 안내\",\"file_01\":\"{base}/img/notice802.png\","
				+ "\"out_url\":\"{base}/page/notice802\",\"in_url\":\"\"}]}").getBytes(StandardCharsets.UTF_8));
		// Port 0 lets the server pick a free port, read back through port(); the last assertion
		// expects {base} in out_url to come back as this server's address.
		StubServer own = StubServer.start(0, data.toString());
		// Kept so finally can put the shared address back even when an assertion fails.
		String url = DeveloperKey.FORM_TARGET_URL_main_Notice;
		String base = "http://127.0.0.1:" + own.port();
		DeveloperKey.FORM_TARGET_URL_main_Notice = base + "/EihoApp/app/android/json/JsonDataOutput.php?mode=MainNotice";
		try {
			MainActivity main = startMain();
			ImageView img = (ImageView) main.findViewById(R.id.notice_img);
			// A drawable created from R.drawable.noimg does not count, so the wait ends only when
			// some other picture has been set.
			Phone.waitFor(() -> img.getDrawable() != null && shadowOf(img.getDrawable()).getCreatedFromResId() != R.drawable.noimg);
			assertEquals(View.GONE, main.findViewById(R.id.notice_nm).getVisibility());
			img.performClick();
			Intent started = Phone.nextStarted();
			// With in_url empty and out_url filled, the tap is expected to open ItemLink2 carrying
			// out_url.
			assertEquals(ItemLink2.class.getName(), started.getComponent().getClassName());
			assertEquals(base + "/page/notice802", started.getStringExtra("url"));
			main.findViewById(R.id.notice_close).performClick();
			assertEquals(View.GONE, img.getVisibility());
		} finally {
			DeveloperKey.FORM_TARGET_URL_main_Notice = url;
			own.stop();
		}
	}
}
