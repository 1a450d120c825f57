// Stand-in for Minecraft 1.20.1: the trigger of advancements for consuming an item; it triggers nothing here.
package net.minecraft.advancements.critereon;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class ConsumeItemTrigger {
	/** trigger */
	public void m_23682_(ServerPlayer player, ItemStack stack) {
	}
}
