// Stand-in for Jade: a tooltip element showing an item stack; drawing is inert here.
package snownee.jade.impl.ui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec2;
import snownee.jade.api.ui.Element;

public class ItemStackElement extends Element {
	private final ItemStack stack;

	public ItemStackElement(ItemStack stack) {
		this.stack = stack;
	}

	public ItemStack stack() {
		return stack;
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
		return "Item[" + stack + "]";
	}
}
