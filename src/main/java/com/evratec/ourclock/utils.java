package com.evratec.ourclock;

import android.content.Context;

/**
 * Small helpers shared by the screens: two-digit numbers, the screen class that picks a layout,
 * and the effects played through SoundManager.
 */
public class utils {
	private static SoundManager clickSounds;
	private static SoundManager gameSounds;

	public static String pad(int c) {
		// For example pad(7) gives "07" and pad(12) gives "12".
		return c < 10 ? "0" + c : String.valueOf(c);
	}

	/**
	 * "WSVGA" for 1024x600 screens and larger, "HVGA" for 480x320 and smaller, "WVGA" between.
	 */
	public static String getDiviceDisplay(int width, int height) {
		// Orientation does not matter: 600x1024 and 1024x600 both give "WSVGA", while 800x480
		// gives "WVGA" because its long side is over 480.
		int longSide = Math.max(width, height);
		int shortSide = Math.min(width, height);
		if (longSide >= 1024 && shortSide >= 600) return "WSVGA";
		if (longSide <= 480 && shortSide <= 320) return "HVGA";
		return "WVGA";
	}

	// 버튼 클릭음
	public static void clickEvent(Context ctx) {
		// Built once and kept in a static field for the process, so it holds the application
		// context rather than a screen.
		if (clickSounds == null) {
			clickSounds = new SoundManager(ctx.getApplicationContext());
			clickSounds.create();
			clickSounds.load(0, R.raw.btn_snd);
		}
		clickSounds.playSound(0);
	}

	// 게임 효과음: 1 정답
	public static void initSound(Context ctx) {
		// Index 1 is the right-answer clip, matching the comment above.
		gameSounds = new SoundManager(ctx.getApplicationContext());
		gameSounds.create();
		gameSounds.load(1, R.raw.ok);
	}

	public static void clickSound(Context ctx, int index) {
		// Plays nothing before initSound has run or after finishSound.
		if (gameSounds != null) gameSounds.playSound(index);
	}

	public static void finishSound() {
		if (gameSounds != null) gameSounds.destroy();
		gameSounds = null;
	}
}
