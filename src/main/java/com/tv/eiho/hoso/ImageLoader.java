/*
 * DisplayImage tags the view with its url, shows a cached bitmap at once or a placeholder, and
 * otherwise starts a PhotoLoader on the shared thread pool, so several pictures load in parallel.
 * PhotoLoader decodes the stream in the background, caches only successful results, and on the UI
 * thread sets the bitmap only if the view's tag still equals its url. Nothing is ever removed from
 * the static cache, so entries last for the life of the process.
 */
package com.tv.eiho.hoso;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows a picture from the server in an ImageView. The picture is fetched off the UI thread, kept
 * in a cache that every loader shares, and set on the UI thread. A row that was bound again to
 * another picture meanwhile keeps the newer one.
 */
public class ImageLoader {

	/**
	 * Synchronized because background tasks put entries while the UI thread reads them; two tasks
	 * for the same url may both fetch it, and the later put wins.
	 */
	private static Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());

	/**
	 * The context is not kept.
	 */
	public ImageLoader(Context context) {
	}

	public void DisplayImage(String url, ImageView imageView) {
		// Tagging first lets an older task for this view see the mismatch and skip setting its
		// picture.
		imageView.setTag(url);
		Bitmap bitmap = cache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		// The placeholder hides the previous row's picture until the new one arrives.
		imageView.setImageResource(R.drawable.noimg);
		new PhotoLoader(url, imageView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private class PhotoLoader extends AsyncTask<Void, Void, Bitmap> {
		private String url;
		private ImageView imageView;

		PhotoLoader(String url, ImageView imageView) {
			this.url = url;
			this.imageView = imageView;
		}

		@Override
		protected Bitmap doInBackground(Void... arg0) {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				InputStream is = conn.getInputStream();
				Bitmap bitmap = BitmapFactory.decodeStream(is);
				is.close();
				// decodeStream returns null for data it cannot decode; such results are not
				// cached, so that url is fetched again next time.
				if (bitmap != null) {
					cache.put(url, bitmap);
				}
				return bitmap;
			} catch (Exception e) {
				Log.e("ImageLoader", "error=" + url);
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// A view tagged A and then rebound to B: when A's task finishes it sees tag B and
			// leaves the view alone.
			if (bitmap != null && url.equals(imageView.getTag())) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}
}
