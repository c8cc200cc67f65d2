// Stand-in for the Youmi ad SDK's set-up call (no ad service here): it does nothing.
package net.youmi.android;

public class AdManager {

	/**
	 * Ignores all arguments, where Youmi's init registers the app id and secret.
	 */
	public static void init(String appId, String appSecret, int refreshSeconds, boolean testMode) {
	}
}
