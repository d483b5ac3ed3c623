// Stand-in for the ad SDK's banner sizes, which can't be had here.
package net.youmi.android.banner;

public enum AdSize {
	/**
	 * Only FIT_SCREEN exists here; the SDK's enum also has fixed banner sizes.
	 */
	FIT_SCREEN
}
