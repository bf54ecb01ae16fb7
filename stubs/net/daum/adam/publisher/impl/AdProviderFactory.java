/* Stand-in for a piece of the Ad@m ad SDK: makes the ad provider. */
package net.daum.adam.publisher.impl;

import android.content.Context;

public class AdProviderFactory {
	public static AdProvider getAdProvider(Context context) {
		return new AdProvider();
	}
}
