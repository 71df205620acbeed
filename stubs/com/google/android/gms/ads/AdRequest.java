// Stand-in for the ad service's request class (the ad service is not rebuilt here): only the
// members this game calls. It carries nothing and asks no network.
package com.google.android.gms.ads;

public final class AdRequest {

	private AdRequest() {
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
