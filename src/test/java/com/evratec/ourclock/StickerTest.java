/*
 * Checks the sticker screen against the point total it reads from funnyCounting: crowns, openable
 * pages, stamp buttons and placed stamps, whether placed stamps survive a reopen, and the history
 * tab built from AppDBHandler rows. open stores the points before each screen is built.
 */
package com.evratec.ourclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.media.SoundPool;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The sticker board. */
@RunWith(RobolectricTestRunner.class)
public class StickerTest {
	/**
	 * The preferences that the quiz and menu write the point total to.
	 */
	private final SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("funnyCounting", 0);
	private ActivityController<sticker> board;

	private sticker open(int points) {
		saved.edit().putInt("point", points).commit();
		board = Robolectric.buildActivity(sticker.class).setup();
		return board.get();
	}

	/**
	 * Builds ids such as btn_st01 from a prefix and a two-digit number, since the layout numbers
	 * them from 01.
	 */
	private static int id(String name, int n) {
		return RuntimeEnvironment.getApplication().getResources().getIdentifier(
				name + utils.pad(n), "id", "com.evratec.ourclock");
	}

	/** How many of the twelve stamp buttons show, and how many stamps are placed on the page. */
	private static int[] buttonsAndPlaced(sticker screen) {
		int[] counts = new int[2];
		// A stamp counts as placed when its background came from stamp_bg02; counts[0] is visible
		// buttons and counts[1] placed stamps.
		for (int i = 1; i <= 12; i++) {
			if (screen.findViewById(id("btn_st", i)).getVisibility() == View.VISIBLE) counts[0]++;
			if (ClockPlayTest.resId(screen.findViewById(id("Stamp", i)).getBackground()) == R.drawable.stamp_bg02) counts[1]++;
		}
		return counts;
	}

	@Test
	public void crownsPagesAndStampsComeFromThePoints() throws Exception {
		// 2530 points: 2 crowns, 130 left over, so pages 1 and 2 open and 13 stamps earned.
		sticker screen = open(2530);
		// Crowns 1 and 2 show, and only their page lines get click listeners.
		for (int i = 1; i <= 10; i++) {
			assertEquals(i <= 2 ? View.VISIBLE : View.GONE, screen.findViewById(id("icon_crown", i)).getVisibility());
			assertEquals(i <= 2, screen.findViewById(id("btn_line", i)).hasOnClickListeners());
		}
		// Only one stamp button shows before a page line is opened.
		assertEquals(1, buttonsAndPlaced(screen)[0]);

		// Placing the stamp hides its button, shows stamp02 and plays sticker_ok through the
		// SoundPool of the private snd object.
		screen.findViewById(R.id.btn_st01).performClick();
		assertEquals(View.GONE, screen.findViewById(R.id.btn_st01).getVisibility());
		assertEquals(R.drawable.stamp02, shadowOf(((ImageView) screen.findViewById(R.id.Stamp01)).getDrawable()).getCreatedFromResId());
		Field snd = sticker.class.getDeclaredField("snd"), pool = snd.class.getDeclaredField("soundpool");
		snd.setAccessible(true);
		pool.setAccessible(true);
		assertTrue(shadowOf((SoundPool) pool.get(snd.get(screen))).wasResourcePlayed(R.raw.sticker_ok));

		screen.findViewById(R.id.btn_line01).performClick();
		assertEquals(12, buttonsAndPlaced(screen)[0]);
		screen.findViewById(R.id.btn_home).performClick();
		assertEquals(OurClockActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		board.pause().stop().destroy();

		// placed stamps are kept while the crowns stay the same
		int[] counts = buttonsAndPlaced(open(2530));
		// Reopened with the same points, no button shows and the one placed stamp remains.
		assertEquals(0, counts[0]);
		assertEquals(1, counts[1]);
		board.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(board.get().isFinishing());
		board.pause().stop().destroy();

		// and start again when a crown is added
		counts = buttonsAndPlaced(open(2530 + 1200));
		// 1200 more points add a crown, so the board should start over with one button and no
		// stamps placed.
		assertEquals(1, counts[0]);
		assertEquals(0, counts[1]);
	}

	@Test
	public void tabsSwitchToTheHistoryOfEarnedStickers() {
		AppDBHandler db = new AppDBHandler(RuntimeEnvironment.getApplication());
		// Adds one visit row and one quiz row; the list is expected to show the quiz row first
		// with score 2, then the visit with 1.
		db.insertOnce();
		db.insertAmsan(1, 2);
		sticker screen = open(0);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.sticker_many).getVisibility());
		screen.findViewById(R.id.bt_tab_how).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.sticker_how).getVisibility());
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.sticker_many).getVisibility());

		ListView history = screen.findViewById(R.id.gridview);
		ListAdapter rows = history.getAdapter();
		assertEquals(2, rows.getCount());
		String[] titles = { "시계게임", "방문 스티커" };
		String[] scores = { "2", "1" };
		for (int i = 0; i < 2; i++) {
			View row = rows.getView(i, null, history);
			assertEquals(titles[i], ((TextView) row.findViewById(R.id.title)).getText().toString());
			assertEquals(scores[i], ((TextView) row.findViewById(R.id.jumsu)).getText().toString());
			assertFalse(((TextView) row.findViewById(R.id.date)).getText().toString().isEmpty());
		}
		screen.findViewById(R.id.bt_tab_many).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.sticker_many).getVisibility());
	}
}
