/*
 * Tests the live channel list. It checks that scrolling near the end loads 2 more channels after
 * the first 11, and that a channel row opens `ItemPlay` playing its stream with the channel title.
 */
package com.tv.eiho.hoso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class LiveTest {

	@Before
	public void setUp() {
		Phone.startServer();
	}

	@Test
	public void loadMoreThenAChannelRowPlaysItsStream() {
		LiveBangsong live = Phone.launch(LiveBangsong.class, new Intent().putExtra("cate_uid", "").putExtra("title", "")
				.putExtra("bsk_uid", "").putExtra("cate", "").putExtra("searchkeyword", "").putExtra("toption", ""));
		ListView list = (ListView) live.findViewById(R.id.mListView);
		// The first page holds 11 channels.
		Phone.waitFor(() -> list.getAdapter().getCount() == 11);
		// Selecting row 9 brings the list's end into view, and idling 100 ms lets the next page
		// load until 13 rows are shown.
		list.setSelection(9);
		Phone.idleFor(100);
		Phone.waitFor(() -> list.getAdapter().getCount() == 13);

		// Row 11 is the first channel of the second page.
		list.getAdapter().getView(11, null, list).performClick();
		ItemPlay play = (ItemPlay) Phone.follow();
		VideoView video = (VideoView) play.findViewById(R.id.videoView);
		assertEquals(DeveloperKey.SERVER + "/files/live412.mp4", shadowOf(video).getVideoURIString());
		// `START` shows that playback was started, not only that the URI was set.
		assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
		assertTrue(Phone.texts(play.findViewById(R.id.play_title)).contains("네이버TV 실시간"));
	}
}
