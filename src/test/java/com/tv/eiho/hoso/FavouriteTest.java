/*
 * Tests favourite stars across the main list, episode bars, category lists and web lists. Each tap
 * must show exactly one toast, switch the star's drawable and add or delete a row in the
 * `person.db` `item_history` table. The menu label counts those rows and opens a list of them.
 * Another test checks that every list adapter closes the database it opens to read its stars.
 */
package com.tv.eiho.hoso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FavouriteTest {

	@Before
	public void setUp() {
		Phone.startServer();
	}

	/**
	 * Waits until the list has an adapter with at least one row, since every screen loads its rows
	 * asynchronously.
	 */
	private static ListView loaded(Activity a) {
		ListView list = (ListView) a.findViewById(R.id.mListView);
		Phone.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	/** Taps a star and checks its toast (the web screens' texts are damaged: any) and icon. */
	private static void tap(View star, String toast, int icon) {
		// The toast count is reset so that a count of 1 proves the tap showed exactly one toast; a
		// null `toast` skips the text check.
		ShadowToast.reset();
		star.performClick();
		assertEquals(1, ShadowToast.shownToastCount());
		if (toast != null) {
			assertEquals(toast, ShadowToast.getTextOfLatestToast());
		}
		// The drawable's creating resource id tells `saveicon_on` from `saveicon_off`.
		assertEquals(icon, shadowOf(((ImageView) star).getDrawable()).getCreatedFromResId());
	}

	private static String saved(Activity a) {
		// Returns saved uids sorted and comma-joined, or "" when the table is empty.
		Cursor c = new MySQLiteOpenHelper(a, "person.db", null, 1).getReadableDatabase().rawQuery("select Uid from item_history order by Uid", null);
		List<String> out = new ArrayList<String>();
		while (c.moveToNext()) {
			out.add(c.getString(0));
		}
		c.close();
		return String.join(",", out);
	}

	@Test
	public void rowsCloseTheFavouritesTheyReadForTheirStars() {
		// One set of extras serves every screen; the episode screens add their own `uid`.
		Intent extras = new Intent().putExtra("cate_uid", "6").putExtra("title", "").putExtra("bsk_uid", "").putExtra("cate", "")
				.putExtra("ItemNum", "").putExtra("searchkeyword", "").putExtra("toption", "");
		ItemList items = Phone.launch(ItemList.class, new Intent(extras).putExtra("uid", "101"));
		loaded(items);
		// The `Allplay` this starts is taken up by `Phone.follow()` as the last screen in the list
		// below.
		items.getSupportActionBar().getCustomView().findViewById(R.id.item_allplay).performClick();
		for (Activity screen : Arrays.asList(Phone.launch(MainActivity.class, new Intent()), Phone.launch(WebBangList.class, extras),
				Phone.launch(WebBangItemList.class, new Intent(extras).putExtra("uid", "301")), items, Phone.follow())) {
			ListView list = loaded(screen);
			ArrayAdapter<?> adapter = (ArrayAdapter<?>) list.getAdapter();
			// Binding row 0 makes the adapter read its star state from its `db` field, which must
			// be closed afterwards; the screen's class name is the failure message.
			adapter.getView(0, null, list);
			assertFalse(screen.getClass().getSimpleName(), ReflectionHelpers.<SQLiteDatabase>getField(adapter, "db").isOpen());
		}
	}

	@Test
	public void starsAddAndRemoveFavouritesThatTheMenuCountsAndLists() {
		MainActivity main = Phone.launch(MainActivity.class, new Intent());
		main.findViewById(R.id.hitory_menu).performClick();
		// With no favourites saved, the menu item only shows a toast.
		assertEquals("즐겨찾기목록이 없습니다", ShadowToast.getTextOfLatestToast());
		ListView list = loaded(main);
		View star = list.getAdapter().getView(0, null, list).findViewById(R.id.history_item);
		tap(star, "즐겨찾기 추가 되었습니다", R.drawable.saveicon_on);
		assertEquals("101", saved(main));
		tap(star, "즐겨찾기 해제 되었습니다", R.drawable.saveicon_off);
		assertEquals("", saved(main));
		// The third tap leaves 101 saved.
		tap(star, "즐겨찾기 추가 되었습니다", R.drawable.saveicon_on);

		// The third row opens its episodes; the star in their bar.
		list.getAdapter().getView(2, null, list).findViewById(R.id.golay).performClick();
		// Row 2 is uid 103; its bar star adds, removes and adds again, leaving 103 saved.
		ItemList items = (ItemList) Phone.follow();
		star = items.getSupportActionBar().getCustomView().findViewById(R.id.history_item);
		tap(star, "즐겨찾기 추가 되었습니다", R.drawable.saveicon_on);
		tap(star, "즐겨찾기 해제 되었습니다", R.drawable.saveicon_off);
		tap(star, "즐겨찾기 추가 되었습니다", R.drawable.saveicon_on);

		BangList bang = Phone.launch(BangList.class, new Intent().putExtra("cate_uid", "2").putExtra("title", "예능")
				.putExtra("bsk_uid", "").putExtra("cate", "").putExtra("searchkeyword", "").putExtra("toption", ""));
		list = loaded(bang);
		star = list.getAdapter().getView(0, null, list).findViewById(R.id.history_item);
		tap(star, "즐겨찾기 추가 되었습니다", R.drawable.saveicon_on);
		// Row 0 of category 2 is 117, so the table now reads 101, 103 and 117.
		assertEquals("101,103,117", saved(main));

		WebBangList web = Phone.launch(WebBangList.class, new Intent().putExtra("cate_uid", "6").putExtra("title", "웹방송")
				.putExtra("bsk_uid", "").putExtra("cate", "").putExtra("searchkeyword", "").putExtra("toption", ""));
		list = loaded(web);
		View row = list.getAdapter().getView(0, null, list);
		star = row.findViewById(R.id.history_item);
		// The web list's toast text is not checked, only that one toast appeared.
		tap(star, null, R.drawable.saveicon_on);
		assertEquals("101,103,117,301", saved(main));
		row.findViewById(R.id.golay).performClick();
		WebBangItemList webItems = (WebBangItemList) Phone.follow();
		star = webItems.getSupportActionBar().getCustomView().findViewById(R.id.history_item);
		// The web episodes screen reads its star from the table, so 301 saved from the list row
		// shows as on.
		assertEquals(R.drawable.saveicon_on, shadowOf(((ImageView) star).getDrawable()).getCreatedFromResId());
		tap(star, null, R.drawable.saveicon_off);
		assertEquals("101,103,117", saved(main));
		tap(star, null, R.drawable.saveicon_on);

		main = Phone.launch(MainActivity.class, new Intent());
		TextView menuItem = (TextView) main.findViewById(R.id.hitory_menu);
		// The label counts the four saved favourites: 101, 103, 117 and 301.
		assertEquals("즐겨찾기(4)", menuItem.getText().toString());
		menuItem.performClick();
		BangList favourites = (BangList) Phone.follow();
		list = loaded(favourites);
		List<String> uids = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			uids.add(((Items) list.getAdapter().getItem(i)).uid);
		}
		// The favourites list shows the saved uids in this order, with the web broadcast fourth.
		assertEquals("[101, 103, 117, 301]", uids.toString());

		// The web broadcast's row lists its episodes; one asks for the Naver player.
		list.getAdapter().getView(3, null, list).findViewById(R.id.golay).performClick();
		// The web broadcast's episode list holds 16 rows.
		ItemList episodes = (ItemList) Phone.follow();
		list = loaded(episodes);
		assertEquals(16, list.getAdapter().getCount());
		list.getAdapter().getView(0, null, list).findViewById(R.id.golay).performClick();
		// Confirming the alert leads to the store page of the player package.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Phone.idleFor(0);
		assertTrue(Phone.nextStarted().getDataString().endsWith("?id=com.nhn.android.naverplayer"));
	}
}
