// Stand-in for Jade: the box a progress bar is drawn in; drawing is inert here.
package snownee.jade.api.ui;

public class BoxStyle {
	public static final BoxStyle DEFAULT = new BoxStyle();

	private BoxStyle() {
	}
}
