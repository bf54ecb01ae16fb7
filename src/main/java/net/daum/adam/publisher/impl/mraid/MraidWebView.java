/*
 * Web view for ads that loads a URL only once MRAID mode is switched on, and exposes helper
 * methods to page scripts under the name AdamSdkApi. Its controller is an MraidViewController
 * built for interstitial or inline placement from the isInterstitial flag. URIs handed to
 * handleUri have their query parameters gathered into a JSONObject and are routed by host to that
 * controller.
 */
package net.daum.adam.publisher.impl.mraid;

import android.content.Context;
import android.webkit.JavascriptInterface;

import java.io.IOException;
import java.net.URI;
import java.util.HashSet;
import java.util.List;

import net.daum.adam.common.util.CookieStore;
import net.daum.adam.common.util.UrlDecoder;
import net.daum.adam.common.util.UrlValidator;
import net.daum.adam.publisher.impl.AdCommon;
import net.daum.adam.publisher.impl.AdProvider;
import net.daum.adam.publisher.impl.AdProviderFactory;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class MraidWebView extends AdWebView {
	static final String TAG = MraidWebView.class.getSimpleName();
	/**
	 * Off by default, so loadAd ignores every URL until setMraidMode(true) is called.
	 */
	private boolean mraidMode = false;

	public MraidWebView(Context context) {
		this(context, false);
	}

	public MraidWebView(Context context, boolean isInterstitial) {
		super(context, isInterstitial);
	}

	@Override
	public void loadAd(String url) {
		try {
			// Exceptions from the load are logged through AdCommon.debug instead of reaching the
			// caller.
			if(this.isMraidMode()) super.loadAd(url);
		}
		catch (Exception e) {
			AdCommon.debug(TAG, e.toString());
		}
	}

	@Override
	protected MraidViewController getViewController() {
		// The cast holds because initViewController assigns an MraidViewController to
		// viewController.
		return (MraidViewController) this.viewController;
	}

	@Override
	protected void initViewController(boolean isInterstitial) {
		this.viewController = new MraidViewController(this, isInterstitial ? Placements.Placement.INTERSTITIAL : Placements.Placement.INLINE);

		// SDK helpers exposed to ad scripts as "AdamSdkApi"
		addJavascriptInterface(new Object() {
			@JavascriptInterface
			public AdProvider getAdProvider() {
				return AdProviderFactory.getAdProvider(MraidWebView.this.getContext());
			}

			@JavascriptInterface
			public boolean validateUrl(final String url) {
				return UrlValidator.validate(MraidWebView.this.getContext(), url);
			}

			@JavascriptInterface
			public HashSet<String> getCookies() {
				return CookieStore.getCookies(MraidWebView.this.getContext());
			}

			@JavascriptInterface
			public String decodeUrl(final String source) {
				// When decoding throws IOException, the script receives this empty string rather
				// than null.
				String decoded = "";
				try {
					decoded = UrlDecoder.decode(source);
				}
				catch (IOException e) {
					e.printStackTrace();
				}
				return decoded;
			}
		}, "AdamSdkApi");
	}

	@Override
	public void destroy() {
		super.destroy();
	}

	@Override
	protected void handleUri(URI uri) {
		final String host = uri.getHost();
		final List<NameValuePair> args = URLEncodedUtils.parse(uri, "UTF-8");
		final JSONObject params = new JSONObject();
		try {
			// JSONObject.put replaces an earlier value for the same key, so for a query a=1&a=2
			// the controller sees a as "2".
			for (NameValuePair pair : args) params.put(pair.getName(), pair.getValue());
		}
		catch (JSONException e) { }

		// A URI with no host is parsed but never routed.
		if (host != null) UrlRouter.route(host, params, getViewController());
	}


	public boolean isMraidMode() {
		return this.mraidMode;
	}

	public void setMraidMode(boolean mraidMode) {
		this.mraidMode = mraidMode;
	}

}
