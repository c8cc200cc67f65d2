// Stand-in for the Youmi ad SDK's banner view (no ad service here): an empty view.
package net.youmi.android;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	/**
	 * A plain empty View here, where Youmi's view fetches and shows banners.
	 */
	public AdView(Context context) {
		super(context);
	}
}
