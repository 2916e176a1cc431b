/*
 * Reads the url and title extras, shows the title as HTML and starts the VideoView on the stream
 * with a MediaController attached; onDestroy stops playback before the activity is torn down.
 */
package com.tv.eiho.hoso;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * Plays one live channel's stream (extra url) with media controls, its title (extra title) above.
 */
public class ItemPlay extends Activity {
	private VideoView videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_play);

		String url = getIntent().getExtras().getString("url");
		String title = getIntent().getExtras().getString("title");

		((TextView) findViewById(R.id.play_title)).setText(Html.fromHtml(title));

		videoView = (VideoView) findViewById(R.id.videoView);
		videoView.setMediaController(new MediaController(ItemPlay.this));
		videoView.setVideoURI(Uri.parse(url));
		// start may be called before the stream is prepared; VideoView starts playing once
		// preparation ends.
		videoView.start();
	}

	@Override
	public void onDestroy() {
		videoView.stopPlayback();
		super.onDestroy();
	}
}
