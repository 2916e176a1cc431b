/*
 * Walks from the main screen's side menu into the category screen. It checks the first 11 entries,
 * the banner, the 2 entries added by scrolling, and what each entry's buttons start. Leaving with
 * back starts the main screen again, because opening the category finished it.
 */
package com.tv.eiho.hoso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CateListTest {

	@Before
	public void setUp() {
		Phone.startServer();
	}

	@Test
	public void menuRowOpensCategoryEntriesThatOpenShareSaveAndShowTheBanner() {
		MainActivity main = Phone.launch(MainActivity.class, new Intent());
		ViewGroup rows = (ViewGroup) main.getSupportFragmentManager().findFragmentById(R.id.menu_frame).getView()
				.findViewById(R.id.content_holder);
		// The menu rows load asynchronously, so the loop runs only once they exist, and it clicks
		// every row whose text starts with "추천 모음".
		Phone.waitFor(() -> rows.getChildCount() > 0);
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (Phone.texts(rows.getChildAt(i)).startsWith("추천 모음")) {
				rows.getChildAt(i).performClick();
			}
		}
		assertTrue(main.isFinishing());
		CateList cate = (CateList) Phone.follow();
		ListView list = (ListView) cate.findViewById(R.id.mListView);
		// The first page of the category holds 11 entries.
		Phone.waitFor(() -> list.getAdapter().getCount() == 11);
		View banner = cate.findViewById(R.id.cate_down_baner);
		Phone.waitFor(() -> banner.getVisibility() == View.VISIBLE);
		banner.performClick();
		// The banner opens its ad page as the data of the started intent.
		assertEquals(DeveloperKey.SERVER + "/page/ad3", Phone.nextStarted().getDataString());
		assertEquals("추천 모음", ((TextView) cate.getSupportActionBar().getCustomView().findViewById(R.id.top_title)).getText().toString());
		// Each pass scrolls one screen height and idles 20 ms so end-of-list loading can fire; it
		// repeats until 11 + 2 = 13 entries are shown.
		Phone.waitFor(() -> {
			list.scrollListBy(list.getHeight());
			Phone.idleFor(20);
			return list.getAdapter().getCount() == 13;
		});
		// Row texts are joined with newlines: kind, name, episode count, then the share and
		// play-all labels.
		assertEquals("드라마\n푸른 바다의 약속\n에피소드  : 22\n공유\n전체재생\n", Phone.texts(row(list, 0)));
		assertEquals("웹페이지\n편성표 보기\n웹페이지\n공유\n전체재생\n", Phone.texts(row(list, 11)));
		row(list, 0).findViewById(R.id.golay).performClick();
		Intent episodes = Phone.nextStarted();
		assertEquals(ItemList.class.getName(), episodes.getComponent().getClassName());
		assertEquals("101", episodes.getStringExtra("uid"));
		// A web-page entry opens its page through a `url` extra instead of an episode list.
		row(list, 11).findViewById(R.id.golay).performClick();
		assertEquals(DeveloperKey.SERVER + "/page/cate4102", Phone.nextStarted().getStringExtra("url"));
		// The save button starts `Allplay` for the entry's uid.
		row(list, 11).findViewById(R.id.saveitem).performClick();
		Intent save = Phone.nextStarted();
		assertEquals(Allplay.class.getName(), save.getComponent().getClassName());
		assertEquals("4102", save.getStringExtra("uid"));
		row(list, 11).findViewById(R.id.kakastory).performClick();
		Phone.idleFor(0);
		// The share popup is added under the tag "insdgo" only after the looper idles, and it
		// takes the entry's name into `Share_nm`.
		assertTrue(cate.getSupportFragmentManager().findFragmentByTag("insdgo") instanceof GongyuPopup);
		assertEquals("편성표 보기", DeveloperKey.Share_nm);
		cate.onBackPressed();
		assertEquals(MainActivity.class.getName(), Phone.nextStarted().getComponent().getClassName());
	}

	/**
	 * Builds a new view on every call, so each click acts on a freshly bound row.
	 */
	private static View row(ListView list, int pos) {
		return list.getAdapter().getView(pos, null, list);
	}
}
