// Stand-in for Jade: the part of its own tooltip elements that sizes and draws them; nothing is drawn here.
package snownee.jade.impl.ui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.phys.Vec2;
import snownee.jade.api.ui.Element;

abstract class InertElement extends Element {
	@Override
	public Vec2 getSize() {
		return new Vec2(0, 0);
	}

	@Override
	public void render(GuiGraphics guiGraphics, float x, float y, float maxX, float maxY) {
	}
}
