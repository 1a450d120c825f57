// Stand-in for Minecraft 1.20.1: an item stack lying in the level; enough damage destroys it.
package net.minecraft.world.entity.item;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
	private final ItemStack stack;
	private float health = 5;

	public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
		super(EntityType.f_20461_, level);
		this.x = x;
		this.y = y;
		this.z = z;
		this.stack = stack;
	}

	/** hurt: gone once its 5 health is used up */
	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		if (m_9236_().f_46443_ || m_213877_()) return false;
		health -= amount;
		if (health <= 0) m_146870_();
		return true;
	}
}
