/*
 * Robolectric tests of ItemLink2, the web page screen. open launches it on a server page, and
 * bridge fetches the object registered under the JavaScript name Android, so tests can call it the
 * way page script would. The first test covers loading, the full-screen button, which links stay
 * in the WebView and which go outside, and back needing two presses. The second calls each bridge
 * method and checks the toast, intent, file or dialog it produces.
 */
package com.tv.eiho.hoso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

	@Before
	public void setUp() {
		Phone.startServer();
	}

	private static ItemLink2 open(String page) {
		// The uid and search keyword are left empty; the title extra is what the action bar is
		// expected to show.
		return Phone.launch(ItemLink2.class, new Intent().putExtra("uid", "").putExtra("title", "알림")
				.putExtra("url", DeveloperKey.SERVER + "/page/" + page).putExtra("searchkeyword", ""));
	}

	private static ItemLink2.WebAppInterface bridge(ItemLink2 page) {
		// Robolectric's WebView shadow keeps the interfaces added with addJavascriptInterface by
		// name; the cast fails if something other than WebAppInterface was registered as Android.
		return (ItemLink2.WebAppInterface) shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("Android");
	}

	@Test
	public void pageLoadsGoesFullScreenAndClosesOnSecondBack() {
		ItemLink2 page = open("notice802");
		WebView web = (WebView) page.findViewById(R.id.webview);
		assertEquals(DeveloperKey.SERVER + "/page/notice802", shadowOf(web).getLastLoadedUrl());
		TextView title = (TextView) page.getSupportActionBar().getCustomView().findViewById(R.id.top_title);
		assertEquals("알림", title.getText().toString());

		page.getSupportActionBar().getCustomView().findViewById(R.id.fulldisplay).performClick();
		assertFalse(page.getSupportActionBar().isShowing());
		// Full screen is checked in three ways: the action bar is hidden, landscape is requested,
		// and FLAG_FULLSCREEN is set on the window.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
		assertTrue((page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

		WebViewClient client = shadowOf(web).getWebViewClient();
		// URLs on DeveloperKey.SERVER stay in the WebView (false, nothing started), while other
		// hosts go to an ACTION_VIEW intent (true).
		assertFalse(client.shouldOverrideUrlLoading(web, DeveloperKey.SERVER + "/page/event"));
		assertEquals(null, Phone.nextStarted());
		assertTrue(client.shouldOverrideUrlLoading(web, "http://other.example/page"));
		Intent outside = Phone.nextStarted();
		assertEquals(Intent.ACTION_VIEW, outside.getAction());
		assertEquals("http://other.example/page", outside.getDataString());

		// The first back press only shows msg_04 and keeps the page; the second one finishes it.
		page.onBackPressed();
		assertEquals(DeveloperKey.msg_04, ShadowToast.getTextOfLatestToast());
		assertFalse(page.isFinishing());
		page.onBackPressed();
		assertTrue(page.isFinishing());
	}

	@Test
	public void javaScriptBridgeAnswersThePage() throws Exception {
		// Mounted external storage with an existing root directory lets the download write under
		// Download/.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Environment.getExternalStorageDirectory().mkdirs();
		ItemLink2 page = open("notice802");
		ItemLink2.WebAppInterface bridge = bridge(page);

		bridge.showToast("안녕하세요");
		assertEquals("안녕하세요", ShadowToast.getTextOfLatestToast());
		bridge.call("0212345678");
		Intent started = Phone.nextStarted();
		assertEquals(Intent.ACTION_CALL, started.getAction());
		// The number is turned into tel:/ followed by the digits, with the slash kept.
		assertEquals("tel:/0212345678", started.getDataString());
		bridge.interneturl(DeveloperKey.SERVER + "/page/event");
		started = Phone.nextStarted();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(DeveloperKey.SERVER + "/page/event", started.getDataString());

		// The first toast announces the download, a later toast starts with the saved path under
		// /Download, and the file must hold exactly what the server sent.
		bridge.anddown(DeveloperKey.SERVER + "/files", "guide.txt", "txt");
		assertEquals("파일을 다운로드 합니다.", ShadowToast.getTextOfLatestToast());
		Phone.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("/Download"));
		File file = new File(Environment.getExternalStorageDirectory(), "Download/guide.txt");
		assertEquals("stub file guide.txt\n", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Phone.idleFor(0);
		started = Phone.nextStarted();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("text/*", started.getType());
		assertEquals(file.getPath(), started.getData().getPath());

		bridge.anddown(DeveloperKey.SERVER + "/files", "guide.zip", "zip");
		Phone.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("/Download"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Phone.idleFor(0);
		assertEquals(new File(file.getParent(), "guide.zip").getPath(), Phone.nextStarted().getData().getPath());

		// The current dialog is kept so the test can show that a failed download opens no new one:
		// msg_10 is toasted and no broken.txt is left behind.
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		bridge.anddown("http://127.0.0.1:1/files", "broken.txt", "txt");
		Phone.waitFor(() -> DeveloperKey.msg_10.equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(new File(file.getParent(), "broken.txt").exists());
		assertEquals(done, ShadowAlertDialog.getLatestAlertDialog());

		// With close as the second argument, the OK button is expected to finish the page.
		bridge.AndroidAlert("확인해 주세요", "close");
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("확인해 주세요", shadowOf(alert).getMessage().toString());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Phone.idleFor(0);
		assertTrue(page.isFinishing());

		// A new page is opened because the previous one is already finishing.
		page = open("notice802");
		// PageMovie with home is expected to start MainActivity and finish the page.
		bridge(page).PageMovie("", "home", "", "");
		started = Phone.nextStarted();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(page.isFinishing());

		page = open("notice802");
		// Android_finish is expected to finish the page at once, with no dialog.
		bridge(page).Android_finish("1");
		assertTrue(page.isFinishing());
	}
}
