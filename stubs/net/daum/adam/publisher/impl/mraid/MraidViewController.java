/* Stand-in for a piece of the Ad@m ad SDK: the MRAID view controller; it has no ad to control here. */
package net.daum.adam.publisher.impl.mraid;

public class MraidViewController {

	public MraidViewController(MraidWebView view, Placements.Placement placement) {
	}
}
