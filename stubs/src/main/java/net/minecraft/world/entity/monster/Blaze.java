// Stand-in for Minecraft 1.20.1: the blaze, a mob that holds nothing.
package net.minecraft.world.entity.monster;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Ignores hand items set, unlike vanilla's Blaze, a Mob, which keeps them.
 */
public class Blaze extends LivingEntity {
	public Blaze(EntityType<? extends Blaze> type, Level level) {
		super(type, level);
	}

	@Override
	public ItemStack m_21205_() {
		return ItemStack.f_41583_;
	}

	@Override
	public ItemStack m_21206_() {
		return ItemStack.f_41583_;
	}

	@Override
	public void m_21008_(InteractionHand hand, ItemStack stack) {
	}
}
