/*
 * Checks OurClockActivity and the ourclock application behind it: when the background music starts
 * and changes, the daily visit sticker, the screen each button opens, the exit dialog and the
 * volume keys. setUp gives every media clip 1000 ms, so track changes can be timed with idle. idle
 * and pool are static helpers that other test classes call too.
 */
package com.evratec.ourclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.view.KeyEvent;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The main menu, its music, its buttons, leaving, and the daily sticker. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	private ourclock app;

	@Before
	public void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		app = (ourclock) RuntimeEnvironment.getApplication();
	}

	/**
	 * Advances the main looper's clock by ms, running every task due in that time, delayed posts
	 * included.
	 */
	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The SoundPool behind one of utils' SoundManagers. */
	static SoundPool pool(String field) throws Exception {
		// Reads the named private static field of utils, then that SoundManager's mSoundPool, so
		// Robolectric's shadow can report which resources were played; the manager must already
		// exist when this runs.
		Field manager = utils.class.getDeclaredField(field);
		Field pool = SoundManager.class.getDeclaredField("mSoundPool");
		manager.setAccessible(true);
		pool.setAccessible(true);
		return (SoundPool) pool.get(manager.get(null));
	}

	private OurClockActivity openMenu() {
		return Robolectric.buildActivity(OurClockActivity.class).setup().get();
	}

	@Test
	public void musicStartsHalfASecondAfterTheMenuOpensAndAnotherTrackFollows() {
		// At 400 ms no player exists, and by 550 ms one is playing, so the music starts between
		// the two; after the 1000 ms clip plus 500 ms a different player is expected.
		openMenu();
		idle(400);
		assertNull(app.mp);
		idle(150);
		MediaPlayer first = app.mp;
		assertTrue(first.isPlaying());
		idle(1000 + 500);
		assertNotSame(first, app.mp);
		assertTrue(app.mp.isPlaying());
	}

	@Test
	public void musicTurnedOffPlaysNothing() {
		// "0" is the stored off value that the setting screen writes.
		app.getSharedPreferences("ourclock", 0).edit().putString("isBive", "0").commit();
		openMenu();
		idle(3000);
		assertNull(app.mp);
	}

	@Test
	public void openingTheAppAddsTheVisitStickerOnceADay() {
		// Opening twice checks the once-a-day rule: 10 points and a single history row whose third
		// column is 0.
		openMenu();
		openMenu();
		assertEquals(10, app.getSharedPreferences("funnyCounting", 0).getInt("point", 0));
		AppDBHandler db = new AppDBHandler(app);
		Cursor rows = db.getAmsanList();
		assertEquals(1, rows.getCount());
		rows.moveToFirst();
		assertEquals(0, rows.getInt(2));
		rows.close();
		db.close();
	}

	@Test
	public void eachMenuButtonOpensItsScreen() throws Exception {
		// Each row holds a button, the screen it should start, and whether the menu should finish;
		// the community board alone leaves the menu open.
		Object[][] buttons = { { R.id.btn_play, clockPlayActivity.class, true }, { R.id.btn_game, gamePlayActivity.class, true },
				{ R.id.btn_sticker, sticker.class, true }, { R.id.btn_setting, setting.class, true },
				{ R.id.btn_comm, web_page.class, false } };
		for (Object[] b : buttons) {
			OurClockActivity menu = openMenu();
			menu.findViewById((Integer) b[0]).performClick();
			Intent started = shadowOf(app).getNextStartedActivity();
			assertEquals(((Class<?>) b[1]).getName(), started.getComponent().getClassName());
			assertEquals(b[2], menu.isFinishing());
			if (b[1] == web_page.class) {
				assertTrue(started.getStringExtra("url").contains("project=ourclock"));
				assertEquals("community", started.getStringExtra("type"));
			}
		}
		// Every click above is expected to play btn_snd through utils' click-sound pool.
		assertTrue(shadowOf(pool("clickSounds")).wasResourcePlayed(R.raw.btn_snd));
	}

	@Test
	public void backAsksBeforeLeavingAndYesStopsTheMusicAndFinishes() throws Exception {
		ActivityController<OurClockActivity> screen = Robolectric.buildActivity(OurClockActivity.class).setup();
		OurClockActivity menu = screen.get();
		idle(600);
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("프로그램을 종료합니다.", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(10);
		assertFalse(ask.isShowing());
		assertFalse(menu.isFinishing());

		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(10);
		assertNull(app.mp);
		// Finishing is expected to come from a timer thread, so the test polls in real time, up to
		// 80 times 100 ms, instead of idling the looper.
		for (int i = 0; i < 80 && !menu.isFinishing(); i++) Thread.sleep(100);
		assertTrue(menu.isFinishing());
		// Destroying the menu should cancel its timer; a cancelled java.util.Timer throws
		// IllegalStateException on schedule, which the reflection below checks.
		screen.destroy();  // the finish timer ends with the menu
		Field timer = OurClockActivity.class.getDeclaredField("timer");
		timer.setAccessible(true);
		assertThrows(IllegalStateException.class, () -> ((Timer) timer.get(menu)).schedule(new TimerTask() {
			public void run() {}
		}, 0));
	}

	@Test
	public void volumeKeysChangeTheMusicStream() {
		for (android.app.Activity screen : new android.app.Activity[] { openMenu(),
				Robolectric.buildActivity(clockPlayActivity.class).setup().get(),
				Robolectric.buildActivity(gamePlayActivity.class).setup().get() }) {
			AudioManager audio = screen.getSystemService(AudioManager.class);
			// Starting from 5, each volume key should move STREAM_MUSIC by one step on all three
			// screens.
			audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
			screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
			assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
			screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
			assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		}
	}
}
