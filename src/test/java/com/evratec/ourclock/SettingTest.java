/*
 * Checks the setting screen: its music toggle writes isBive to the ourclock preferences, and the
 * music follows once the screen is left; its buttons open web_page boards or a store search. The
 * last test also opens web_page with the notice intent to check its URL and title.
 */
package com.evratec.ourclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Settings, and the web board screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
	private final ourclock app = (ourclock) RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	private String isBive() {
		return app.getSharedPreferences("ourclock", 0).getString("isBive", null);
	}

	private Intent next() {
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void theMusicToggleIsStoredAndAppliedOnLeaving() {
		// Starts the music directly through the application; after 600 ms it should be playing.
		app.prepareMP3(app);
		MenuTest.idle(600);
		assertTrue(app.mp.isPlaying());
		ActivityController<setting> settings = Robolectric.buildActivity(setting.class).setup();
		// With no stored setting, the toggle starts checked.
		ToggleButton music = settings.get().findViewById(R.id.VibToggleButton);
		assertTrue(music.isChecked());
		music.performClick();
		// Unchecking stores "0" at once.
		assertEquals("0", isBive());
		settings.get().findViewById(R.id.btn_back).performClick();
		assertEquals(OurClockActivity.class.getName(), next().getComponent().getClassName());
		// The music is expected to stop only after the screen is destroyed and the looper runs, so
		// mp is null after the idle.
		settings.pause().stop().destroy();
		MenuTest.idle(1000);
		assertNull(app.mp);

		settings = Robolectric.buildActivity(setting.class).setup();
		music = settings.get().findViewById(R.id.VibToggleButton);
		music.performClick();
		assertEquals("1", isBive());
		// Leaving by the back key should apply "1" the same way and restart the music.
		settings.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(settings.get().isFinishing());
		settings.pause().stop().destroy();
		MenuTest.idle(600);
		assertTrue(app.mp.isPlaying());
	}

	@Test
	public void boardButtonsOpenTheirBoardsAndOtherAppsTheStore() {
		setting settings = Robolectric.buildActivity(setting.class).setup().get();
		settings.findViewById(R.id.btn_develope1).performClick();
		Intent request = next();
		assertEquals(web_page.class.getName(), request.getComponent().getClassName());
		assertEquals("request", request.getStringExtra("type"));
		settings.findViewById(R.id.btn_notice1).performClick();
		Intent notice = next();
		assertEquals("notice", notice.getStringExtra("type"));
		assertTrue(notice.getStringExtra("url").contains("notice"));
		settings.findViewById(R.id.btn_other).performClick();
		Intent store = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse("https://market.android.com/search?q=pub:examplepublisher"), store.getData());

		// Opens the board with the notice intent, as Android would after the click.
		web_page board = Robolectric.buildActivity(web_page.class, notice).setup().get();
		// web_page sets the WebView as its content view, so it is the first child of
		// android.R.id.content.
		WebView page = (WebView) ((ViewGroup) board.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(notice.getStringExtra("url"), shadowOf(page).getLastLoadedUrl());
		assertEquals("notice", board.getTitle().toString());
	}
}
