/*
 * Covers search from the popup to the result list and the screens a result row leads to. The first
 * test opens SearchPopup from an ItemList's action bar, checks the empty-word toast, submits a
 * padded word, follows into SearchList and pages through twenty-five results by scrolling; rows
 * then open the episode links, the programme, the broadcaster popup, or an install prompt. The
 * second registers the Naver player first and launches SearchList directly with a keyword.
 */
package com.tv.eiho.hoso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Before
	public void setUp() {
		Phone.startServer();
	}

	@Test
	public void searchWordListsMatchesLoadsMoreAndRowsOpenTheirScreens() {
		ItemList from = Phone.launch(ItemList.class, new Intent().putExtra("uid", "101").putExtra("title", "푸른 바다의 약속")
				.putExtra("searchkeyword", ""));
		from.getSupportActionBar().getCustomView().findViewById(R.id.searchbtn).performClick();
		Phone.idleFor(0);
		// The popup is found by the tag insd in the activity's fragment manager; its root holds
		// the text field and the search button.
		SearchPopup pop = (SearchPopup) from.getSupportFragmentManager().findFragmentByTag("insd");
		pop.root.findViewById(R.id.button2).performClick();
		assertEquals("검색어를 입력하세요", ShadowToast.getTextOfLatestToast());
		((EditText) pop.root.findViewById(R.id.content_edit)).setText(" 푸른 ");
		pop.root.findViewById(R.id.button2).performClick();
		SearchList search = (SearchList) Phone.follow();
		ListView list = (ListView) search.findViewById(R.id.mListView);
		TextView top = (TextView) search.getSupportActionBar().getCustomView().findViewById(R.id.top_title);
		// First page: ten results plus the footer.
		Phone.waitFor(() -> list.getAdapter().getCount() == 11);
		assertEquals("검색(25):푸른", top.getText().toString());
		// The first target adds ten rows, the second the last five, reaching 25 results plus the
		// footer.
		scrollToEnd(list, 21);
		scrollToEnd(list, 26);
		assertTrue(Phone.texts(row(list, 24)).startsWith("푸른 바다의 약속 18회 720p [1.3GB]"));
		row(list, 0).findViewById(R.id.golay).performClick();
		Intent[] next = new Intent[1];
		// The one-element array holds the intent found inside the lambda, which cannot assign a
		// local; polling is needed because the screen starts later.
		Phone.waitFor(() -> (next[0] = Phone.nextStarted()) != null);
		assertEquals(ItemLinkList.class.getName(), next[0].getComponent().getClassName());
		assertEquals("1022", DeveloperKey.uid);
		row(list, 0).findViewById(R.id.bang_nm).performClick();
		assertEquals("101", Phone.nextStarted().getStringExtra("uid"));
		row(list, 0).findViewById(R.id.bsk_nm).performClick();
		Phone.idleFor(0);
		assertTrue(search.getSupportFragmentManager().findFragmentByTag("insd") instanceof BskCatePop);
		// Opening BskCatePop also leaves the row's broadcaster uid in DeveloperKey.bsk_uid.
		assertEquals("2", DeveloperKey.bsk_uid);
		// Row 24's tap shows a prompt titled msg_06, whose yes button opens the store page of
		// com.utorrent.client.
		row(list, 24).findViewById(R.id.golay).performClick();
		assertEquals(DeveloperKey.msg_06, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Phone.idleFor(0);
		assertEquals("https://play.google.com/store/apps/details?id=com.utorrent.client", Phone.nextStarted().getDataString());
	}

	@Test
	public void webEpisodeFoundOpensTheNaverPlayer() {
		PackageInfo naver = new PackageInfo();
		naver.packageName = "com.nhn.android.naverplayer";
		// Registered before launch, so the found episode's tap goes straight to a naverplayer URI.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(naver);
		SearchList search = Phone.launch(SearchList.class, new Intent().putExtra("uid", "").putExtra("title", "검색")
				.putExtra("ItemNum", "").putExtra("searchkeyword", "청춘").putExtra("toption", ""));
		ListView list = (ListView) search.findViewById(R.id.mListView);
		// Two items: one result plus the footer.
		Phone.waitFor(() -> list.getAdapter().getCount() == 2);
		row(list, 0).findViewById(R.id.golay).performClick();
		String play = Phone.nextStarted().getDataString();
		assertTrue(play, play.startsWith("naverplayer://vod_play?") && play.contains("title=청춘 편의점 1화") && play.endsWith(",VID1401)"));
	}

	private static View row(ListView list, int pos) {
		return list.getAdapter().getView(pos, null, list);
	}

	/** Scrolls to the last row, as a user does, until the list holds count rows with its footer. */
	private static void scrollToEnd(ListView list, int count) {
		// Each pass scrolls one list height and gives the looper 20 ms, repeating until the count
		// matches or fifteen seconds pass.
		Phone.waitFor(() -> {
			list.scrollListBy(list.getHeight());
			Phone.idleFor(20);
			return list.getAdapter().getCount() == count;
		});
	}
}
