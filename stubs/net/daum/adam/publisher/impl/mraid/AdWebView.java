/*
 * Stand-in for a piece of the Ad@m ad SDK: a WebView that loads the ad URL and hands the
 * mraid: URLs its page opens to handleUri.
 */
package net.daum.adam.publisher.impl.mraid;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URI;

public abstract class AdWebView extends WebView {
	protected Object viewController;

	public AdWebView(Context context, boolean isInterstitial) {
		super(context);
		initViewController(isInterstitial);
		setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (!url.startsWith("mraid:")) return false;
				handleUri(URI.create(url));
				return true;
			}
		});
	}

	public void loadAd(String url) {
		loadUrl(url);
	}

	protected abstract Object getViewController();

	protected abstract void initViewController(boolean isInterstitial);

	protected abstract void handleUri(URI uri);
}
