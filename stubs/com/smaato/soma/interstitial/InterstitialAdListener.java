// Stand-in for the ad SDK's type of the same name (no registry serves the SDK).
package com.smaato.soma.interstitial;

public interface InterstitialAdListener {
	void onReadyToShow();

	void onFailedToLoadAd();

	void onWillShow();

	void onWillClose();

	void onWillOpenLandingPage();
}
