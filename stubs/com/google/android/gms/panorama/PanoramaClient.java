// Stand-in for Google Play services' PanoramaClient: connecting succeeds at once and reports
// onConnected.
package com.google.android.gms.panorama;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesClient;

public class PanoramaClient implements GooglePlayServicesClient {
	private final ConnectionCallbacks callbacks_;
	private boolean connected_;

	public PanoramaClient(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener listener) {
		callbacks_ = callbacks;
	}

	/**
	 * Connects synchronously here and never fails; the library connects asynchronously.
	 */
	public void connect() {
		connected_ = true;
		callbacks_.onConnected(null);
	}

	public void disconnect() {
		connected_ = false;
	}

	public boolean isConnected() {
		return connected_;
	}
}
