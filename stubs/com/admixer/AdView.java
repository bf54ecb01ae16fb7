/* Stand-in for the AdMixer ad SDK's banner AdView: an empty view where the banner would show. */
package com.admixer;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdInfo(AdInfo adInfo, Activity activity) {
	}
}
