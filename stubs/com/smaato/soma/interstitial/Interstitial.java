// Stand-in for the ad SDK's full-screen ad (no registry serves the SDK, and an ad service is not
// rebuilt). There is no ad server: a load completes on the main looper with a blank placeholder,
// which has nothing to show.
package com.smaato.soma.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.smaato.soma.AdSettings;

public class Interstitial {
	private final AdSettings adSettings = new AdSettings();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private InterstitialAdListener listener;

	public Interstitial(Context context) {
	}

	public void setInterstitialAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public AdSettings getAdSettings() {
		return adSettings;
	}

	/** Completes later on the main looper, never inside this call. */
	public void asyncLoadNewBanner() {
		handler.post(new Runnable() {
			public void run() {
				// The stub always reports ready and never calls onFailedToLoadAd, which the SDK
				// calls when a load fails.
				if (listener != null) {
					listener.onReadyToShow();
				}
			}
		});
	}

	/** The blank placeholder has nothing to show. */
	public void show() {
	}
}
