/*
 * A Robolectric test that follows the web broadcast path from start to finish. It goes from the
 * MainActivity side menu to WebBangList, through its page buttons and a row's category popup, and
 * into WebBangItemList. There it covers episode pages, play through an installed player app, the
 * basket, the history table and the play-all screen. Each step waits until the list adapter
 * reaches the row count expected for that page before it asserts anything.
 */
package com.tv.eiho.hoso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebBangTest {

	@Before
	public void setUp() {
		Phone.startServer();
	}

	@Test
	public void menuRowOpensWebBroadcastsWhosePagesAndEpisodesPlay() {
		MainActivity main = Phone.launch(MainActivity.class, new Intent());
		// The menu rows sit in the fragment placed in R.id.menu_frame, and their container fills
		// only after the menu content arrives, hence the wait below.
		ViewGroup rows = (ViewGroup) main.getSupportFragmentManager().findFragmentById(R.id.menu_frame).getView()
				.findViewById(R.id.content_holder);
		Phone.waitFor(() -> rows.getChildCount() > 0);
		// Rows are matched by their text, not by their position, so the order of the menu does not
		// matter to the test.
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (Phone.texts(rows.getChildAt(i)).startsWith("웹방송")) {
				rows.getChildAt(i).performClick();
			}
		}
		WebBangList bang = (WebBangList) Phone.follow();
		ListView list = (ListView) bang.findViewById(R.id.mListView);
		Phone.waitFor(() -> list.getAdapter().getCount() == 15);
		// The title shows 16 while the first page holds 15 rows: 16 items in pages of 15 leave
		// exactly one row for page two, as the next wait expects.
		assertEquals("웹방송(16)", title(bang).getText().toString());
		LinearLayout pages = (LinearLayout) bang.findViewById(R.id.btnLay);
		pages.getChildAt(1).performClick();
		Phone.waitFor(() -> list.getAdapter().getCount() == 1);
		assertTrue(Phone.texts(row(list, 0)).startsWith("퀴즈 왕중왕"));
		// The selected page button is expected to carry the red_btn background.
		assertEquals(R.drawable.red_btn, shadowOf(pages.getChildAt(1).getBackground()).getCreatedFromResId());
		pages.getChildAt(0).performClick();
		Phone.waitFor(() -> list.getAdapter().getCount() == 15);
		// After a page button a row's buttons still answer: the broadcaster's categories.
		row(list, 0).findViewById(R.id.damgi).performClick();
		// idleFor(0) lets the popup's fragment transaction commit before the fragment manager is
		// searched for the tag insd.
		Phone.idleFor(0);
		assertTrue(bang.getSupportFragmentManager().findFragmentByTag("insd") instanceof BskCatePop);
		row(list, 0).findViewById(R.id.golay).performClick();
		WebBangItemList items = (WebBangItemList) Phone.follow();
		ListView eps = (ListView) items.findViewById(R.id.mListView);
		Phone.waitFor(() -> eps.getAdapter().getCount() == 15);
		assertEquals("열여덟 편의점 ep:16", title(items).getText().toString());
		// The first page starts at EP.16 and page two holds EP.1, so the episodes are listed
		// newest first.
		assertTrue(Phone.texts(row(eps, 0)).startsWith("열여덟 편의점 EP.16\n방송 2024.05.16\n"));
		((LinearLayout) items.findViewById(R.id.btnLay)).getChildAt(1).performClick();
		Phone.waitFor(() -> eps.getAdapter().getCount() == 1);
		assertTrue(Phone.texts(row(eps, 0)).startsWith("열여덟 편의점 EP.1\n"));
		PackageInfo naver = new PackageInfo();
		naver.packageName = "com.nhn.android.naverplayer";
		// Once the naverplayer package is installed, the play button is expected to start a URL
		// that carries the episode title and ends with ,NV3001).
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(naver);
		View ep = row(eps, 0);
		ep.findViewById(R.id.golay).performClick();
		String play = Phone.nextStarted().getDataString();
		assertTrue(play, play.contains("title=열여덟 편의점 EP.1&") && play.endsWith(",NV3001)"));
		eps.performItemClick(ep, 0, 0);
		ep.findViewById(R.id.damgi).performClick();
		// A second add (the icon of a list opened again) leaves the basket as it is.
		ep.findViewById(R.id.damgi).performClick();
		// ArrDamgi_Uid is static, so its content would carry over into later tests in the same
		// process.
		assertEquals("[3001]", DeveloperKey.ArrDamgi_Uid.toString());
		View bar = items.getSupportActionBar().getCustomView();
		// The action bar counter follows the basket size, which is still 1 after the repeated add.
		assertEquals("1", ((TextView) bar.findViewById(R.id.damgi_count)).getText().toString());
		// The history button is expected to save the open list, uid 301, to item_history in
		// person.db; the query below demands exactly one row.
		bar.findViewById(R.id.history_item).performClick();
		Cursor saved = new MySQLiteOpenHelper(items, "person.db", null, 1).getReadableDatabase()
				.rawQuery("select Uid from item_history", null);
		assertTrue(saved.moveToFirst() && saved.getString(0).equals("301") && saved.getCount() == 1);
		bar.findViewById(R.id.item_allplay).performClick();
		Intent all = Phone.nextStarted();
		assertEquals(Allplay.class.getName(), all.getComponent().getClassName());
		// The play-all screen receives the list's uid, 301, not the uid of an episode.
		assertEquals("301", all.getStringExtra("uid"));
		assertEquals("allplay", all.getStringExtra("toption"));
	}

	private static TextView title(SherlockFragmentActivity screen) {
		return (TextView) screen.getSupportActionBar().getCustomView().findViewById(R.id.top_title);
	}

	private static View row(ListView list, int pos) {
		// Passing a null convertView builds a new row view on every call, so clicks act on a fresh
		// view rather than the one on screen.
		return list.getAdapter().getView(pos, null, list);
	}
}
