// Stand-in for Google Cloud Messaging's GCMRegistrar: no push service. The device always passes
// the check, no registration id is ever held, and register does nothing.
package com.google.android.gcm;

import android.content.Context;

public final class GCMRegistrar {

	private GCMRegistrar() {
	}

	public static void checkDevice(Context context) {
	}

	public static String getRegistrationId(Context context) {
		return "";
	}

	public static void register(Context context, String... senderIds) {
	}
}
