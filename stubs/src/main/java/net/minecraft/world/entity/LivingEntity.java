// Stand-in for Minecraft 1.20.1: an entity that lives and holds things in its hands.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
	protected LivingEntity(Level level) {
		super(level);
	}

	/** getMainHandItem */
	public abstract ItemStack m_21205_();

	/** getOffhandItem */
	public abstract ItemStack m_21206_();

	/** getItemInHand */
	public ItemStack m_21120_(InteractionHand hand) {
		return hand == InteractionHand.MAIN_HAND ? m_21205_() : m_21206_();
	}

	/** setItemInHand */
	public abstract void m_21008_(InteractionHand hand, ItemStack stack);
}
