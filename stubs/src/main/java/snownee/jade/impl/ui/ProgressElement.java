// Stand-in for Jade: a tooltip progress bar that keeps its fill and text; drawing is inert here.
package snownee.jade.impl.ui;

import org.jetbrains.annotations.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec2;
import snownee.jade.api.ui.BoxStyle;
import snownee.jade.api.ui.Element;
import snownee.jade.api.ui.IProgressStyle;

public class ProgressElement extends Element {
	private final float progress;
	@Nullable
	private final Component text;
	private final IProgressStyle style;
	private final BoxStyle boxStyle;
	private final boolean canDecrease;

	public ProgressElement(float progress, @Nullable Component text, IProgressStyle style, BoxStyle boxStyle, boolean canDecrease) {
		this.progress = progress;
		this.text = text;
		this.style = style;
		this.boxStyle = boxStyle;
		this.canDecrease = canDecrease;
	}

	/** The fill, 0 to 1 (not clamped: the value the provider passed). */
	public float progress() {
		return progress;
	}

	@Nullable
	public Component text() {
		return text;
	}

	public IProgressStyle style() {
		return style;
	}

	public BoxStyle boxStyle() {
		return boxStyle;
	}

	public boolean canDecrease() {
		return canDecrease;
	}

	@Override
	public Vec2 getSize() {
		return new Vec2(0, 0);
	}

	@Override
	public void render(GuiGraphics guiGraphics, float x, float y, float maxX, float maxY) {
	}

	@Override
	public String toString() {
		return "Progress[" + progress + (text != null ? ", " + text : "") + "]";
	}
}
