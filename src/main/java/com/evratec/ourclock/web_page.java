package com.evratec.ourclock;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the board page given in the "url" extra; the "type" extra names the board in the title.
 */
public class web_page extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView web = new WebView(this);
		// Without a WebViewClient, links on the page would leave this screen for an outside
		// browser.
		web.setWebViewClient(new WebViewClient());
		setContentView(web);
		setTitle(getIntent().getStringExtra("type"));
		web.loadUrl(getIntent().getStringExtra("url"));
	}
}
