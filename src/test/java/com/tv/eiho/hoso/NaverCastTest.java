/*
 * Launches NaverCast with every extra empty, waits for the first ten channels and the footer, then
 * scrolls until a second page brings the count to thirteen. Row texts are checked, then what a
 * channel tap starts before and after the Naver player is registered in Robolectric's package
 * manager.
 */
package com.tv.eiho.hoso;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NaverCastTest {

	@Before
	public void setUp() {
		Phone.startServer();
	}

	@Test
	public void channelsLoadMoreAndOpenTheNaverPlayerOrItsInstallPrompt() {
		NaverCast cast = Phone.launch(NaverCast.class, new Intent().putExtra("cate_uid", "").putExtra("title", "")
				.putExtra("bsk_uid", "").putExtra("cate", "").putExtra("searchkeyword", "").putExtra("toption", ""));
		ListView list = (ListView) cast.findViewById(R.id.mListView);
		// Eleven is ten channels plus the loading footer.
		Phone.waitFor(() -> list.getAdapter().getCount() == 11);
		// Each pass scrolls one list height and runs 20 ms of main looper time, repeating until
		// the next page is in or fifteen seconds pass.
		Phone.waitFor(() -> {
			list.scrollListBy(list.getHeight());
			Phone.idleFor(20);
			return list.getAdapter().getCount() == 13;
		});
		assertEquals("야구 중계\n1위 5000명\n방송중\n", Phone.texts(row(list, 0)));
		assertEquals("농구 중계\n-\n방송종료\n", Phone.texts(row(list, 11)));
		row(list, 0).findViewById(R.id.golay).performClick();
		// Without the player, a tap shows an install prompt titled msg_20; its yes button opens
		// the player's store page.
		assertEquals(DeveloperKey.msg_20, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Phone.idleFor(0);
		assertEquals("https://play.google.com/store/apps/details?id=com.nhn.android.naverplayer", Phone.nextStarted().getDataString());
		PackageInfo naver = new PackageInfo();
		naver.packageName = "com.nhn.android.naverplayer";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(naver);
		// Once the package is registered, row 11's tap builds a naverplayer URI from that
		// channel's data, with no prompt.
		row(list, 11).findViewById(R.id.golay).performClick();
		assertEquals("naverplayer://vng_play?minAppVersion=1580&channelId=ch512&uuid=B6O5YMJNLUEFQ&qualityId=720",
				Phone.nextStarted().getDataString());
	}

	private static View row(ListView list, int pos) {
		return list.getAdapter().getView(pos, null, list);
	}
}
