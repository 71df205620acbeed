// Stand-in for the ad service's banner size (the ad service is not rebuilt here): the one size
// this game asks for.
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize a = new AdSize();

	private AdSize() {
	}
}
