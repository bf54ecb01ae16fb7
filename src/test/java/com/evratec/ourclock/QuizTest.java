/*
 * Plays gamePlayActivity through its two pages: on page one the right choice must match the clock,
 * and on page two the clock must be set to the shown time. Each right answer scores 10 points, and
 * the tests check the score text, the choice backgrounds, the sound and what is saved on leaving.
 */
package com.evratec.ourclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The two quiz pages and the saved score. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {
	/**
	 * The four answer views of page one.
	 */
	private static final int[] CHOICES = { R.id.txt_dap1, R.id.txt_dap2, R.id.txt_dap3, R.id.txt_dap4 };
	private ActivityController<gamePlayActivity> quiz;
	private gamePlayActivity screen;
	private kidsView clock;

	@Before
	public void setUp() {
		quiz = Robolectric.buildActivity(gamePlayActivity.class).setup();
		screen = quiz.get();
		clock = screen.findViewById(R.id.kidsView01);
	}

	private String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private void click(int id) {
		screen.findViewById(id).performClick();
	}

	private int background(int id) {
		return ClockPlayTest.resId(screen.findViewById(id).getBackground());
	}

	/** The choice that shows the clock's time; the question is asked again while two choices show it. */
	private int rightChoice() {
		// Compares each choice with the clock as zero-padded hh:mm; if no choice or more than one
		// matches, next1 then next2 should bring a new question, so the loop repeats until exactly
		// one matches.
		while (true) {
			String time = utils.pad(clock.getHour()) + ":" + utils.pad(clock.getMinute());
			int found = -1, count = 0;
			for (int id : CHOICES) if (text(id).equals(time)) { found = id; count++; }
			if (count == 1) return found;
			click(R.id.btn_next1);
			click(R.id.btn_next2);
		}
	}

	private void answerPageOneRight() {
		click(rightChoice());
		click(R.id.btn_correct1);
		// next1 and next2 go to page two and back to page one, which brings a new question.
		click(R.id.btn_next1);
		click(R.id.btn_next2);
	}

	@Test
	public void pageOneRightAnswerScoresAPointWithItsSound() throws Exception {
		assertEquals(0, clock.getAmPm());
		int right = rightChoice();
		click(right);
		assertEquals(R.drawable.qz_bg2, background(right));
		click(R.id.btn_correct1);
		assertEquals("10점", text(R.id.txt_grade));
		assertEquals("0개", text(R.id.txt_sticker));
		assertTrue(shadowOf(MenuTest.pool("gameSounds")).wasResourcePlayed(R.raw.ok));
		// one answer per question
		click(R.id.btn_correct1);
		assertEquals("10점", text(R.id.txt_grade));
	}

	@Test
	public void pageOneWrongOrNoAnswerShowsTheRightChoice() {
		for (boolean pick : new boolean[] { true, false }) {
			int right = rightChoice();
			// Any choice other than the right one; the second pass leaves it unpicked to test no
			// answer at all.
			int wrong = right == CHOICES[0] ? CHOICES[1] : CHOICES[0];
			if (pick) click(wrong);
			click(R.id.btn_correct1);
			assertEquals("0점", text(R.id.txt_grade));
			assertEquals(R.drawable.qz_bg2, background(right));
			assertEquals(R.drawable.qz_bg, background(wrong));
			// After grading, clicking another choice should not move the highlight.
			click(wrong);
			assertEquals(R.drawable.qz_bg2, background(right));
			click(R.id.btn_next1);
			click(R.id.btn_next2);
		}
	}

	private int target(int id) {
		return Integer.parseInt(text(id));
	}

	@Test
	public void pageTwoRightWhenHourMinuteAndAmPmAllMatch() {
		ViewFlipper flipper = screen.findViewById(R.id.flipper);
		click(R.id.btn_next1);
		assertEquals(1, flipper.getDisplayedChild());
		int hour = target(R.id.txt_hour), minute = target(R.id.txt_minute);
		// 1 for the pm image, 0 otherwise, matching getAmPm.
		int ampm = ClockPlayTest.resId(screen.findViewById(R.id.ampm).getBackground()) == R.drawable.pm ? 1 : 0;
		// Sets the minute to 5 so each full turn 5, 20, 35, 50, 5 crosses 12 once and advances the
		// hour.
		ClockPlayTest.drag(clock, 5);
		// 24 turns cover every hour on both sides of noon, so the loop stops at the target hour
		// and am or pm.
		for (int turns = 0; turns < 24 && (clock.getHour() != hour || clock.getAmPm() != ampm); turns++) ClockPlayTest.drag(clock, 5, 20, 35, 50, 5);
		// Capping at 20 and 35 keeps the drag from 5 to the target in order without passing 12;
		// for minute 10 it goes 5, 10, 10, 10.
		ClockPlayTest.drag(clock, 5, Math.min(minute, 20), Math.min(minute, 35), minute);
		assertEquals(minute, clock.getMinute());
		click(R.id.btn_correct2);
		assertEquals("10점", text(R.id.txt_grade));
		click(R.id.btn_next2);
		assertEquals(0, flipper.getDisplayedChild());
	}

	@Test
	public void pageTwoWrongMovesTheClockToTheTarget() {
		click(R.id.btn_next1);
		int hour = target(R.id.txt_hour), minute = target(R.id.txt_minute);
		// Makes the answer wrong by adding an hour when the clock already shows the target.
		if (clock.getHour() == hour && clock.getMinute() == minute) ClockPlayTest.drag(clock, 5, 20, 35, 50, 5);
		click(R.id.btn_correct2);
		assertEquals("0점", text(R.id.txt_grade));
		assertEquals(hour, clock.getHour());
		assertEquals(minute, clock.getMinute());
		// the frozen clock ignores touches
		ClockPlayTest.drag(clock, 30, 45);
		assertEquals(minute, clock.getMinute());
	}

	@Test
	public void leavingSavesWholeTensOnlyFromTenRightAnswers() {
		// Nine right answers make 90 points, less than one sticker's 100, so the saved point total
		// stays 0.
		for (int i = 0; i < 9; i++) answerPageOneRight();
		assertEquals("90점", text(R.id.txt_grade));
		quiz.pause().stop().destroy();
		assertEquals(0, RuntimeEnvironment.getApplication().getSharedPreferences("funnyCounting", 0).getInt("point", 0));

		setUp();
		// 23 answers make 230 points and 2 stickers; the saved total is expected to be 20, with
		// one history row holding 1 and 2.
		for (int i = 0; i < 23; i++) answerPageOneRight();
		assertEquals("2개", text(R.id.txt_sticker));
		click(R.id.btn_home1);
		assertTrue(screen.isFinishing());
		quiz.pause().stop().destroy();
		assertEquals(20, RuntimeEnvironment.getApplication().getSharedPreferences("funnyCounting", 0).getInt("point", 0));
		AppDBHandler db = new AppDBHandler(screen);
		Cursor rows = db.getAmsanList();
		assertEquals(1, rows.getCount());
		rows.moveToFirst();
		assertEquals(1, rows.getInt(2));
		assertEquals(2, rows.getInt(3));
		rows.close();
		db.close();
	}
}
