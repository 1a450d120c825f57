// Stand-in for Minecraft 1.20.1: an item worn in an armour slot; using it swaps it with what is worn there.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public interface Equipable {
	/** getEquipmentSlot */
	EquipmentSlot m_40402_();

	/** swapWithEquipmentSlot: the held stack is worn, and what was worn is held */
	default InteractionResultHolder<ItemStack> m_269277_(Item item, Level level, Player player, InteractionHand hand) {
		ItemStack held = player.m_21120_(hand);
		ItemStack worn = player.m_6844_(m_40402_());
		if (ItemStack.m_150942_(held, worn)) return InteractionResultHolder.m_19100_(held);
		player.m_8061_(m_40402_(), held.m_41777_());
		ItemStack back = worn.m_41619_() ? ItemStack.f_41583_ : worn.m_41777_();
		held.m_41764_(0);
		return InteractionResultHolder.m_19092_(back, level.f_46443_);
	}
}
