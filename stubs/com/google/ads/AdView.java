// Stand-in for the AdMob SDK's banner view (no ad service here): an empty view that loads no ad.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	/**
	 * The size and ad unit id are ignored here.
	 */
	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
	}

	/**
	 * Empty here, where the SDK's loadAd fetches and shows an ad.
	 */
	public void loadAd(AdRequest request) {
	}
}
