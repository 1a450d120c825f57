// Stand-in for Forge: item stack helpers.
package net.minecraftforge.items;

import java.util.Objects;

import net.minecraft.world.item.ItemStack;

public class ItemHandlerHelper {
	/** Same item and tag, and the item stacks at all. */
	public static boolean canItemStacksStack(ItemStack a, ItemStack b) {
		if (a.m_41619_() || b.m_41619_() || a.m_41720_() != b.m_41720_()) return false;
		return a.m_41741_() > 1 && Objects.equals(a.m_41783_(), b.m_41783_());
	}

	public static ItemStack copyStackWithSize(ItemStack stack, int size) {
		return size == 0 ? ItemStack.f_41583_ : stack.m_255036_(size);
	}
}
