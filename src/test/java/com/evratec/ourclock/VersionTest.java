/*
 * Drives the settings screen, the exit ad screen and the store redirect screen under Robolectric
 * against a local version server that the app reaches through the JVM-wide HTTP proxy properties.
 * serve must run before an activity is built so that its version request goes to that server. The
 * hook that runs before and after each test stops the server and clears the proxy, so no test sees
 * another's state.
 */
package com.evratec.ourclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.VersionServer;

/** The settings version line, the exit ad screen and the update notification as they meet the
 * version server, reached as the JVM's HTTP proxy. */
@RunWith(RobolectricTestRunner.class)
public class VersionTest {
	/**
	 * Set only by serve; stays null in tests that never call it, such as the unreachable-server
	 * case.
	 */
	private HttpServer server;

	private void serve(String latest) throws IOException {
		// Port 0 lets the OS pick a free port, which is read back from the server's address for
		// the proxy setting.
		server = VersionServer.start(latest, 0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	/**
	 * Runs both before and after each test because the proxy settings are process-wide system
	 * properties and would otherwise leak into the next test.
	 */
	@Before
	@After
	public void noProxyAndNoServer() {
		if (server != null) server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private String settingsVersionLine() {
		setting screen = Robolectric.buildActivity(setting.class).setup().get();
		return ((TextView) screen.findViewById(R.id.txt_version_text)).getText().toString();
	}

	@Test
	public void settingsShowTheInstalledAndTheLatestVersion() throws IOException {
		serve("1.5");
		assertEquals("설치버전 :1.0 / 최신버전 :1.5", settingsVersionLine());
	}

	@Test
	public void settingsShowUnknownWhenTheServerCannotBeReached() {
		// There is no serve call here, so no proxy is set and the version request is not routed to
		// the stub server.
		assertEquals("설치버전 :1.0 / 최신버전 :알수 없음", settingsVersionLine());
	}

	private Notification exitAdNotification(String latest) throws IOException {
		serve(latest);
		// Building the activity runs its version check, so the server can be stopped right after
		// setup and the notification read afterwards.
		screen_ad ad = Robolectric.buildActivity(screen_ad.class).setup().get();
		server.stop(0);
		int image = ClockPlayTest.resId(ad.findViewById(R.id.btn_close).getBackground());
		assertTrue(Arrays.asList(R.drawable.app_add01, R.drawable.app_add02, R.drawable.app_add03, R.drawable.app_add04,
				R.drawable.app_add06).contains(image));
		Application app = RuntimeEnvironment.getApplication();
		// 1001 is the id the update notification is posted under; the shadow returns null when
		// nothing was posted, which the lower-version case relies on.
		return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1001);
	}

	@Test
	public void exitAdPostsTheUpdateNotificationOnlyForAHigherVersion() throws IOException {
		assertNull(exitAdNotification("1.0"));
		// Versions compare as numbers: 1.10 is 1.1, higher than 1.0.
		Notification update = exitAdNotification("1.10");
		// The saved intent is what the notification's PendingIntent would launch when tapped.
		Intent tapped = shadowOf(update.contentIntent).getSavedIntent();
		assertEquals(market_go.class.getName(), tapped.getComponent().getClassName());

		// Opening the redirect screen with that intent must cancel notification 1001, start a view
		// intent for the store page and finish the screen.
		market_go market = Robolectric.buildActivity(market_go.class, tapped).setup().get();
		Application app = RuntimeEnvironment.getApplication();
		assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1001));
		Intent store = shadowOf(market).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://market.android.com/details?id=com.evratec.ourclock", store.getDataString());
		assertTrue(market.isFinishing());
	}
}
