// Stand-in for Jade: a tooltip element showing an item stack; drawing is inert here.
package snownee.jade.impl.ui;

import net.minecraft.world.item.ItemStack;

public class ItemStackElement extends InertElement {
	private final ItemStack stack;

	public ItemStackElement(ItemStack stack) {
		this.stack = stack;
	}

	@Override
	public String toString() {
		return "Item[" + stack + "]";
	}
}
