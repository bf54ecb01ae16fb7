package com.evratec.ourclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app as Android does: the manifest's launcher activity, through the Application class.
 * Prints the activity that is showing and writes target/screenshot.png; with -Dpress=<menu button id>
 * it first presses that button and shows the screen it opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

	/** Starts the activity an intent names, as Android would, and lets the main looper run a second. */
	private static Activity show(Intent intent) throws ClassNotFoundException {
		// The activity class is read from the intent's component, so the intent must be explicit;
		// asSubclass throws if the named class is not an Activity.
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup runs create, start, resume and visibility, so the window is laid out and has a
		// size for the screenshot.
		Activity shown = Robolectric.buildActivity(screen, intent).setup().get();
		// A second of main-looper time lets posted and briefly delayed work run before the screen
		// is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return shown;
	}

	@Test
	public void launcherOpensTheMainMenu() throws Exception {
		// Robolectric has no audio decoder: it is told each clip's length.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		Context app = RuntimeEnvironment.getApplication();
		// The launcher activity is resolved from the manifest, so a change of launcher is
		// exercised without editing this test.
		Activity shown = show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		String press = System.getProperty("press");  // a menu button's id, such as btn_setting
		if (press != null) {
			// The property is looked up as an id name in this package, so it is given without the
			// R.id prefix.
			shown.findViewById(app.getResources().getIdentifier(press, "id", app.getPackageName())).performClick();
			// The click only records the intent it starts; show() then launches that screen.
			shown = show(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		}
		System.out.println("Showing: " + shown.getClass().getName() + " in " + app.getClass().getName());

		View screen = shown.getWindow().getDecorView();
		// Real pixels come from the NATIVE graphics mode set on the class.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		// The target directory must already exist, because FileOutputStream does not create
		// directories.
		try (FileOutputStream out = new FileOutputStream(new File("target", "screenshot.png"))) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		// Once a button has been pressed, a different screen is showing, so the menu checks below
		// do not apply.
		if (press != null) return;
		assertEquals(OurClockActivity.class, shown.getClass());
		assertEquals(ourclock.class, app.getClass());
		for (int id : new int[] { R.id.btn_play, R.id.btn_game, R.id.btn_sticker, R.id.btn_comm, R.id.btn_setting }) {
			assertNotNull(shown.findViewById(id));
			assertEquals(View.VISIBLE, shown.findViewById(id).getVisibility());
		}
	}
}
