/* Stand-in for a piece of the Ad@m ad SDK: URL decoding, handed on to the platform's decoder. */
package net.daum.adam.common.util;

import java.io.IOException;
import java.net.URLDecoder;

public class UrlDecoder {
	public static String decode(String source) throws IOException {
		return URLDecoder.decode(source, "UTF-8");
	}
}
