// Stand-in for Jade: the base of tooltip elements, which give a size and draw themselves.
package snownee.jade.api.ui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.phys.Vec2;

public abstract class Element implements IElement {
	protected Element() {
	}

	public abstract Vec2 getSize();

	public abstract void render(GuiGraphics guiGraphics, float x, float y, float maxX, float maxY);
}
