// Stand-in for the ad service's banner view (the ad service is not rebuilt here): an empty view
// that keeps its size, unit id and the last request it was asked to load. It asks no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	AdSize adSize;
	String adUnitId;
	AdRequest request;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		this.request = request;
	}

	/** Loads the banner again, as loadAd does. */
	public void a(AdRequest request) {
		loadAd(request);
	}
}
