// Stand-in for the Facebook Android SDK's Facebook class: a sign-in service with no network.
// authorize signs a local session in, dialogs complete at once, the feed dialog keeps its posts on
// a local wall, and the graph path "me" answers the local session's profile.
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Facebook {
	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	private final String appId_;
	private String accessToken_;
	private final List<Bundle> wall_ = new ArrayList<Bundle>();

	public Facebook(String appId) {
		appId_ = appId;
	}

	public boolean isSessionValid() {
		return accessToken_ != null;
	}

	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		accessToken_ = "local:" + appId_;
		Bundle values = new Bundle();
		values.putString("access_token", accessToken_);
		listener.onComplete(values);
	}

	/** The feed dialog posts its parameters to the local session's wall. */
	public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
		if (action.equals("feed"))
			wall_.add(parameters);
		listener.onComplete(new Bundle());
	}

	/** What the feed dialog has posted, oldest first. */
	public List<Bundle> getWall() {
		return wall_;
	}

	/**
	 * Errors throw FacebookError here; the SDK's request instead returns the server's error reply
	 * as the response text.
	 */
	String request(String graphPath) {
		if (!isSessionValid())
			throw new FacebookError("no session");
		if (!graphPath.equals("me"))
			throw new FacebookError("unknown path " + graphPath);
		try {
			return new JSONObject().put("id", accessToken_).put("name", "Local Player").put("email", "player@localhost").toString();
		} catch (JSONException e) {
			throw new FacebookError(e.getMessage());
		}
	}
}
