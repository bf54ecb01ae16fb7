/*
 * Fetches a URL by HTTP GET and returns its body decoded as UTF-8; both public methods call get
 * and differ only in the connect and read timeout, 10 s or 3 s.
 */
package com.evratec.ourclock;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET returning the response body; the JVM's proxy settings apply.
 */
public class socket_utils {

	public static String http2socket(String url) throws IOException {
		return get(url, 10000);
	}

	public static String http2socket_Quick(String url) throws IOException {
		return get(url, 3000);
	}

	private static String get(String url, int timeout) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		try {
			Reader in = new InputStreamReader(conn.getInputStream(), "UTF-8");
			StringBuilder body = new StringBuilder();
			char[] buf = new char[1024];
			// Appends chunks of up to 1024 chars until read returns -1 at the end of the stream.
			for (int n; (n = in.read(buf)) > 0;) body.append(buf, 0, n);
			in.close();
			return body.toString();
		} finally {
			conn.disconnect();
		}
	}
}
