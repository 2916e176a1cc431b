/*
 * A single static GET helper: it opens a connection with caching off, reads the whole body into
 * memory in 1 KB chunks and decodes it as UTF-8. Any IOException, including a failed connection,
 * is logged and ends in null just like a non-200 status, so callers need to check only for null.
 */
package com.tv.eiho.hoso;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a page of the server's JSON for Allplay and PagedList: the body on HTTP 200, otherwise
 * null. Called off the UI thread.
 */
public class HttpData {

	static String get(String address) {
		try {
			URL url = new URL(address);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setUseCaches(false);
			conn.setRequestMethod("GET");
			int responseCode = conn.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				InputStream is = conn.getInputStream();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] byteBuffer = new byte[1024];
				int nLength = 0;
				// read returns -1 at the end of the stream, and each pass writes only the nLength
				// bytes it read, so 2,500 bytes arrive as 1024, 1024 and 452.
				while ((nLength = is.read(byteBuffer, 0, byteBuffer.length)) != -1) {
					baos.write(byteBuffer, 0, nLength);
				}
				is.close();
				// Decoding only after all the bytes are in keeps a multi-byte character from being
				// split across two chunks.
				String responseString = baos.toString("UTF-8");
				Log.e("LOG2", responseString);
				return responseString;
			}
			// Reached only for a non-200 status, after which the method falls through to return
			// null.
			Log.e("LOG", String.format("Received the response code %d from the URL %s", responseCode, url));
		} catch (IOException e) {
			Log.e("erroe_upload", "error_IOException");
			e.printStackTrace();
		}
		return null;
	}
}
