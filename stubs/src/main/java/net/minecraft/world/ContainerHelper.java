// Stand-in for Minecraft 1.20.1: helpers over a list of slots.
package net.minecraft.world;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public class ContainerHelper {
	/** removeItem: splits up to count off the slot */
	public static ItemStack m_18969_(List<ItemStack> stacks, int slot, int count) {
		return slot >= 0 && slot < stacks.size() && !stacks.get(slot).m_41619_() && count > 0 ? stacks.get(slot).m_41620_(count) : ItemStack.f_41583_;
	}

	/** takeItem: the whole slot */
	public static ItemStack m_18966_(List<ItemStack> stacks, int slot) {
		if (slot < 0 || slot >= stacks.size()) return ItemStack.f_41583_;
		ItemStack taken = stacks.get(slot);
		stacks.set(slot, ItemStack.f_41583_);
		return taken;
	}
}
