// Stand-in for the ad SDK's interstitial manager, which can't be had here: no ad loads or shows.
package net.youmi.android.spot;

import android.content.Context;

public class SpotManager {
	private static final SpotManager instance = new SpotManager();

	public static SpotManager getInstance(Context context) {
		return instance;
	}

	public void loadSpotAds() {
	}

	/**
	 * Interval and orientation are dropped here, while the SDK applies them to later
	 * interstitials.
	 */
	public void setShowInterval(int seconds) {
	}

	public void setSpotOrientation(int orientation) {
	}

	/**
	 * Always false here, so code waiting for a load never sees one. The SDK returns true once an
	 * interstitial has loaded.
	 */
	public boolean checkLoadComplete() {
		return false;
	}

	public void showSpotAds(Context context) {
	}

	/** Returns whether an ad was closed; none is ever shown. */
	public boolean disMiss(boolean animated) {
		return false;
	}

	public void unregisterSceenReceiver() {
	}
}
