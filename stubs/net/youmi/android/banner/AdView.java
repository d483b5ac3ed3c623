// Stand-in for the ad SDK's banner, which can't be had here: an empty view.
package net.youmi.android.banner;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	/**
	 * The size is ignored and nothing is drawn, unlike the SDK banner, which fetches and shows
	 * ads.
	 */
	public AdView(Context context, AdSize size) {
		super(context);
	}
}
