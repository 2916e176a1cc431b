// Stand-in for the YouTube player API's YouTubeStandalonePlayer: the YouTube app is not here.
// Each method returns a plain ACTION_VIEW intent for the video's watch page; the developer key,
// start time, autoplay and lightbox arguments are not used.
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

public final class YouTubeStandalonePlayer {

	private YouTubeStandalonePlayer() {
	}

	public static Intent createVideoIntent(Activity activity, String developerKey, String videoId) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoId));
	}

	public static Intent createVideoIntent(Activity activity, String developerKey, String videoId,
			int timeMillis, boolean autoplay, boolean lightboxMode) {
		return createVideoIntent(activity, developerKey, videoId);
	}

	// The list variant opens the video at startIndex.
	public static Intent createVideosIntent(Activity activity, String developerKey, List<String> videoIds,
			int startIndex, int timeMillis, boolean autoplay, boolean lightboxMode) {
		// Only that one video opens, while the real intent plays the whole list from startIndex;
		// an out-of-range index throws IndexOutOfBoundsException.
		return createVideoIntent(activity, developerKey, videoIds.get(startIndex));
	}
}
