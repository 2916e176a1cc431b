/*
 * Drives MainActivity's slide-out menu and the list screens reached from it, all against the
 * shared stub server started in setUp. openMenu launches the main screen, taps the action bar's
 * drawer button and waits for the ten menu rows; tapRow and tap click a view and return the intent
 * that click started, which assertScreen checks by class name and one extra. Where a test goes
 * further, Phone.launch opens that intent's screen. list blocks until the adapter holds an exact
 * count, so each count in the tests is both a wait and an assertion.
 */
package com.tv.eiho.hoso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The menu and the lists a user reaches from it. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Before
	public void setUp() {
		Phone.startServer();
	}

	/** The main screen with its menu opened by the drawer button and the server's rows in. */
	private static MainActivity openMenu() {
		MainActivity main = Phone.launch(MainActivity.class, new Intent());
		main.getSupportActionBar().getCustomView().findViewById(R.id.drawerbtn).performClick();
		LinearLayout rows = (LinearLayout) main.findViewById(R.id.content_holder);
		// The count of ten is the sign that the menu's fetch has been applied.
		Phone.waitFor(() -> rows.getChildCount() == 10);
		return main;
	}

	@Test
	public void menuAnswerAfterItsScreenClosedIsDropped() {
		// The activity is created, paused, stopped and destroyed while its network tasks are held
		// in the queue, so their answers arrive only after the screen is gone; the test passes if
		// delivering them throws nothing.
		Phone.whileTasksWait(() -> Robolectric.buildActivity(MainActivity.class, new Intent()).setup().pause().stop().destroy());
	}

	/** Taps the menu row showing name; the intent it started. */
	private static Intent tapRow(MainActivity main, String name) {
		LinearLayout rows = (LinearLayout) main.findViewById(R.id.content_holder);
		for (int i = 0; i < rows.getChildCount(); i++) {
			// Phone.texts ends every visible text with a newline, so only a row showing nothing
			// but its name matches name + "\n".
			if (Phone.texts(rows.getChildAt(i)).equals(name + "\n")) {
				return tap(rows.getChildAt(i));
			}
		}
		// Also reached when the rows have not loaded yet, since no child then matches.
		throw new AssertionError("no menu row " + name);
	}

	private static Intent tap(View view) {
		view.performClick();
		// Returns null when the click started no activity, which tests use to assert that a tap
		// only showed a dialog or a toast.
		return Phone.nextStarted();
	}

	/** Answers yes to the last dialog; the intent that started. */
	private static Intent yes() {
		// Acts on the most recently shown dialog; idleFor(0) runs what the click posted, so the
		// started intent is recorded before it is read.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Phone.idleFor(0);
		return Phone.nextStarted();
	}

	private static String title(SherlockFragmentActivity screen) {
		return ((TextView) screen.getSupportActionBar().getCustomView().findViewById(R.id.top_title)).getText().toString();
	}

	private static ListView list(SherlockFragmentActivity screen, int rows) {
		ListView list = (ListView) screen.findViewById(R.id.mListView);
		// Footer views count here, because ListView wraps its adapter when footers are added; a
		// list with ten rows and a loading footer reports 11.
		Phone.waitFor(() -> list.getAdapter().getCount() == rows);
		return list;
	}

	private static void assertScreen(String cls, String key, String value, Intent intent) {
		// Only the class name inside the app package and one string extra are compared; other
		// extras go unchecked.
		assertEquals("com.tv.eiho.hoso." + cls, intent.getComponent().getClassName());
		assertEquals(value, intent.getStringExtra(key));
	}

	@Test
	public void menuRowsAndButtonsRouteToTheirScreens() {
		MainActivity main = openMenu();
		assertScreen("BangList", "cate_uid", "1", tapRow(main, "드라마"));
		assertScreen("ItemList", "title", "신규영상", tapRow(main, "신규영상"));
		assertScreen("BskList", "cate_uid", "11", tapRow(main, "방송국"));
		assertScreen("TorrentList", "uid", "22", tapRow(main, "토렌트 예능"));
		assertScreen("WebBangList", "cate_uid", "6", tapRow(main, "웹방송"));
		assertScreen("CateList", "uid", "41", tapRow(main, "추천 모음"));
		// By this point one of the rows has finished the main screen; the taps that follow still
		// work on that finishing activity.
		assertTrue(main.isFinishing());
		assertEquals("fb", tapRow(main, "페이스북").getScheme());
		Intent store = tapRow(main, "키즈 앱");
		assertEquals("com.android.vending", store.getPackage());
		// Only the suffix is checked, leaving the store intent's scheme and host free.
		assertTrue(store.getDataString().endsWith("?id=com.example.eiho.kids"));

		assertScreen("NaverCast", "cate", "", tap(main.findViewById(R.id.navercast)));
		assertScreen("LiveBangsong", "cate", "", tap(main.findViewById(R.id.livebtn)));
		assertScreen("BangList", "cate", "6", tap(main.findViewById(R.id.navercast_drama)));
		assertScreen("BangList", "cate", "7", tap(main.findViewById(R.id.navercast_ye)));
		assertEquals("market://details?id=com.app.eiho.torrenttv", tap(main.findViewById(R.id.marketgo)).getDataString());
		// The kid TV button starts nothing at first and shows a dialog instead; answering yes
		// opens the store page.
		assertNull(tap(main.findViewById(R.id.kid_tv)));
		assertTrue(yes().getDataString().endsWith("?id=com.app.eiho.kidtv"));
		main.findViewById(R.id.snsgo).performClick();
		Custom_menu menu = (Custom_menu) main.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
		// The share popup is expected under the tag insdgo in the menu fragment's child fragment
		// manager, not the activity's.
		Phone.waitFor(() -> menu.getChildFragmentManager().findFragmentByTag("insdgo") instanceof GongyuPopup);
	}

	@Test
	public void categoryListPagesAndOpensTheProgramme() {
		BangList bang = (BangList) Phone.launch(BangList.class, tapRow(openMenu(), "드라마"));
		// Fifteen rows on page one with a title count of 16 give two page buttons, the second page
		// holding one row.
		list(bang, 15);
		assertEquals("드라마(16)", title(bang));
		LinearLayout pages = (LinearLayout) bang.findViewById(R.id.btnLay);
		assertEquals(2, pages.getChildCount());
		pages.getChildAt(1).performClick();
		ListView list = list(bang, 1);
		// The selected page button is expected to carry red_btn as its background.
		assertEquals(R.drawable.red_btn, shadowOf(pages.getChildAt(1).getBackground()).getCreatedFromResId());
		assertScreen("ItemList", "uid", "116", tap(list.getAdapter().getView(0, null, list).findViewById(R.id.golay)));
	}

	@Test
	public void favouritesOpenOnlyWhenSomeAreSavedAndListThoseOnly() {
		MainActivity main = openMenu();
		// With no saved favourites, the tap starts nothing and only toasts.
		assertNull(tap(main.findViewById(R.id.hitory_menu)));
		assertEquals("즐겨찾기목록이 없습니다", ShadowToast.getTextOfLatestToast());
		// Writes the two uids straight into person.db's item_history table through
		// MySQLiteOpenHelper.
		SQLiteDatabase db = new MySQLiteOpenHelper(main, "person.db", null, 1).getWritableDatabase();
		for (String uid : new String[] {"117", "103"}) {
			ContentValues values = new ContentValues();
			values.put("Uid", uid);
			db.insert("item_history", null, values);
		}
		// Reopened so the menu is built again after the inserts; its label is then expected to
		// read a count of 2.
		main = openMenu();
		assertEquals("즐겨찾기(2)", ((TextView) main.findViewById(R.id.hitory_menu)).getText().toString());
		main.findViewById(R.id.hitory_menu).performClick();
		BangList favourites = (BangList) Phone.follow();
		ListView list = list(favourites, 2);
		// The expected names fix the order in which the two saved programmes are listed.
		assertEquals("서울의 봄날", ((Items) list.getAdapter().getItem(0)).nm);
		assertEquals("주말 웃음 한마당", ((Items) list.getAdapter().getItem(1)).nm);
		assertEquals("즐겨찾기(2)", title(favourites));
	}

	@Test
	public void broadcastersLoadMoreAndCategoriesOpenTheirProgrammes() {
		BskList bsk = (BskList) Phone.launch(BskList.class, tapRow(openMenu(), "방송국"));
		ListView list = list(bsk, 11); // ten broadcasters and the loading footer
		assertEquals("방송국(12)", title(bsk));
		// Scrolls 400 pixels at a time, at most twenty times, until the last item, the loading
		// footer, is visible, which should ask for the next page.
		for (int i = 0; i < 20 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
			list.scrollListBy(400);
		}
		// Thirteen is twelve broadcasters plus the footer, matching the 12 in the title.
		list(bsk, 13);
		assertTrue(Phone.texts(list).contains("OCN\n"));

		// Row 3 is expected to be SBS, whose popup lists two categories.
		list.getAdapter().getView(3, null, list).findViewById(R.id.golay).performClick();
		Phone.waitFor(() -> bsk.getSupportFragmentManager().findFragmentByTag("insd") != null);
		View pop = ((DialogFragment) bsk.getSupportFragmentManager().findFragmentByTag("insd")).getView();
		LinearLayout categories = (LinearLayout) pop.findViewById(R.id.content_holder);
		Phone.waitFor(() -> categories.getChildCount() == 2);
		assertTrue(Phone.texts(pop).startsWith("SBS\n드라마\n (3) \n예능\n (1) \n"));
		Intent intent = tap(categories.getChildAt(0));
		// The first category opens BangList with broadcaster uid 4 and cate 1, a list of three
		// rows.
		assertScreen("BangList", "bsk_uid", "4", intent);
		assertEquals("1", intent.getStringExtra("cate"));
		BangList bang = Phone.launch(BangList.class, intent);
		list(bang, 3);
		assertEquals("SBS 드라마(3)", title(bang));
	}

	@Test
	public void newEpisodesPageAndOpenLinksProgrammeAndBroadcaster() {
		ItemList items = (ItemList) Phone.launch(ItemList.class, tapRow(openMenu(), "신규영상"));
		ListView list = list(items, 20);
		View row = list.getAdapter().getView(0, null, list);
		row.findViewById(R.id.golay).performClick();
		// The episode tap starts its screen only later, so the test polls for it instead of
		// reading nextStarted at once.
		Phone.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		assertScreen("ItemLinkList", "uid", "-", Phone.nextStarted());
		// Besides the intent, whose uid is "-", the tap leaves the episode's uid in
		// DeveloperKey.uid.
		assertEquals("1103", DeveloperKey.uid);
		assertScreen("ItemList", "uid", "102", tap(row.findViewById(R.id.bang_nm)));

		row.findViewById(R.id.bsk_nm).performClick();
		Phone.waitFor(() -> items.getSupportFragmentManager().findFragmentByTag("insd") != null);
		View pop = ((DialogFragment) items.getSupportFragmentManager().findFragmentByTag("insd")).getView();
		Phone.waitFor(() -> ((LinearLayout) pop.findViewById(R.id.content_holder)).getChildCount() == 3);
		assertTrue(Phone.texts(pop).startsWith("MBC\n드라마\n (3) \n"));

		LinearLayout pages = (LinearLayout) items.findViewById(R.id.btnLay);
		assertEquals(2, pages.getChildCount());
		pages.getChildAt(1).performClick();
		ListView page2 = list(items, 12);
		Items first = (Items) page2.getAdapter().getItem(0);
		// The page-two row's programme link is checked against that row's own list_uid rather than
		// a fixed value.
		assertScreen("ItemList", "uid", first.list_uid, tap(page2.getAdapter().getView(0, null, page2).findViewById(R.id.bang_nm)));
	}

	@Test
	public void webEpisodesNeedTheNaverPlayerAndUnmatchedOnesOpenNoProgramme() {
		ItemList items = (ItemList) Phone.launch(ItemList.class, tapRow(openMenu(), "신규영상"));
		ListView list = list(items, 20);
		View web = list.getAdapter().getView(1, null, list).findViewById(R.id.golay);
		// With the Naver player not installed, a web episode's tap only shows a dialog; yes leads
		// to the player's store page.
		assertNull(tap(web));
		assertTrue(yes().getDataString().endsWith("?id=com.nhn.android.naverplayer"));
		PackageInfo player = new PackageInfo();
		player.packageName = "com.nhn.android.naverplayer";
		// Registering the package with Robolectric's package manager makes the same tap build a
		// naverplayer URI instead.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(player);
		String play = tap(web).getDataString();
		assertTrue(play, play.startsWith("naverplayer://vod_play?") && play.contains("title=청춘 편의점 1화&videoQualityList=(고화질,VID1401)"));

		// Row 3 has no matching programme, so its tap starts nothing and toasts a message with the
		// expected prefix.
		assertNull(tap(list.getAdapter().getView(3, null, list).findViewById(R.id.bang_nm)));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("방송 매칭"));
	}
}
