/*
 * Shows the settings screen: a toggle that stores the background music flag, the installed and
 * server-reported version numbers, and buttons that open web pages, a market search or the main
 * clock screen. Everything is wired in onCreate, which also fetches the server version
 * synchronously before the screen finishes setting up. The music flag is written to the "ourclock"
 * preferences as the user toggles it. onDestroy reads it back to either restart or stop the
 * application's MP3 playback, so the choice takes effect when this screen closes.
 */
package com.evratec.ourclock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

public class setting extends Activity {
	/**
	 * Opened in onCreate and read again in onDestroy, so both ends use the same "ourclock"
	 * preferences.
	 */
	SharedPreferences sp = null;
	private ToggleButton btn_biv;
	private String isBiv = "";
	private TextView txt_version_text;
	private ImageButton btn_other;
	private ImageButton btn_develope;
	private ImageButton btn_notice;
	private ImageButton btn_back;
	private AD_rotate ad;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);

		// Preferences file "ourclock" holds the background music flag "isBive" as the string "1" or
		// "0"; sticker and sound data live in "funnyCounting".
		sp = getSharedPreferences("ourclock", MODE_PRIVATE);

		btn_back = (ImageButton) findViewById(R.id.btn_back);
		// Starts the main clock screen in a new task and finishes this one; the hardware back key
		// takes the same path in onKeyDown.
		btn_back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				utils.clickEvent(getBaseContext());
				Intent intent = new Intent(getBaseContext(),
						OurClockActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getBaseContext().startActivity(intent);
				setting.this.finish();

			}
		});

		btn_biv = (ToggleButton) findViewById(R.id.VibToggleButton);
		// The listener is attached before the stored value is applied below, so if the toggle
		// starts unchecked, setChecked(true) fires it, playing the click feedback and writing "1"
		// again.
		btn_biv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				SharedPreferences.Editor editor;
				utils.clickEvent(getBaseContext());
				editor = sp.edit();
				if (isChecked) {
					editor.putString("isBive", "1");
				} else {
					editor.putString("isBive", "0");
				}
				// commit writes synchronously, so the value onDestroy reads is the one last chosen
				// here.
				editor.commit();
			}
		});

		// An unset flag defaults to "1", so music shows as on until the user turns it off.
		isBiv = sp.getString("isBive", "1");
		if ("1".equals(isBiv)) {
			btn_biv.setChecked(true);
		}

		txt_version_text = (TextView) findViewById(R.id.txt_version_text);

		// getVersionName yields "" if the package lookup fails; getVersionServer returns "" on any
		// exception or null reply, so an empty server result falls through to the fallback label
		// below.
		String nowVer = getVersionName(this).trim();
		String newVer = getVersionServer(this).trim();
		if (newVer == null || "".equals(newVer)) {
			newVer = "알수 없음";
		}
		try {
			txt_version_text.setText("설치버전 :" + nowVer + " / 최신버전 :" + newVer);
		} catch (Exception e) {
			Log.e("setting", "" + e.toString());
		}

		btn_develope = (ImageButton) findViewById(R.id.btn_develope1);
		// The developer and notice buttons both open web_page with a "url" extra and a "type"
		// extra that differs only as "request" or "notice".
		btn_develope.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				utils.clickEvent(getBaseContext());
				Intent intent = new Intent(getBaseContext(), web_page.class);
				intent.putExtra("url",
						"http://mobile.vendor.example/api/dev_board/dev.php?project=ourclock");
				intent.putExtra("type", "request");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getBaseContext().startActivity(intent);
			}
		});

		btn_notice = (ImageButton) findViewById(R.id.btn_notice1);
		btn_notice.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				utils.clickEvent(getBaseContext());
				Intent intent = new Intent(getBaseContext(), web_page.class);
				intent.putExtra("url",
						"http://mobile.vendor.example/api/app_notice/notice.php?project=ourclock");
				intent.putExtra("type", "notice");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getBaseContext().startActivity(intent);
			}
		});

		btn_other = (ImageButton) findViewById(R.id.btn_other);
		// Opens a market search through ACTION_VIEW with no click sound; if no app handles the
		// intent, startActivity throws ActivityNotFoundException.
		btn_other.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Uri uri = Uri
						.parse("https://market.android.com/search?q=pub:examplepublisher");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		
		ad = new AD_rotate(this);

	}

	/**
	 * Returns the versionName from the package manager for this package, or "" when the package is
	 * not found.
	 */
	public static String getVersionName(Context context) {
		String s = "";

		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			s = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}

		return s;
	}

	/**
	 * Network or parse failures are swallowed, and a null reply becomes "", so callers can trim
	 * the result without a null check.
	 */
	public static String getVersionServer(Context context) {
		String ret = "";
		try {
			String ConnectUrl = "http://mobile.vendor.example/api/ourclock/version.php";
			ret = socket_utils.http2socket(ConnectUrl);

		} catch (Exception e) {
			e.printStackTrace();
		}
		if (ret == null) {
			ret = "";
		}
		return ret;
	}

	/**
	 * Back returns to the main clock screen and finishes this activity; other keys go to the
	 * default handler, but the method returns false in both cases.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(getBaseContext(),
					OurClockActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getBaseContext().startActivity(intent);
			setting.this.finish();

		} else {
			super.onKeyDown(keyCode, event);
		}

		return false;

	}

	/**
	 * Only an exact "1" restarts music, by closing and then preparing the MP3 with this activity
	 * as context; any other value, including an unset key read as "", just stops it. The cast
	 * requires the application class to be ourclock.
	 */
	protected void onDestroy() {
		this.isBiv = this.sp.getString("isBive", "");
		if ("1".equals(this.isBiv)) {
			((ourclock) getApplication()).closeMP3();
			((ourclock) getApplication()).prepareMP3(this);
    }
		else{
			((ourclock) getApplication()).closeMP3();
		}
		System.gc();
		super.onDestroy();
	}
	

	
}
