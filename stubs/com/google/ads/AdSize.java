// Stand-in for the AdMob SDK's banner sizes (no ad service here).
package com.google.ads;

public class AdSize {

	/**
	 * Carries no dimensions here, unlike the SDK's 320x50 banner.
	 */
	public static final AdSize BANNER = new AdSize();
}
