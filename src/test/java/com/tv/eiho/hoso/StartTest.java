/*
 * Robolectric tests of IntroActivity, the splash screen: each test starts it, lets time pass, and
 * checks which screen, toast or dialog follows. The first two tests follow the normal path into
 * MainActivity and the handling of an interstitial that is not loaded. startWith swaps the static
 * FORM_TARGET_URL for either a per-call server with edited config keys or a loopback port with
 * nothing behind it, and always restores the old value. That lets the offline, service-link and
 * update branches run one after another inside a single test.
 */
package com.tv.eiho.hoso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() {
		// @Before runs this before each test method, so every test starts with the shared server
		// up.
		Phone.startServer();
	}

	@Test
	public void introFetchesConfigAndOpensMainList() {
		IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
		Phone.idleFor(3000);
		Phone.waitFor(() -> intro.isFinishing());
		// ADKeyMainChk is a static field, so its value outlives the activity and is visible here
		// after the splash has finished.
		assertEquals("Y", DeveloperKey.ADKeyMainChk);
		MainActivity main = (MainActivity) Phone.follow();
		ListView list = (ListView) main.findViewById(R.id.mListView);
		Phone.waitFor(() -> list.getAdapter().getCount() == 8);
		assertTrue(Phone.texts(main.getWindow().getDecorView()).contains("푸른 바다의 약속"));
	}

	@Test
	public void introSkipsAnAdThatDidNotLoadAndOpensNothingOnceLeft() {
		IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
		// A fresh InterstitialAd that has never had loadAd called reports isLoaded() false, so the
		// splash must move on to MainActivity without showing anything.
		ReflectionHelpers.setField(intro, "interstitial", new InterstitialAd(intro));
		Phone.idleFor(3000);
		Phone.waitFor(() -> intro.isFinishing());
		assertEquals(MainActivity.class.getName(), Phone.nextStarted().getComponent().getClassName());

		// A second splash that is finished while its delay is still pending must start nothing
		// once that delay runs out.
		IntroActivity left = Robolectric.buildActivity(IntroActivity.class).setup().get();
		Phone.whileTasksWait(() -> {
			Phone.idleFor(3000);
			left.finish();
		});
		assertEquals(null, Phone.nextStarted());
	}

	/** Starts the splash against a server whose config has these keys and values; none: no server. */
	private static IntroActivity startWith(String... keyValues) throws Exception {
		// The current URL is saved so the finally block can put it back; the field is static, so a
		// leftover value would point later calls and tests at a stopped server.
		String url = ReflectionHelpers.getStaticField(IntroActivity.class, "FORM_TARGET_URL");
		StubServer own = null;
		if (keyValues.length == 0) {
			ReflectionHelpers.setStaticField(IntroActivity.class, "FORM_TARGET_URL", "http://127.0.0.1:1/?mode=Intro");
		} else {
			// The data file's config object is taken whole and then overwritten pair by pair, so
			// keys not named keep their normal values. For example, ("vision_chk", "Y",
			// "vision_name", "2.0") runs the loop for i = 0 and i = 2. An odd count makes
			// keyValues[i + 1] throw ArrayIndexOutOfBoundsException.
			JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(StubServer.DATA)), StandardCharsets.UTF_8));
			JSONObject config = data.getJSONObject("config");
			for (int i = 0; i < keyValues.length; i += 2) {
				config.put(keyValues[i], keyValues[i + 1]);
			}
			// Only the edited config object is served by this per-call server; the rest of the
			// data file is left out.
			own = Phone.serve(new JSONObject().put("config", config).toString());
			ReflectionHelpers.setStaticField(IntroActivity.class, "FORM_TARGET_URL", "http://127.0.0.1:" + own.port() + "/?mode=Intro");
		}
		try {
			IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
			Phone.idleFor(3000);
			// Either outcome ends the wait: the splash finishing, or a dialog appearing, such as
			// the update prompt that keeps the activity open.
			Phone.waitFor(() -> intro.isFinishing() || ShadowAlertDialog.getLatestAlertDialog() != null);
			return intro;
		} finally {
			ReflectionHelpers.setStaticField(IntroActivity.class, "FORM_TARGET_URL", url);
			if (own != null) {
				own.stop();
			}
		}
	}

	@Test
	public void introPromptsUpdateOpensServiceLinkOrClosesWithoutAnswer() throws Exception {
		startWith();
		assertEquals("인터넷 연결을 확인해 주세요.", ShadowToast.getTextOfLatestToast());
		assertEquals(null, Phone.nextStarted());

		// Clearing the toast record means the next assertion can pass only on a newly shown toast,
		// not on the one left over from the offline case.
		ShadowToast.reset();
		// A linkchknum that is not a number is expected to be treated like a failed connection:
		// the same toast, the splash finishing, and nothing started.
		IntroActivity badAnswer = startWith("linkchknum", "many");
		assertTrue(badAnswer.isFinishing());
		assertEquals("인터넷 연결을 확인해 주세요.", ShadowToast.getTextOfLatestToast());
		assertEquals(null, Phone.nextStarted());

		// With sevice set to "N", the splash is expected to open ItemLink2 on the /page/slink page
		// instead of the main list.
		startWith("sevice", "N");
		Intent link = Phone.nextStarted();
		assertEquals(ItemLink2.class.getName(), link.getComponent().getClassName());
		assertTrue(link.getStringExtra("url").endsWith("/page/slink"));

		// A version check naming "2.0" should raise the update dialog and hold back any navigation
		// until the user answers it.
		startWith("vision_chk", "Y", "vision_name", "2.0");
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(null, Phone.nextStarted());
		assertTrue(update.isShowing());
		update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// idleFor(0) lets the work queued by the click run before the started intent is read.
		Phone.idleFor(0);
		assertEquals("market://details?id=com.tv.eiho.hoso", Phone.nextStarted().getDataString());
	}
}
