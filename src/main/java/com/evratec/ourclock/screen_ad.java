/*
 * Shows an ad screen with one of five random images on its button, then ends the app two seconds
 * later or as soon as the button is tapped. During onCreate it fetches a version string from the
 * server, compares it as a decimal number with the installed versionName and, when the server's is
 * higher, posts a notification whose tap opens market_go. The notification id comes from the
 * POPUP_NUM resource, which market_go cancels.
 */
package com.evratec.ourclock;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class screen_ad extends Activity {
	
	private NotificationManager mNM;
	private RelativeLayout layout;
	
	private String VERSION_URL = "";
	private String UPDATE_MSG = "";
	public int POPUP_NUM = 0;
	
	private ImageButton btn_close;
	
	Handler mHandler = new Handler();
	/**
	 * Finishes the activity and ends the whole process, whether run by the timer or by the button.
	 */
	Runnable r = new Runnable() {
		public void run() {
			finish();
			System.exit(0);
		}
	};	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.screen_ad);
		// Runs r after 2000 ms even if the button is never tapped.
		mHandler.postDelayed(r, 2000);

		VERSION_URL = this.getBaseContext().getString(R.string.VERSION_URL);
		UPDATE_MSG = this.getBaseContext().getString(R.string.UPDATE_MSG);
		POPUP_NUM = Integer.parseInt(this.getBaseContext().getString(R.string.POPUP_NUM));		

		mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		
		btn_close = (ImageButton)findViewById(R.id.btn_close);
		double rx = Math.random();
		// Math.random() is in [0,1), so c is 1 to 5 and exactly one branch sets the image.
		int c = 1+(int)(rx*5);
		if(c==1){
			btn_close.setBackgroundResource(R.drawable.app_add01);
		}else if(c==2){
			btn_close.setBackgroundResource(R.drawable.app_add02);
		}
		else if(c==3){
			btn_close.setBackgroundResource(R.drawable.app_add03);
		}else if(c==4){
			btn_close.setBackgroundResource(R.drawable.app_add04);
		}else if(c==5){
			btn_close.setBackgroundResource(R.drawable.app_add06);
		}
		
		btn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mHandler.post(r);
			}
		});

		// Runs synchronously, so onCreate does not return until the server request completes or
		// fails.
		version_check();
	}
	
	public void version_check(){
		String S_Version = getVersionServer();
		String App_Version = getVersionName();
		// An empty result means no usable reply; otherwise both strings are parsed as floats, e.g.
		// installed "1.2" and server "1.3" posts the notice.
		if(!"".equals(S_Version)) {
			float nowV = Float.parseFloat(App_Version);
			float newV = Float.parseFloat(S_Version);
			if(nowV < newV) showUpdateNotification(POPUP_NUM ,UPDATE_MSG);
		}
	}
	
	private void showUpdateNotification(int noticeid, String msg)
	{
		CharSequence text = getText(R.string.app_name);
		Intent intent = new Intent(getBaseContext(), market_go.class);

		Notification notification = new Notification(R.drawable.icon, text, System.currentTimeMillis());
		
		// Request code and notification id are both POPUP_NUM; the intent targets market_go.
		PendingIntent contentIntent = PendingIntent.getActivity(this, noticeid, intent, 0);
		notification.setLatestEventInfo(this, msg, text, contentIntent);
		
		mNM.notify(noticeid, notification);
	}
	
	/**
	 * Returns null if the package lookup fails.
	 */
	public String getVersionName(){
		String s = null;
		try {
		    PackageInfo pi = getBaseContext().getPackageManager().getPackageInfo(getBaseContext().getPackageName(), 0);
		    s = pi.versionName;
		} catch(PackageManager.NameNotFoundException e){}
		return s;
	}
	public String getVersionServer() {
		String ret = "";

		try {
			ret = socket_utils.http2socket_Quick(VERSION_URL);
			// Replies longer than 32 characters are discarded as not being a version; on any
			// caught exception the value returned is whatever ret held when it was thrown.
			if (ret.length() > 32) ret = "";
			else Log.e("version", ret);
		} catch (SocketTimeoutException e) {
			Log.e("SocketTimeoutException", e.toString());
		} catch (UnknownHostException e) {
			Log.e("UnknownHostException", e.toString());
		} catch (IOException e) {
			Log.e("IOException", e.toString());
			e.printStackTrace();
		} catch (NumberFormatException e) {
			Log.e("NumberFormatException", e.toString());
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("version error", e.toString());
		}

		return ret;
	}
}
