/*
 * Drives clockPlayActivity under Robolectric: touch and drag send touches at clock angles through
 * the window, and each test checks the digits, backgrounds, hour roll-over or clip the screen
 * shows in return. playing() and clip() name clips by their file offset so they can be compared.
 * touch, drag and resId are static because QuizTest and StickerTest reuse them.
 */
package com.evratec.ourclock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The clock screen, the time read aloud in Korean and English, and the clock's touch rules. */
@RunWith(RobolectricTestRunner.class)
public class ClockPlayTest {
	private clockPlayActivity screen;
	private kidsView clock;

	@Before
	public void setUp() {
		// Each clip reports 200 ms, so the readings below move to their next clip after each 200
		// ms idle.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		// Names a file-descriptor source by its offset, the same name clip() builds for a raw id,
		// so playing() and clip() can be compared.
		DataSource.setFileDescriptorTransform((fd, offset) -> "clip@" + offset);
		screen = Robolectric.buildActivity(clockPlayActivity.class).setup().get();
		clock = screen.findViewById(R.id.kidsView01);
	}

	/**
	 * Touches the clock at an angle, in degrees clockwise from 12, 80 px from its centre, through its
	 * window as Android delivers touches.
	 */
	static void touch(View clock, int action, double degrees) {
		int[] at = new int[2];
		clock.getLocationInWindow(at);
		// At 90 degrees on a 300 px view, x is 150 + 80 = 230 and y is 150 - 0 = 150, plus the
		// window offset; y subtracts because screen y grows downward.
		float x = at[0] + Math.round(clock.getWidth() / 2f + 80 * Math.sin(Math.toRadians(degrees)));
		float y = at[1] + Math.round(clock.getHeight() / 2f - 80 * Math.cos(Math.toRadians(degrees)));
		long now = SystemClock.uptimeMillis();
		clock.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		// Lets the main looper run 1 ms so work posted by the touch is done before the next step.
		MenuTest.idle(1);
	}

	/** Drags the minute hand through the given minutes. */
	static void drag(View clock, int... minutes) {
		// One minute is 6 degrees, so minute 15 is 90; the up touch repeats the last minute.
		touch(clock, MotionEvent.ACTION_DOWN, minutes[0] * 6);
		for (int i = 1; i < minutes.length; i++) touch(clock, MotionEvent.ACTION_MOVE, minutes[i] * 6);
		touch(clock, MotionEvent.ACTION_UP, minutes[minutes.length - 1] * 6);
	}

	static int resId(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	private String shown(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private String playing() {
		return shadowOf(MediaPlayerIns.getMusicPlayerIns()).getDataSource().toString();
	}

	private String clip(int rawId) {
		return DataSource.toDataSource("clip@" + screen.getResources().openRawResourceFd(rawId).getStartOffset()).toString();
	}

	@Test
	public void clockOpensAt115PmAndTheMinuteHandSetsTheTime() {
		assertEquals("1", shown(R.id.txt_hour));
		assertEquals("15", shown(R.id.txt_minute));
		assertEquals(R.drawable.pm, resId(screen.findViewById(R.id.ampm).getBackground()));
		assertEquals(R.drawable.day, resId(screen.findViewById(R.id.linearView).getBackground()));
		drag(clock, 15, 30, 40);
		assertEquals("40", shown(R.id.txt_minute));
		assertEquals("1", shown(R.id.txt_hour));
		drag(clock, 40, 50);  // a drag that starts where the last one ended
		assertEquals("50", shown(R.id.txt_minute));

		screen.findViewById(R.id.btn_home).performClick();
		Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(OurClockActivity.class.getName(), home.getComponent().getClassName());
		// A fresh screen checks the back key as well: it should start the menu and finish itself.
		Activity back = Robolectric.buildActivity(clockPlayActivity.class).setup().get();
		back.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(OurClockActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		assertEquals(true, back.isFinishing());
	}

	@Test
	public void theTouchAngleRoundsToAMinuteOnEitherSideOf12() {
		// 45 degrees is 7.5 minutes and is expected to give 8, and 44 is 7.33 and gives 7, but
		// 357.7 is 59.6 and is expected to stay at 59 rather than wrap to 0.
		double[][] angleToMinute = { { 45, 8 }, { 186, 31 }, { 44, 7 }, { 272, 45 }, { 1.2, 0 }, { 90, 15 }, { 357.7, 59 } };
		for (double[] a : angleToMinute) {
			touch(clock, MotionEvent.ACTION_DOWN, a[0]);
			touch(clock, MotionEvent.ACTION_UP, a[0]);
			assertEquals("at " + a[0] + " degrees", (int) a[1], clock.getMinute());
		}
	}

	@Test
	public void dragsAcross12MoveTheHourFlipAmPmAndRepaintTheScenery() {
		// The drag 45, 55, 5 crosses 12 clockwise and is expected to move the hour from 1 to 2;
		// the drag back undoes it.
		drag(clock, 15, 30, 45, 55, 5);
		assertEquals("2", shown(R.id.txt_hour));
		drag(clock, 5, 55);
		assertEquals("1", shown(R.id.txt_hour));

		// From 11:50 a forward crossing should reach 12 and flip pm to am; crossing back returns
		// 11 and pm.
		clock.setTime(11, 50, 1);
		drag(clock, 50, 5);
		assertEquals(12, clock.getHour());
		assertEquals(R.drawable.am, resId(screen.findViewById(R.id.ampm).getBackground()));
		drag(clock, 5, 55);
		assertEquals(11, clock.getHour());
		assertEquals(R.drawable.pm, resId(screen.findViewById(R.id.ampm).getBackground()));

		// From 5:50, reaching 6 should switch both backgrounds to the night images.
		clock.setTime(5, 50, 1);
		drag(clock, 50, 5);
		assertEquals("6", shown(R.id.txt_hour));
		assertEquals(R.drawable.night, resId(screen.findViewById(R.id.linearView).getBackground()));
		assertEquals(R.drawable.clock_night, resId(screen.findViewById(R.id.linearView2).getBackground()));
		drag(clock, 5, 55);
		assertEquals(R.drawable.day, resId(screen.findViewById(R.id.linearView).getBackground()));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theHandsStillDrawWhenTheClockIsMeasuredAgainOrAnotherClockOpens() {
		// Measures the clock again at 300 by 300, then draws both clocks; the test passes if
		// neither draw throws.
		clock.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY));
		View quizClock = Robolectric.buildActivity(gamePlayActivity.class).setup().get().findViewById(R.id.kidsView01);
		for (View each : new View[] { clock, quizClock }) each.draw(new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void koreanReadsAmOrPmWithTheHourThenTheMinute() {
		// Going from 15 back to 5 does not cross 12, so 1:05 pm is expected to read pm01, then
		// m05.
		drag(clock, 15, 5);
		screen.findViewById(R.id.btn_listen_kor).performClick();
		MenuTest.idle(10);
		assertEquals(clip(R.raw.pm01), playing());
		MenuTest.idle(200);
		assertEquals(clip(R.raw.m05), playing());
	}

	@Test
	public void englishReadsTheHourTheMinuteThenAmOrPm() {
		// The opening 1:15 pm reads e1, e15, then epm.
		screen.findViewById(R.id.btn_listen_eng).performClick();
		MenuTest.idle(10);
		assertEquals(clip(R.raw.e1), playing());
		MenuTest.idle(200);
		assertEquals(clip(R.raw.e15), playing());
		MenuTest.idle(200);
		assertEquals(clip(R.raw.epm), playing());
	}
}
