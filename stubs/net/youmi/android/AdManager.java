// Stand-in for the Youmi ad SDK's set-up call (no ad service here): it only keeps the app id.
package net.youmi.android;

public class AdManager {

	private static String appId;

	public static void init(String appId, String appSecret, int refreshSeconds, boolean testMode) {
		AdManager.appId = appId;
	}

	public static String getAppId() {
		return appId;
	}
}
