/*
 * Keeps background music playing across the app by cycling through four raw tracks at random.
 * prepareMP3 schedules the replay runnable 500 ms later when no player exists; replay checks the
 * "isBive" preference, replaces any current player with a new one for a random track, starts it
 * once prepared and, when a track completes, posts itself again after 500 ms. closeMP3 stops and
 * releases the current player.
 */
package com.evratec.ourclock;

import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

import java.io.IOException;
import java.util.Random;

public class ourclock extends Application{

    public MediaPlayer mp;
    private Context cont = null;
    public Random rand = new Random();
    
    Handler mHandler = new Handler();
	Runnable replay = new Runnable()
	{
		public void run()
		{
			// Sound is on unless the "isBive" preference in "ourclock" holds something other than
			// "1"; a missing key counts as on.
			String is_sound = cont.getSharedPreferences("ourclock", Context.MODE_PRIVATE).getString("isBive", "1");
			if("1".equals(is_sound))
			{
				if(mp != null){
					mp.release();
					mp = null;
				}
				
				// pick one of the four background tracks at random
				int r = rand.nextInt(4);
				if(r==0)mp = MediaPlayer.create(cont, R.raw.bgm_lite);				
				else if(r==1)mp = MediaPlayer.create(cont, R.raw.bgm2_lite);				
				else if(r==2)mp = MediaPlayer.create(cont, R.raw.bgm3_lite);				
				else if(r==3)mp = MediaPlayer.create(cont, R.raw.bgm4_lite);				
				
				try {
					mp.setLooping(false);
					mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						public void onPrepared(MediaPlayer mp) {
							try 
							{
								mp.start();
							} 
							catch (Exception e) { 
							}
						}});
					
					mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						public void onCompletion(MediaPlayer mp) {
							// Chains the next random track 500 ms after this one ends.
							mHandler.postDelayed(replay, 500);
						}
					});
					mp.prepare();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {}
				
				
			}
		}
	};
	
    public void prepareMP3(Context ctx)
    {
    	// Only the first call while no player exists records the context and starts the cycle;
    	// cont must be set before replay runs.
    	if(mp == null)
    	{
    		cont = ctx;
        	mHandler.postDelayed(replay, 500);
    	}
    }
    
    /**
     * Stops and releases the player; a replay runnable already posted is not removed here.
     */
    public void closeMP3()
	{
		if(mp != null && mp.isPlaying()) mp.stop();
		if(mp != null)
		{
			mp.release();
			mp = null;
		}
	}
}
