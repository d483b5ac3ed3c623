// Stand-in for the ad SDK's AdManager, which can't be had here: init does nothing.
package net.youmi.android;

import android.content.Context;

public class AdManager {
	private static final AdManager instance = new AdManager();

	public static AdManager getInstance(Context context) {
		return instance;
	}

	/**
	 * The id, secret and test flag are all ignored, unlike the SDK, which registers the app with
	 * them.
	 */
	public void init(String appId, String appSecret, boolean testMode) {
	}
}
