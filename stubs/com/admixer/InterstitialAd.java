/*
 * Stand-in for the AdMixer ad SDK's InterstitialAd. No ad service is here, so every request tells
 * the listener that no ad was received.
 */
package com.admixer;

import android.app.Activity;
import android.content.Context;

public class InterstitialAd {
	public static final int NO_AD = 1;
	private InterstitialAdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdInfo(AdInfo adInfo, Activity activity) {
	}

	public void setInterstitialAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void startInterstitial() {
		if (listener != null) listener.onInterstitialAdFailedToReceive(NO_AD, "no ad service", this);
	}
}
