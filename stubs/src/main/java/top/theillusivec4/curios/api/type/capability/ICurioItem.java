// Stand-in for Curios: an item that hears when it is put into or taken out of a curio slot.
package top.theillusivec4.curios.api.type.capability;

import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.SlotContext;

public interface ICurioItem {
	/** Put into the slot, where prevStack was. */
	default void onEquip(SlotContext slotContext, ItemStack prevStack, ItemStack stack) {
	}

	/** Taken out of the slot, where newStack now is. */
	default void onUnequip(SlotContext slotContext, ItemStack newStack, ItemStack stack) {
	}
}
