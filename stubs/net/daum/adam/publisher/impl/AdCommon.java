/* Stand-in for a piece of the Ad@m ad SDK: its debug log. */
package net.daum.adam.publisher.impl;

import android.util.Log;

public class AdCommon {
	public static void debug(String tag, String message) {
		Log.d(tag, message);
	}
}
