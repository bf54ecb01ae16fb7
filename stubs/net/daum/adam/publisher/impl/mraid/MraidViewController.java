/* Stand-in for a piece of the Ad@m ad SDK: the MRAID view controller, holding its view and placement. */
package net.daum.adam.publisher.impl.mraid;

public class MraidViewController {
	final MraidWebView view;
	final Placements.Placement placement;

	public MraidViewController(MraidWebView view, Placements.Placement placement) {
		this.view = view;
		this.placement = placement;
	}
}
