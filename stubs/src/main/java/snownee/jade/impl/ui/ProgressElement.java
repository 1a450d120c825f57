// Stand-in for Jade: a tooltip progress bar that keeps its fill and text; drawing is inert here.
package snownee.jade.impl.ui;

import org.jetbrains.annotations.Nullable;

import net.minecraft.network.chat.Component;
import snownee.jade.api.ui.BoxStyle;
import snownee.jade.api.ui.IProgressStyle;

public class ProgressElement extends InertElement {
	private final float progress;
	@Nullable
	private final Component text;

	public ProgressElement(float progress, @Nullable Component text, IProgressStyle style, BoxStyle boxStyle, boolean canDecrease) {
		this.progress = progress;
		this.text = text;
	}

	/** The fill, 0 to 1 (not clamped: the value the provider passed). */
	public float progress() {
		return progress;
	}

	@Override
	public String toString() {
		return "Progress[" + progress + (text != null ? ", " + text : "") + "]";
	}
}
