/*
 * Runs the main menu screen. Its buttons play a click effect and start other screens, and onCreate
 * also preloads sounds, grants the daily visit sticker and binds the banner ad. Pressing back asks
 * before exiting. On yes it stops the effects, requests an interstitial ad and schedules a timer,
 * and either the ad closing or the timer firing finishes the screen. onDestroy cancels that timer.
 */
package com.evratec.ourclock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.admixer.AdInfo;
import com.admixer.InterstitialAd;
import com.admixer.InterstitialAdListener;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the interstitial listener itself, so the exit dialog can register this activity as
 * the ad's callback.
 */
public class OurClockActivity extends Activity implements InterstitialAdListener {
	
	private ImageButton btn_play;
	private ImageButton btn_game;
	private ImageButton btn_sticker;
	private ImageButton btn_comm;
	private ImageButton btn_setting;
	
	private Activity activity;
	private AD_rotate ad;
	
	/**
	 * Shared by DialogExit, which schedules the finish task, and onDestroy, which cancels it.
	 */
	private Timer timer = new Timer();   
	

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Display dplay = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        @SuppressWarnings("unused")
		int g_Width = dplay.getWidth();
        @SuppressWarnings("unused")
		int g_Height = dplay.getHeight();
        
		setContentView(R.layout.main);		
		
		btn_play = (ImageButton)findViewById(R.id.btn_play);
		btn_play.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				utils.clickEvent(getBaseContext());
				Intent menuIntent = new Intent(getBaseContext(), clockPlayActivity.class);
				// A new-task flag is needed because the start goes through the base context rather
				// than an Activity context.
				menuIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getBaseContext().startActivity(menuIntent);				
				
				// Play, game, sticker and setting all close the menu after starting their screen,
				// so the new screen replaces it.
				finish();
			}
			
		});		
		
		btn_game = (ImageButton)findViewById(R.id.btn_game);
		btn_game.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				utils.clickEvent(getBaseContext());
				Intent menuIntent = new Intent(getBaseContext(), gamePlayActivity.class);
				menuIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getBaseContext().startActivity(menuIntent);
				
				finish();
			}
		});		
		
		btn_sticker = (ImageButton)findViewById(R.id.btn_sticker);
		btn_sticker.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				utils.clickEvent(getBaseContext());
				Intent menuIntent = new Intent(getBaseContext(), sticker.class);
				menuIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getBaseContext().startActivity(menuIntent);
				
				finish();
			}
		});
		
		btn_comm = (ImageButton)findViewById(R.id.btn_comm); 
		// Unlike the other buttons it does not call finish, so the menu stays under the community
		// page.
		btn_comm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				utils.clickEvent(getBaseContext());
				Intent menuIntent = new Intent(getBaseContext(), web_page.class);
				// web_page receives the page address as "url" and the screen kind as "type".
				menuIntent.putExtra("url", "http://board.example/api/app_board/board.php?project=ourclock");
				menuIntent.putExtra("type", "community");  // 커뮤니티
				menuIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getBaseContext().startActivity(menuIntent);
			}
		});
		
		btn_setting = (ImageButton)findViewById(R.id.btn_setting);
		btn_setting.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				utils.clickEvent(getBaseContext());
				Intent menuIntent = new Intent(getBaseContext(), setting.class);
				menuIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getBaseContext().startActivity(menuIntent);
				
				finish();
			}
		});		
		
        ((ourclock) this.getApplication()).prepareMP3(this);  // mp3 미리 읽어놓음        
        // insertOnce opens and closes its own database, and repeats within a day add nothing.
        new AppDBHandler(this).insertOnce();  // 하루 한 번 방문 스티커
        // Created after setContentView, since AD_rotate looks up the ad view in this layout.
        ad = new AD_rotate(this);
        // Lets the dialog's anonymous listeners reach this activity as context, application owner
        // and ad listener.
        activity = this;

	}
	
	/**
	 * Null means no interstitial is in progress, and DialogExit only starts a new one in that
	 * state.
	 */
	InterstitialAd interstialAd;
	
	/**
	 * Closing the ad ends the screen, which is one of two exit paths besides the timer.
	 */
	public void onInterstitialAdClosed(InterstitialAd interstitial) { 
         interstialAd = null; 
         finish();
	} 
	
	/**
	 * Clearing the field lets a later yes in the exit dialog request a new ad.
	 */
	public void onInterstitialAdFailedToReceive(int errorCode, String message, InterstitialAd interstitial) { 
	      interstialAd = null; 
	}
	public void onInterstitialAdReceived(String message, InterstitialAd interstitial) { 
		   interstialAd = null; 
	}
	public void onInterstitialAdShown(String message, InterstitialAd interstitial) { 
            
	} 
	
	/**
	 * Builds a non-cancelable yes/no dialog, so only the two buttons dismiss it.
	 */
	private  void DialogExit(){
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
	    alt_bld.setMessage("프로그램을 종료합니다.").setCancelable(false)
	    .setPositiveButton("예", new DialogInterface.OnClickListener() { 
	    	public void onClick(DialogInterface dialog, int id) {
	    		   		
	    		((ourclock) activity.getApplication()).closeMP3();	  // 효과음 종료 
	    		
		          // Skips a second ad request and a second timer while one is already pending.
		          if(interstialAd == null) { 
		        	  
		        	   String admixerKey = getString(R.string.admixer_key);
						
					   AdInfo adInfo = new AdInfo(admixerKey);
					   adInfo.setInterstitialTimeout(0);    // 광고 타임아웃 시간
					   adInfo.setUseRTBGPSInfo(true);       // gps 정보를 전송할 것인지 여부
					   adInfo.setMaxRetryCountInSlot(-1);   // 광고 로딩 실패시 광고를 다시 요청하는 횟수.
					   adInfo.setTestMode(false);
					   interstialAd = new InterstitialAd(activity); 
					   interstialAd.setAdInfo(adInfo,activity);
					   // The cast holds because this class implements InterstitialAdListener.
					   interstialAd.setInterstitialAdListener((InterstitialAdListener)activity); 
					   interstialAd.startInterstitial(); 
								             	
					   // First fires 5000 ms after scheduling and then every 5000 ms, calling
					   // finish on each run until onDestroy cancels the timer, so the screen
					   // closes even if the ad never shows or closes.
					   timer.schedule(new FinishTimeTask(), 5000, 5000); // 5초 후 부터 5000 마다  	
		        }            
	    	}
	    }).setNegativeButton("아니오", new DialogInterface.OnClickListener() {   // 창닫기 버튼
	    	public void onClick(DialogInterface dialog, int id) {   // 버튼 OnClickListener 등록. 
	    		// Only the dialog closes and the menu stays open.
	    		dialog.cancel();
	    	}
	    });   
	        
	    AlertDialog alert = alt_bld.create();         
	    alert.setTitle(R.string.app_name);

	    alert.setIcon(R.drawable.icon);
	    
	    alert.show();
	}
	
		@Override
		protected void onDestroy() {	
			
			timer.cancel();  // the exit timer stops with the screen
			System.gc();			  // 가비지 컬렉션 실행시킨다 
		
			super.onDestroy();
		}   
	
		/**
		 * Runs on the Timer's own background thread, not the UI thread.
		 */
		class FinishTimeTask extends TimerTask
		{
			public void run() {
				
				finish();   // 자신의 activity를 죽인다.				
			}				
		} 
	    
	  // 볼륨 조절
	    public boolean onKeyDown(int keyCode, KeyEvent event){
	    	
	    	// Back skips super.onKeyDown and only opens the exit dialog.
	    	switch (keyCode){
	    	
	    	case KeyEvent.KEYCODE_BACK:
		   	     DialogExit();
	    	break;
	    	
	    	case(KeyEvent.KEYCODE_VOLUME_UP): {
	    		AudioManager mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
	    		mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
	    		// Volume keys change the music stream, which is the one SoundManager plays on, and
	    		// return true to mark the key as handled.
	    		return true;
	    	}
	    	case(KeyEvent.KEYCODE_VOLUME_DOWN): {		
		    		AudioManager mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		    		mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
	    		return true;
	    	}
	    		
	    	default:
	    	    // The result of super.onKeyDown is ignored, and the method still returns false for
	    	    // these keys.
	    	    super.onKeyDown(keyCode,event);
	    	}
	    	return false;
	    	}

}
