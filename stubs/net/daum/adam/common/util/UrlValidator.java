/* Stand-in for a piece of the Ad@m ad SDK: URL checks, handed on to the platform's validator. */
package net.daum.adam.common.util;

import android.content.Context;
import android.webkit.URLUtil;

public class UrlValidator {
	public static boolean validate(Context context, String url) {
		return URLUtil.isValidUrl(url);
	}
}
