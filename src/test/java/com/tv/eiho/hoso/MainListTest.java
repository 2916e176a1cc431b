package com.tv.eiho.hoso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainListTest {

	@Before
	public void setUp() {
		Phone.startServer();
	}

	@Test
	public void pageButtonsLoadTheirPageAndTurnRed() {
		MainActivity main = Phone.launch(MainActivity.class, new Intent());
		final ListView list = (ListView) main.findViewById(R.id.mListView);
		// Page 1 holds 8 programmes starting with uid 101, and there are three page buttons.
		Phone.waitFor(() -> list.getAdapter().getCount() == 8);
		assertEquals("101", ((Items) list.getAdapter().getItem(0)).uid);
		LinearLayout buttons = (LinearLayout) main.findViewById(R.id.btnLay);
		assertEquals(3, buttons.getChildCount());

		Button page2 = (Button) buttons.getChildAt(1);
		page2.performClick();
		// Waits for the rows to change to page 2, whose first programme is 109.
		Phone.waitFor(() -> list.getAdapter().getCount() > 0 && ((Items) list.getAdapter().getItem(0)).uid.equals("109"));
		// The chosen page's button takes the red background.
		assertEquals(R.drawable.red_btn, org.robolectric.Shadows.shadowOf(page2.getBackground()).getCreatedFromResId());

		// The notice's answer came after page 2; a page that does not come shows no earlier answer.
		Phone.waitFor(() -> main.findViewById(R.id.notice_nm).getVisibility() == View.VISIBLE);
		// `FORM_TARGET_URL_Main` is static, so it is saved here and restored in `finally`.
		String url = DeveloperKey.FORM_TARGET_URL_Main;
		// Port 1 refuses the connection, so the page 3 request fails.
		DeveloperKey.FORM_TARGET_URL_Main = "http://127.0.0.1:1/JsonDataOutput.php?mode=x";
		try {
			buttons.getChildAt(2).performClick();
			Phone.waitFor(() -> "일시적인 오류 입니다. 다시 시도 해 주세요.".equals(ShadowToast.getTextOfLatestToast()));
			// The list is emptied instead of keeping page 2's rows.
			assertEquals(0, list.getAdapter().getCount());
		} finally {
			DeveloperKey.FORM_TARGET_URL_Main = url;
		}
	}

	@Test
	public void menuOpensByItselfOnceAndTheDrawerButtonToggles() {
		// `MenuOpen` is a static flag; "Y" makes the main screen open the menu by itself.
		DeveloperKey.MenuOpen = "Y";
		MainActivity main = Phone.launch(MainActivity.class, new Intent());
		final ListView list = (ListView) main.findViewById(R.id.mListView);
		Phone.waitFor(() -> list.getAdapter().getCount() == 8);
		SlidingMenu menu = ReflectionHelpers.getField(main, "menu");
		// The menu opens after a delay, not when the list loads.
		assertFalse(menu.isMenuShowing());
		Phone.idleFor(2000);
		assertTrue(menu.isMenuShowing());
		// The flag is set to "N" once the menu has opened, so later launches do not open it again.
		assertEquals("N", DeveloperKey.MenuOpen);
		// The drawer button toggles the menu, here closing it.
		main.getSupportActionBar().getCustomView().findViewById(R.id.drawerbtn).performClick();
		assertFalse(menu.isMenuShowing());
	}

	@Test
	public void rowAndDataLinkOpenTheProgramme() {
		// The data link's `uid` query parameter opens `ItemList` for 105 before the list has
		// loaded.
		MainActivity main = Phone.launch(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("hoso://open?uid=105&nm=test")));
		Intent started = Phone.nextStarted();
		assertEquals(ItemList.class.getName(), started.getComponent().getClassName());
		assertEquals("105", started.getStringExtra("uid"));
		final ListView list = (ListView) main.findViewById(R.id.mListView);
		Phone.waitFor(() -> list.getAdapter().getCount() == 8);
		// A row's `golay` view opens that row's programme, here uid 101.
		list.getAdapter().getView(0, null, list).findViewById(R.id.golay).performClick();
		started = Phone.nextStarted();
		assertEquals(ItemList.class.getName(), started.getComponent().getClassName());
		assertEquals("101", started.getStringExtra("uid"));
	}
}
