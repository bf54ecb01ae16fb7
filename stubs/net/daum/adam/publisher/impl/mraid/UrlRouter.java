/* Stand-in for a piece of the Ad@m ad SDK: routes an MRAID command; here it only logs it. */
package net.daum.adam.publisher.impl.mraid;

import net.daum.adam.publisher.impl.AdCommon;

import org.json.JSONObject;

public class UrlRouter {
	static final String TAG = "UrlRouter";

	public static void route(String command, JSONObject params, MraidViewController controller) {
		AdCommon.debug(TAG, "command " + command + " " + params);
	}
}
