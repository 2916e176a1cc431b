/*
 * Tests for the episode basket. They open a programme's episode list, add episodes with each row's
 * add icon, and check three things: the action-bar badge, the static `DeveloperKey` lists of
 * basket uids and play ids, and the `Allplay` screen that shows the basket. A second test opens
 * `Allplay` for the whole programme. There a row starts a view intent, toggles its basket icon and
 * toggles a favourite row in the `person.db` `item_history` table. Both tests expect the basket to
 * start empty.
 */
package com.tv.eiho.hoso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BasketTest {

	@Before
	public void setUp() {
		// Every screen below waits for rows it loads from the served lists, so this runs before
		// each test.
		Phone.startServer();
	}

	/** A programme's episodes, opened as a main-list row opens them. */
	private static ItemList programme() {
		ItemList screen = Phone.launch(ItemList.class, new Intent().putExtra("uid", "101").putExtra("title", "푸른 바다의 약속")
				.putExtra("ItemNum", "").putExtra("searchkeyword", "").putExtra("toption", ""));
		ListView list = (ListView) screen.findViewById(R.id.mListView);
		// Loading is asynchronous; waiting for 20 rows makes sure rows 0 and 1 (22회 and 21회) exist
		// before `add` taps them.
		Phone.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 20);
		return screen;
	}

	/**
	 * Takes any `Activity` so the same badge can be read on both `ItemList` and `Allplay`.
	 */
	private static String badge(android.app.Activity screen) {
		return ((TextView) screen.findViewById(R.id.damgi_count)).getText().toString();
	}

	/** Taps a row's add icon. The first tap reaches the list's item click, which arms the icon. */
	private static View add(ItemList screen, int i) {
		ListView list = (ListView) screen.findViewById(R.id.mListView);
		// No recycled view is passed, so every call builds a new row bound to position `i`.
		View row = list.getAdapter().getView(i, null, list);
		// The same `i` is passed as both position and id.
		list.performItemClick(row, i, i);
		row.findViewById(R.id.damgi).performClick();
		return row;
	}

	@Test
	public void basketAddsTwoEpisodesOpensAllplayAndRemovesOne() {
		ItemList screen = programme();
		View bar = screen.getSupportActionBar().getCustomView();
		// With an empty basket, the basket button only shows a toast and starts no screen.
		bar.findViewById(R.id.damgilist).performClick();
		assertNotNull(ShadowToast.getTextOfLatestToast());
		assertNull(Phone.nextStarted());

		add(screen, 0);
		add(screen, 1);
		// Row 0 adds 1022 and row 1 adds 1021, so the uid list is now `[1022, 1021]`.
		assertEquals("2", badge(screen));
		// Opened again, the list shows 22회's add icon: it is in the basket once, and it can go
		// out and come back in.
		ItemList again = programme();
		// Adding 22회 a second time leaves the badge at 2, so a duplicate add does not grow the
		// basket.
		View row = add(again, 0);
		assertEquals("2", badge(again));
		row.findViewById(R.id.damgi_on).performClick();
		row.findViewById(R.id.damgi).performClick();
		// Taking 1022 out and adding it back appends it after 1021, turning `[1022, 1021]` into
		// `[1021, 1022]`.
		assertEquals("[1021, 1022]", DeveloperKey.ArrDamgi_Uid.toString());
		// `bar` still belongs to the first screen, and its basket button opens `Allplay` once the
		// basket holds episodes.
		bar.findViewById(R.id.damgilist).performClick();
		Allplay basket = (Allplay) Phone.follow();
		ListView rows = (ListView) basket.findViewById(R.id.mListView);
		assertEquals(2, rows.getAdapter().getCount());
		// Both rows' texts are joined and passed as the assertion message, so a failure prints
		// what was shown.
		String shown = Phone.texts(rows.getAdapter().getView(0, null, rows)) + Phone.texts(rows.getAdapter().getView(1, null, rows));
		assertTrue(shown, shown.contains("22회") && shown.contains("21회") && shown.contains("드라마") && shown.contains("2024."));

		// `Allplay` lists the basket in stored order, so row 0 is 1021 and its icon removes it.
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.allplay_damgi).performClick();
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("[1022]", DeveloperKey.ArrDamgi_Uid.toString());
		// The play-id list is kept in step with the uid list, so removing 1021 also drops
		// `VID1021`.
		assertEquals("[VID1022]", DeveloperKey.ArrDamgi_playid.toString());
		// The badge on the basket screen follows the removal.
		assertEquals("1", badge(basket));
	}

	@Test
	public void allPlayListsTheProgrammePlaysARowAndTogglesItsIcons() {
		programme().getSupportActionBar().getCustomView().findViewById(R.id.item_allplay).performClick();
		Allplay all = (Allplay) Phone.follow();
		ListView rows = (ListView) all.findViewById(R.id.mListView);
		// The whole programme has exactly 22 episodes; row 1 is 21회.
		Phone.waitFor(() -> rows.getAdapter().getCount() == 22);
		View row = rows.getAdapter().getView(1, null, rows);
		assertTrue(Phone.texts(row).contains("푸른 바다의 약속 21회"));

		row.findViewById(R.id.RelativeLayoutclick).performClick();
		Intent play = Phone.nextStarted();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		// The episode's play id is carried as the `v` query parameter of the view intent.
		assertEquals("VID1021", play.getData().getQueryParameter("v"));

		// The same icon adds on the first tap and removes on the second.
		row.findViewById(R.id.allplay_damgi).performClick();
		assertEquals("[1021]", DeveloperKey.ArrDamgi_Uid.toString());
		assertEquals("1", badge(all));
		row.findViewById(R.id.allplay_damgi).performClick();
		assertTrue(DeveloperKey.ArrDamgi_Uid.isEmpty());

		row.findViewById(R.id.allplay_history).performClick();
		// Adding a favourite shows `msg_19` and removing it shows `msg_18`; the table count
		// confirms each change.
		assertEquals(DeveloperKey.msg_19, ShadowToast.getTextOfLatestToast());
		assertEquals(1, favourites("1021"));
		row.findViewById(R.id.allplay_history).performClick();
		assertEquals(DeveloperKey.msg_18, ShadowToast.getTextOfLatestToast());
		assertEquals(0, favourites("1021"));
	}

	private static int favourites(String uid) {
		// Opens the same database name and version the app uses and counts the rows for `uid`,
		// passed as a bound argument.
		Cursor c = new MySQLiteOpenHelper(org.robolectric.RuntimeEnvironment.getApplication(), "person.db", null, 1)
				.getReadableDatabase().rawQuery("select * from item_history where Uid = ?", new String[] { uid });
		int n = c.getCount();
		// The cursor is closed before returning so repeated calls do not leave it open.
		c.close();
		return n;
	}
}
