/* Stand-in for a piece of the Ad@m ad SDK: where an ad is placed. */
package net.daum.adam.publisher.impl.mraid;

public class Placements {
	public enum Placement {
		INLINE, INTERSTITIAL
	}
}
