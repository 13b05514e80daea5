// Stand-in for the ad SDK's banner view (no registry serves the SDK, and an ad service is not
// rebuilt). There is no ad server: a load completes on the main looper with a blank placeholder
// ad, a plain strip with the word "Ad".
package com.smaato.soma;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends TextView implements AdDownloaderInterface {
	private final AdSettings adSettings = new AdSettings();
	private final UserSettings userSettings = new UserSettings();
	private final List<AdListenerInterface> listeners = new ArrayList<AdListenerInterface>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.DKGRAY);
	}

	public AdSettings getAdSettings() {
		return adSettings;
	}

	public UserSettings getUserSettings() {
		return userSettings;
	}

	/** The placeholder never changes, so reloading has nothing to fetch. */
	public void setAutoReloadFrequency(int seconds) {
	}

	/**
	 * The empty body means nothing reloads on a timer; in the SDK this turns timed banner
	 * reloading on and off.
	 */
	public void setAutoReloadEnabled(boolean enabled) {
	}

	public void addAdListener(AdListenerInterface listener) {
		listeners.add(listener);
	}

	/** Completes later on the main looper, never inside this call. */
	public void asyncLoadNewBanner() {
		handler.post(new Runnable() {
			public void run() {
				ReceivedBannerInterface placeholder = new ReceivedBannerInterface() {
					public ErrorCode getErrorCode() {
						return ErrorCode.NO_ERROR;
					}
				};
				for (AdListenerInterface listener : new ArrayList<AdListenerInterface>(listeners)) {
					listener.onReceiveAd(BannerView.this, placeholder);
				}
			}
		});
	}
}
