// Stand-in for the app store's update SDK, which can't be had here: no update is ever found.
package com.xiaomi.market.sdk;

import android.content.Context;

public class XiaomiUpdateAgent {
	/**
	 * The empty body contacts nothing, unlike the store SDK, which checks for a newer app version.
	 */
	public static void update(Context context) {
	}
}
