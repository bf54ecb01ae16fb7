/*
 * Shows an interactive clock face and reads its current time aloud as Korean or English audio
 * clips. The kidsView sends Item messages to mHandler. The handler copies the view's time into the
 * am/pm image, the day or night backgrounds and the hour and minute text. onCreate sets the same
 * widgets once for the starting time of 1:15 pm. Both speak buttons read hour, minute and am/pm
 * back from the view, map them to raw resource names and play the clips one after another on one
 * MediaPlayer from MediaPlayerIns, starting each clip from the previous clip's completion
 * callback.
 */
package com.evratec.ourclock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class clockPlayActivity extends Activity {
	private kidsView myview;
	private  LinearLayout linearView;
	private  LinearLayout linearView2;
	private ImageView ampm;
	private TextView txt_hour;
	private TextView txt_minute;
	private ImageButton	btn_listen_kor;
	private ImageButton	btn_listen_eng;
	private ImageButton	btn_home;
	private Intent intent;
	/**
	 * Position in the English clip chain: 0 while the hour clip plays, 1 while the minute clip
	 * plays, and 2 once the am/pm clip has been queued.
	 */
	private int engcurrentStep =0;
	private AD_rotate ad;
	
	
    /**
     * Created on the main thread during construction, so messages from kidsView are handled on the
     * UI thread, where the views may be changed.
     */
    Handler mHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            // msg.obj must be an Item; any other object throws ClassCastException here.
            Item obj = (Item) msg.obj;
        	// When sunset is 1, only the backgrounds change and the am/pm image is left as it is;
        	// otherwise only the am/pm image changes.
        	if(obj.ampm ==1)  {
        		if(obj.sunset == 1){
        			linearView.setBackgroundDrawable(null);
        			linearView2.setBackgroundDrawable(null);
        			
        			// For pm, hours of 6 and later get the night pair and earlier hours the day
        			// pair, so 7 pm gives night and 3 pm gives day.
        			if(obj.hour >= 6){
        				linearView.setBackgroundDrawable(getResources().getDrawable(R.drawable.night));
        				linearView2.setBackgroundDrawable(getResources().getDrawable(R.drawable.clock_night));
        			}else{
        				linearView.setBackgroundDrawable(getResources().getDrawable(R.drawable.day));
        				linearView2.setBackgroundDrawable(getResources().getDrawable(R.drawable.clock_day));
        			}        			
        		}else {
        			ampm.setBackgroundDrawable(getResources().getDrawable(R.drawable.pm));
        		}
        	}else if(obj.ampm == 0) {
        		if(obj.sunset == 1){
        			linearView.setBackgroundDrawable(null);
        			linearView2.setBackgroundDrawable(null);
        			
        			// The am case is the reverse: 6 am and later is day, and hours below 6 are
        			// night.
        			if(obj.hour >= 6){
        				linearView.setBackgroundDrawable(getResources().getDrawable(R.drawable.day));
        				linearView2.setBackgroundDrawable(getResources().getDrawable(R.drawable.clock_day));
        			}else{
        				linearView.setBackgroundDrawable(getResources().getDrawable(R.drawable.night));
        				linearView2.setBackgroundDrawable(getResources().getDrawable(R.drawable.clock_night));
        			}   
        		}else {
        			ampm.setBackgroundDrawable(getResources().getDrawable(R.drawable.am));
        		}
        	}
	        
	        // Runs for every message, whichever branch ran; the numbers are not padded, so 5
	        // minutes reads "5".
	        txt_hour.setText("" + obj.hour);
	        txt_minute.setText("" + obj.minute);

        }
    };
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		
		// The string from utils.getDiviceDisplay for the raw display size picks one of three
		// layouts. Each layout must contain every view id looked up below, or findViewById returns
		// null and the first use of that view throws.
		if(utils.getDiviceDisplay(width,height).equals("WSVGA")){
	        setContentView(R.layout.clockplay_large);
		}else if(utils.getDiviceDisplay(width,height).equals("HVGA")){
			setContentView(R.layout.clockplay_small);
		}else{
	        setContentView(R.layout.clockplay);
		}
        
        intent = getIntent();
        
        // Starting time of 1:15, with tampm 1 meaning pm. The widget setup below repeats the
        // handler's branches for this value, so hour 1, being below 6, gives the pm image and the
        // day backgrounds.
        int hour = 1;
        int minute = 15;
        int tampm = 1;
        
        myview = (kidsView)findViewById(R.id.kidsView01);
        // The handler is registered before setTime, so the view already has it when the first time
        // is set.
        myview.setHandler(mHandler);
        
        myview.setTime(hour, minute, tampm);
        
		linearView = (LinearLayout) findViewById(R.id.linearView);
		linearView2 = (LinearLayout) findViewById(R.id.linearView2);
		
	    ampm = (ImageView) findViewById(R.id.ampm);
	    txt_hour = (TextView) findViewById(R.id.txt_hour);
	    txt_minute = (TextView) findViewById(R.id.txt_minute);
	    
	    if(tampm ==1){
	    	ampm.setBackgroundDrawable(getResources().getDrawable(R.drawable.pm));
	    	
			if(hour >= 6){
				linearView.setBackgroundDrawable(getResources().getDrawable(R.drawable.night));
				linearView2.setBackgroundDrawable(getResources().getDrawable(R.drawable.clock_night));
			}else{	        
				linearView.setBackgroundDrawable(getResources().getDrawable(R.drawable.day));
				linearView2.setBackgroundDrawable(getResources().getDrawable(R.drawable.clock_day));
			}
			
	    }else if(tampm == 0){
    	ampm.setBackgroundDrawable(getResources().getDrawable(R.drawable.am));
 		if(hour >= 6){
			linearView.setBackgroundDrawable(getResources().getDrawable(R.drawable.day));
			linearView2.setBackgroundDrawable(getResources().getDrawable(R.drawable.clock_day));
		}else{	        
			linearView.setBackgroundDrawable(getResources().getDrawable(R.drawable.night));
			linearView2.setBackgroundDrawable(getResources().getDrawable(R.drawable.clock_night));
		}
	    }
    
	        txt_hour.setText("" + hour);
	        txt_minute.setText("" + minute);
	       
		     
		    btn_listen_kor = (ImageButton)findViewById(R.id.btn_listen_kor);
	        btn_listen_kor.setOnClickListener(new View.OnClickListener() {
		        				@Override
								public void onClick(View v) {
	        						// Speaks the Korean hour clip and then the minute clip.
	        						utils.clickEvent(getBaseContext()) ;
	        						playAlarm();
	        					}
        						});	
	        
	        btn_listen_eng = (ImageButton)findViewById(R.id.btn_listen_eng);
	        btn_listen_eng.setOnClickListener(new View.OnClickListener() {
		        				@Override
								public void onClick(View v) {
	        						utils.clickEvent(getBaseContext()) ;
	        						// Resetting the step restarts the English chain at the hour
	        						// clip, even if an earlier run stopped partway.
	        						engcurrentStep = 0;
	        						playAlarmE();
	        					}
        						});	
	        
	        btn_home = (ImageButton)findViewById(R.id.btn_home);
	        btn_home.setOnClickListener(new View.OnClickListener() {
	        				@Override
							public void onClick(View v) {
	        					utils.clickEvent(getBaseContext()) ;
								// Opens OurClockActivity in a new task and finishes this one, the
								// same as the back key.
								Intent intent = new Intent(getBaseContext(),OurClockActivity.class); 
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								getBaseContext().startActivity(intent);
								finish();
							}
    						});	
	        
	        ad = new AD_rotate(this);
	}
    @Override
    protected void onDestroy(){
        // closeVar runs before the view reference is dropped. Nulling mAudio only drops this
        // activity's reference; it neither stops nor releases the shared player.
        myview.closeVar();
        myview  = null;
    
        if(mAudio!=null)
        {
            mAudio = null;
        }
        System.gc();
            
       	super.onDestroy(); 
    }
    
	@Override
	 public boolean onKeyDown(int keyCode, KeyEvent event)
	 {
		switch(keyCode)
		{
			// Volume keys change the music stream, the stream both speak methods play on, and
			// return true so the key is consumed.
			case KeyEvent.KEYCODE_VOLUME_UP:
				AudioManager mAudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
				mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
				AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
				return true;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				AudioManager mAudioManager1 =
				(AudioManager)getSystemService(Context.AUDIO_SERVICE);
				mAudioManager1.adjustStreamVolume(AudioManager.STREAM_MUSIC,
				AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
				return true;
			case KeyEvent.KEYCODE_BACK :
				Intent intent = new Intent(getBaseContext(),OurClockActivity.class); 
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getBaseContext().startActivity(intent);
				finish();
				break;
			default:
				// The superclass result is discarded, so unhandled keys report false, as the back
				// key does.
				super.onKeyDown(keyCode, event);
				break;
		 }
		
		return false;
	 }
    
    @Override
	public void onStop() {
		super.onStop();
	}
	
	/****************************************************
	 * 재개 
	 ****************************************************/
    @Override
	protected void onResume() {
		super.onResume();
	}
    
    
    /**
     * Shared by both speak methods and reset at the start of each, so pressing either button cuts
     * off any clip chain still playing.
     */
    MediaPlayer mAudio = null;
    private void playAlarm(){
	try{
		String  khitem = "";
		// Names are "am" or "pm" plus utils.pad of the hour, and "m" plus utils.pad of the minute.
		// getIdentifier returns 0 when no raw resource has that name, and opening resource 0
		// throws, which reaches the outer catch and is logged.
		if(myview.getAmPm() == 0)  khitem = "am" + utils.pad(myview.getHour());
		else                  khitem = "pm" + utils.pad(myview.getHour());
    	
		final String  kmitem = "m" + utils.pad(myview.getMinute());
		int khID  = getResources().getIdentifier(khitem, "raw", getBaseContext().getPackageName());
		final int kmID = getResources().getIdentifier(kmitem, "raw", getBaseContext().getPackageName());
		
		mAudio = MediaPlayerIns.getMusicPlayerIns();
		if(mAudio  != null){
			// stop throws IllegalStateException on a player that is not prepared, so the exception
			// is ignored; reset then returns the player to the idle state that setDataSource
			// requires.
			try	{
				mAudio.stop();
			}catch(Exception  e)
			{
			}
			mAudio.reset();
				
			// plays the minute clip once the hour clip has finished
			mAudio.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				// Runs when the hour clip ends. It loads the minute clip and clears the completion
				// and error listeners, so the chain ends after that clip; failures here are
				// swallowed.
				public void onCompletion(MediaPlayer mp) {
					try	{
						mAudio.stop();
						mAudio.reset();
						mAudio.setOnCompletionListener(null);
						mAudio.setOnErrorListener(null);
						AssetFileDescriptor afd;
						afd = getResources().openRawResourceFd(kmID);
					    mAudio.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
					    afd.close();
					    mAudio.prepareAsync();
						
					}catch(Exception  e){
					}
				}
			});
			// Returning true marks the error as handled, which stops MediaPlayer from calling the
			// completion listener, so the chain stops at the failing clip.
			mAudio.setOnErrorListener(new  MediaPlayer.OnErrorListener(){
				public   boolean onError(MediaPlayer mp, int what, int extra)	{
					return true;
				}
			});
			
	        // prepareAsync returns at once, so each clip starts playing only here, once it is
	        // prepared.
	        mAudio.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){
	            @Override
	            public void onPrepared(MediaPlayer mp) {
					try	{
				        mAudio.start();
					}catch(Exception	e){
					}
	            }
	        });
	        
			mAudio.setAudioStreamType(AudioManager.STREAM_MUSIC);
			AssetFileDescriptor afd;
			// The descriptor is closed as soon as setDataSource returns, which MediaPlayer allows.
			afd = getResources().openRawResourceFd(khID);
		    mAudio.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
		    afd.close();
		    mAudio.prepareAsync();
		}
    }catch(Exception  e){
	Log.e("alphawrite", "isplaying" + e.toString());
    }
    }
    
    private void playAlarmE(){
    	try{
    		mAudio = MediaPlayerIns.getMusicPlayerIns();
    		if(mAudio != null){
    			try	{
    				mAudio.stop();
    			}catch(Exception  e)
    			{
    			}
    			mAudio.reset();
     		
    		// Unlike the Korean names, the hour and minute are appended without padding, and am/pm
    		// becomes "eam" or "epm".
    		String  amOrPm = myview.getAmPm() == 0 ? "eam" : "epm";
    		String  eHour = "e" + myview.getHour();  
        	String  eMinute = "e" + myview.getMinute();  
    		
    		final int eHourID    = getResources().getIdentifier(eHour, "raw", getBaseContext().getPackageName());
    		final int eMinuteID = getResources().getIdentifier(eMinute, "raw", getBaseContext().getPackageName());
    		final int amOrPmID = getResources().getIdentifier(amOrPm, "raw", getBaseContext().getPackageName());
    		

			// plays hour, then minute, then am/pm, one clip per completion
			mAudio.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					try	{
						mAudio.stop();
						mAudio.reset();
						// Step 1 means the minute clip has just ended. The am/pm clip is queued
						// and the listeners are cleared, so nothing follows it.
						if(engcurrentStep == 1) {
							mAudio.setOnCompletionListener(null);
							mAudio.setOnErrorListener(null);
							AssetFileDescriptor afd;
							afd = getResources().openRawResourceFd(amOrPmID);
						    mAudio.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
						    afd.close();
						    mAudio.prepareAsync();
						}else if(engcurrentStep == 0) {
							AssetFileDescriptor afd;
							afd = getResources().openRawResourceFd(eMinuteID);
						    mAudio.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
						    afd.close();
						    mAudio.prepareAsync();
						}else if(engcurrentStep == 2) {
							mAudio.stop();
							mAudio.reset();
						    engcurrentStep = 0;
						}
						// Moves step 0 to 1 and step 1 to 2. If loading a clip throws, this
						// increment is skipped and no clip follows, so the chain stops.
						engcurrentStep++;
					}catch(Exception  e){
					}
				}
			});
			mAudio.setOnErrorListener(new  MediaPlayer.OnErrorListener(){
				public   boolean onError(MediaPlayer mp, int what, int extra)	{
					return true;
				}
			});
			
	        mAudio.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){
	            @Override
	            public void onPrepared(MediaPlayer mp) {
					try	{
				        mAudio.start();
					}catch(Exception	e){
					}
	            }
	        });
	        
			// Starts the chain with the hour clip; the completion listener above follows it with
			// the minute clip and then the am/pm clip.
			mAudio.setAudioStreamType(AudioManager.STREAM_MUSIC);
			AssetFileDescriptor afd;
			afd = getResources().openRawResourceFd(eHourID);
		    mAudio.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
		    afd.close();
		    mAudio.prepareAsync();
    		}
    }catch(Exception  e){
	Log.e("alphawrite", "isplaying" + e.toString());
    }
    }
}
