// Stand-in for Google Mobile Ads: no ads are fetched. The callbacks the app overrides, empty.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
