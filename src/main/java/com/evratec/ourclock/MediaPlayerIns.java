package com.evratec.ourclock;

import android.media.MediaPlayer;

/**
 * Lazily creates one MediaPlayer shared by the whole process.
 */
public class MediaPlayerIns {  // 미디어 플레이어 객체 사용 
	
	private static MediaPlayer mp = null;  // 음악 플레이어 객체 
	
	/**
	 * Not synchronized; every caller gets the same instance.
	 */
	public static MediaPlayer getMusicPlayerIns() {

		if (mp == null) {			
			mp = new MediaPlayer();				
		}
		
		return mp;
	}

}
