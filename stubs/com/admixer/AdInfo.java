/* Stand-in for the AdMixer ad SDK's AdInfo: takes the ad key and options; no ad service is here. */
package com.admixer;

public class AdInfo {

	public AdInfo(String adKey) {
	}

	public void setTestMode(boolean testMode) {
	}

	public void setInterstitialTimeout(int seconds) {
	}

	public void setUseRTBGPSInfo(boolean use) {
	}

	public void setMaxRetryCountInSlot(int count) {
	}
}
