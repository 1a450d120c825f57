// Stand-in for Jade: the default progress bar style; drawing is inert here.
package snownee.jade.impl.ui;

import snownee.jade.api.ui.IProgressStyle;

public class ProgressStyle implements IProgressStyle {
	public ProgressStyle() {
	}
}
