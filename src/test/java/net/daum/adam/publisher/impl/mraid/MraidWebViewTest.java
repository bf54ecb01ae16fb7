/*
 * Checks under Robolectric that an ad web view ignores loadAd until MRAID mode is on, and then
 * loads the URL and exposes the AdamSdkApi script interface. It then feeds an mraid: link through
 * the view's client and reads the stub router's debug log. That log message is "command ", the
 * command name and its parameters as JSON, which shows the command and its percent-decoded query
 * values arriving.
 */
package net.daum.adam.publisher.impl.mraid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The ad web view loads only in MRAID mode and routes mraid: commands. */
@RunWith(RobolectricTestRunner.class)
public class MraidWebViewTest {

	@Test
	public void loadsOnlyInMraidModeAndRoutesCommandsWithTheirParameters() throws Exception {
		MraidWebView ad = new MraidWebView(RuntimeEnvironment.getApplication());
		ad.loadAd("http://ad.example/banner");
		// Without MRAID mode, no URL reaches the web view.
		assertNull(shadowOf(ad).getLastLoadedUrl());
		ad.setMraidMode(true);
		ad.loadAd("http://ad.example/banner");
		assertEquals("http://ad.example/banner", shadowOf(ad).getLastLoadedUrl());
		assertNotNull(shadowOf(ad).getJavascriptInterface("AdamSdkApi"));

		// True means the client consumed the link instead of letting the web view navigate to it.
		assertTrue(shadowOf(ad).getWebViewClient().shouldOverrideUrlLoading(ad, "mraid://expand?url=http%3A%2F%2Fad.example%2Fbig&w=320"));
		String routed = ShadowLog.getLogsForTag("UrlRouter").get(0).msg;
		assertTrue(routed, routed.startsWith("command expand "));
		JSONObject params = new JSONObject(routed.substring("command expand ".length()));
		assertEquals("http://ad.example/big", params.getString("url"));
		assertEquals("320", params.getString("w"));
	}
}
