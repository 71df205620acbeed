// Stand-in for the ad service's banner size (the ad service is not rebuilt here): the one size
// this game asks for, a 320x50 banner.
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize a = new AdSize(320, 50);

	final int width;
	final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
