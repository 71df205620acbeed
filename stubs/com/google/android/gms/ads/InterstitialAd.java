// Stand-in for the ad service's full-screen ad (the ad service is not rebuilt here): loading
// succeeds at once with no network, and showing a loaded ad opens and closes it straight away,
// telling the listener each step.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
	String adUnitId;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/** Sets the listener. */
	public void a(AdListener listener) {
		this.listener = listener;
	}

	/** Loads an ad. */
	public void a(AdRequest request) {
		loaded = true;
		if (listener != null) {
			listener.onAdLoaded();
		}
	}

	/** Shows the loaded ad, if there is one; it is used up by showing. */
	public void a() {
		if (!loaded) {
			return;
		}
		loaded = false;
		if (listener != null) {
			listener.onAdOpened();
			listener.onAdClosed();
		}
	}
}
