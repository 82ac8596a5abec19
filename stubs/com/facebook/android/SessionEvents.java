// Stand-in for the Facebook SDK sample's SessionEvents: nothing here listens for session events,
// so they are only accepted.
package com.facebook.android;

public class SessionEvents {
	public static void onLoginSuccess() {
	}

	public static void onLoginError(String error) {
	}
}
