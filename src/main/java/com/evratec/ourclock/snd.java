/*
 * Wraps a single-stream SoundPool on the music stream with six preloaded effects, played by index.
 * Playback is gated by the "is_sound" setting from the "funnyCounting" preferences, which mute can
 * turn off for this instance; release frees the pool when the owner is done.
 */
package com.evratec.ourclock;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;

public class snd {
    private SoundPool soundpool;
    
    /**
     * Indexes 0 to 5 match the load order below; play takes the same indexes.
     */
    private int[] soundIds;
    private String is_sound;
    
    public snd(Context c){
    	soundIds= new int[6];
    	SharedPreferences ps=c.getSharedPreferences("funnyCounting", Context.MODE_PRIVATE);
    	//쉐어드 프리퍼런스에서 음성설정값 불러옴. 설정이 없으면 기본 on
        is_sound=ps.getString("is_sound", "on");
        
        // Only one stream plays at a time, so a new sound can take the place of one still playing.
        // Loading is asynchronous, so a play right after construction may be silent.
        soundpool= new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundIds[0] = soundpool.load(c, R.raw.btn_snd, 0);
        soundIds[1] = soundpool.load(c, R.raw.next2, 1);
        soundIds[2] = soundpool.load(c, R.raw.success, 2);
        soundIds[3] = soundpool.load(c, R.raw.ok, 3);
        soundIds[4] = soundpool.load(c, R.raw.fail, 4);
        soundIds[5] = soundpool.load(c, R.raw.sticker_ok, 5);
    }
    
    public void mute(){
		is_sound = "off";
    }
	
	
    /**
     * Only the exact value "on" plays; an index outside 0 to 5 throws
     * ArrayIndexOutOfBoundsException.
     */
    public void play (int idx){
    	if(is_sound.equals("on"))
    	soundpool.play(soundIds[idx], 1f, 1f, 0, 0, 1f);
    	
    }

    public void release(){
    	soundpool.release();
    }

}
