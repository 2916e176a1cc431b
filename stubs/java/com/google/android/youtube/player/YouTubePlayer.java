// Stand-in for the YouTube player API: the YouTube app is not here. This interface holds exactly
// the methods and nested types that this app's classes implementing it override; the listener
// types carry no callbacks because nothing in the app implements or calls them.
package com.google.android.youtube.player;

import java.util.List;

public interface YouTubePlayer {

	interface OnFullscreenListener {
	}

	interface PlaybackEventListener {
	}

	interface PlayerStateChangeListener {
	}

	interface PlaylistEventListener {
	}

	/**
	 * This enum is empty, so no style value exists; the real PlayerStyle has DEFAULT, MINIMAL and
	 * CHROMELESS.
	 */
	enum PlayerStyle {
	}

	/**
	 * The real interface also defines the FULLSCREEN_FLAG constants passed here; this stub has
	 * none.
	 */
	void addFullscreenControlFlag(int controlFlag);

	void cuePlaylist(String playlistId);

	void cuePlaylist(String playlistId, int index, int startMillis);

	void cueVideo(String videoId);

	void cueVideo(String videoId, int startMillis);

	void cueVideos(List<String> videoIds);

	void cueVideos(List<String> videoIds, int index, int startMillis);

	int getCurrentTimeMillis();

	int getDurationMillis();

	int getFullscreenControlFlags();

	boolean hasNext();

	boolean hasPrevious();

	boolean isPlaying();

	void loadPlaylist(String playlistId);

	void loadPlaylist(String playlistId, int index, int startMillis);

	void loadVideo(String videoId);

	void loadVideo(String videoId, int startMillis);

	void loadVideos(List<String> videoIds);

	void loadVideos(List<String> videoIds, int index, int startMillis);

	void next();

	void pause();

	void play();

	void previous();

	void release();

	void seekRelativeMillis(int milliSeconds);

	void seekToMillis(int milliSeconds);

	void setFullscreen(boolean fullscreen);

	void setFullscreenControlFlags(int controlFlags);

	void setManageAudioFocus(boolean manageAudioFocus);

	void setOnFullscreenListener(OnFullscreenListener listener);

	void setPlaybackEventListener(PlaybackEventListener listener);

	void setPlayerStateChangeListener(PlayerStateChangeListener listener);

	void setPlayerStyle(PlayerStyle style);

	void setPlaylistEventListener(PlaylistEventListener listener);

	void setShowFullscreenButton(boolean show);
}
