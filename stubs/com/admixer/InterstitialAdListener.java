/* Stand-in for the AdMixer ad SDK's interstitial listener interface. */
package com.admixer;

public interface InterstitialAdListener {
	void onInterstitialAdClosed(InterstitialAd interstitial);

	void onInterstitialAdFailedToReceive(int errorCode, String message, InterstitialAd interstitial);

	void onInterstitialAdReceived(String message, InterstitialAd interstitial);

	void onInterstitialAdShown(String message, InterstitialAd interstitial);
}
