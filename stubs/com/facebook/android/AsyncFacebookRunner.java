// Stand-in for the Facebook Android SDK's AsyncFacebookRunner: answers a graph request from the
// local session (see Facebook), on the caller's thread.
package com.facebook.android;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class AsyncFacebookRunner {
	public interface RequestListener {
		void onComplete(String response, Object state);

		void onIOException(IOException e, Object state);

		void onFileNotFoundException(FileNotFoundException e, Object state);

		void onMalformedURLException(MalformedURLException e, Object state);

		void onFacebookError(FacebookError e, Object state);
	}

	private final Facebook facebook_;

	public AsyncFacebookRunner(Facebook facebook) {
		facebook_ = facebook;
	}

	public void request(String graphPath, RequestListener listener) {
		String response;
		try {
			response = facebook_.request(graphPath);
		} catch (FacebookError e) {
			// The SDK's runner passes error replies to onComplete instead.
			listener.onFacebookError(e, null);
			return;
		}
		listener.onComplete(response, null);
	}
}
