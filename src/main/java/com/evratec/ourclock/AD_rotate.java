/*
 * Binds the layout's banner ad view to the ad library, keyed by the admixer_key string resource,
 * with test mode off.
 */
package com.evratec.ourclock;

import android.app.Activity;

import com.admixer.AdInfo;
import com.admixer.AdView;

public class AD_rotate {
	private Activity activity;
	
	public void destory(){
		
	}

	/**
	 * Must run after the activity's setContentView, because it looks up R.id.ad_view in the
	 * current layout and casts it to AdView.
	 */
	public AD_rotate(Activity context ) {
		activity = context; 
         
         String admixerKey = activity.getBaseContext().getString(R.string.admixer_key);
			
		 AdInfo adInfo = new AdInfo(admixerKey);
		  adInfo.setTestMode(false);
			
		 AdView adView = (AdView)activity.findViewById(R.id.ad_view);
		 adView.setAdInfo(adInfo,activity);         
         
	}
	
}
