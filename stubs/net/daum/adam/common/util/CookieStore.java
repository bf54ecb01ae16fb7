/* Stand-in for a piece of the Ad@m ad SDK: its cookie store, empty here. */
package net.daum.adam.common.util;

import android.content.Context;

import java.util.HashSet;

public class CookieStore {
	public static HashSet<String> getCookies(Context context) {
		return new HashSet<String>();
	}
}
