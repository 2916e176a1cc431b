/*
 * Opens the notice board from the main screen's action bar button, follows the started intent into
 * NoticeList, and checks the first page, the dialog a subject tap shows, and the rows loaded once
 * the list's end is reached.
 */
package com.tv.eiho.hoso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

	@Before
	public void setUp() {
		Phone.startServer();
	}

	@Test
	public void noticeButtonListsTheBoardAndATapShowsTheNotice() {
		MainActivity main = Phone.launch(MainActivity.class, new Intent());
		main.getSupportActionBar().getCustomView().findViewById(R.id.gongyu).performClick();
		NoticeList notices = (NoticeList) Phone.follow();
		ListView list = (ListView) notices.findViewById(R.id.mListView);
		// Twenty-one items: twenty notices plus the loading footer.
		Phone.waitFor(() -> list.getAdapter().getCount() == 21);
		assertTrue(Phone.texts(notices.getWindow().getDecorView()).contains("서버 점검 안내\n2024-05-29 22:00:00"));

		// Tapping row 1's subject shows an AlertDialog with that notice's title and its contents
		// as the message.
		list.getAdapter().getView(1, null, list).findViewById(R.id.notice_subject).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("서버 점검 안내", shadowOf(dialog).getTitle().toString());
		assertEquals("공지 902번 내용입니다.\n앱 이용에 참고해 주세요.", shadowOf(dialog).getMessage().toString().trim());

		// The end of the list loads the board's last two; the oldest shows its contents.
		list.setSelection(19);
		Phone.idleFor(100);
		// The two extra notices bring the count to 23, footer included.
		Phone.waitFor(() -> list.getAdapter().getCount() == 23);
		list.getAdapter().getView(21, null, list).findViewById(R.id.notice_subject).performClick();
		assertEquals("문의 방법 안내 2", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}
}
