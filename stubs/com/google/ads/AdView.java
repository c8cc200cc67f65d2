// Stand-in for the AdMob SDK's banner view (no ad service here): an empty view that keeps the
// last request it was asked to load.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	private AdRequest request;

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest request) {
		this.request = request;
	}

	public AdRequest getRequest() {
		return request;
	}
}
