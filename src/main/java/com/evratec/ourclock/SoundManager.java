package com.evratec.ourclock;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.Collection;
import java.util.HashMap;

/**
 * Wraps a SoundPool that maps caller-chosen indexes to loaded sound ids. create must run before
 * load or play, and after destroy the pool and map are gone until create runs again.
 */
public class SoundManager {
    private SoundPool mSoundPool;
    private AudioManager  mAudioManager;
    private Context mContext;
    private HashMap<Integer, Integer> mSoundPoolMap;
 
    public SoundManager(Context theContext) {
      mContext = theContext;
    }
 
    public void create() {
      // Allows up to 16 sounds to play at once on the music stream.
      mSoundPool = new SoundPool(16, AudioManager.STREAM_MUSIC, 0);
      mSoundPoolMap = new HashMap<Integer, Integer>();
      mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }
 
    public void load(int index, int SoundID) {
      // A repeated index overwrites the earlier id in the map, and that earlier sound is no longer
      // unloaded by destroy.
      mSoundPoolMap.put(index, mSoundPool.load(mContext, SoundID, 1));
    }
 
    /**
     * The null check makes a second destroy, or a destroy before create, do nothing.
     */
    public void destroy() {
    	if (mSoundPoolMap != null) {
	    	Collection<Integer> values = mSoundPoolMap.values();
	    	for (int soundId : values) {
	    		mSoundPool.unload(soundId);
	    	}
	    	mSoundPool.release();
	    	mSoundPoolMap = null;
    	}
    }
    
    public void playSound(int index) {
      float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
      // Plays once (loop 0) at normal rate 1f and priority 1, using the current music-stream
      // volume for both channels.
      mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, 0, 1f);
    }
 
    public void playLoopedSound(int index) {
      float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
      // A loop value of -1 repeats the sound until that stream is stopped.
      mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, -1, 1f);
    }
}
