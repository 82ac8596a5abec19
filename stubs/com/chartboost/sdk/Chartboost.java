// Stand-in for the Chartboost ad SDK: an ad service, so it shows nothing and returns.
package com.chartboost.sdk;

import android.app.Activity;

public class Chartboost {
	private static final Chartboost sharedChartboost_ = new Chartboost();

	public static Chartboost sharedChartboost() {
		return sharedChartboost_;
	}

	public void onCreate(Activity activity, String appId, String appSignature, Object delegate) {
	}

	public void onStart(Activity activity) {
	}

	public void startSession() {
	}

	public void showInterstitial() {
	}
}
