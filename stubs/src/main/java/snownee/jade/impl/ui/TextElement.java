// Stand-in for Jade: a tooltip element holding one text component; drawing is inert here.
package snownee.jade.impl.ui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec2;
import snownee.jade.api.ui.Element;

public class TextElement extends Element {
	private final Component text;

	public TextElement(Component text) {
		this.text = text;
	}

	public Component text() {
		return text;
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
		return "Text[" + text + "]";
	}
}
