// Stand-in for Google Mobile Ads: no ads are fetched. An AdRequest carries nothing; it is only
// built by its Builder and handed to loadAd.
package com.google.android.gms.ads;

public class AdRequest {

	private AdRequest() {
	}

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
