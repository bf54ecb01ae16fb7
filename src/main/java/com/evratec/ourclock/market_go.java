/*
 * Clears the update notification whose id is the POPUP_NUM string resource, opens this package's
 * market page through an ACTION_VIEW intent and finishes at once, so the activity serves only as
 * the target of that notification.
 */
package com.evratec.ourclock;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class market_go extends Activity {
	
	private NotificationManager mNM;
	private Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.intro);
		context = this.getBaseContext();		
		mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Uses the same id screen_ad posts the notification under.
		mNM.cancel(Integer.parseInt(getBaseContext().getString(R.string.POPUP_NUM)));
		
		Uri uri = Uri.parse("https://market.android.com/details?id="+ context.getPackageName());
		
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
		finish();
	}
}
