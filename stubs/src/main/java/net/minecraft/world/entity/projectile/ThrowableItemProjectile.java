// Stand-in for Minecraft 1.20.1: a thrown item (vanilla's ThrowableProjectile flight folded in): each tick it hits
// what lies along its motion, moves, slows down and falls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fluids.FluidType;

public abstract class ThrowableItemProjectile extends Projectile {
	private ItemStack item = ItemStack.f_41583_;

	public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) {
		super(type, level);
	}

	/** Thrown from a tenth below the shooter's eyes, owned by the shooter. */
	public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, LivingEntity shooter, Level level) {
		this(type, shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_(), level);
		m_5602_(shooter);
	}

	public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, double x, double y, double z, Level level) {
		this(type, level);
		m_6034_(x, y, z);
	}

	/** setItem: one of the stack */
	public void m_37446_(ItemStack stack) {
		item = stack.m_255036_(1);
	}

	/** getDefaultItem */
	protected abstract Item m_7881_();

	/** getItem: the item set, or the default one */
	public ItemStack m_7846_() {
		return item.m_41619_() ? new ItemStack(m_7881_()) : item;
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
		if (hit.m_6662_() != HitResult.Type.MISS) m_6532_(hit);
		Vec3 motion = m_20184_();
		Vec3 next = m_20182_().m_82549_(motion);
		m_37283_();
		boolean inWater = m_9236_().m_6425_(m_20183_()).m_76152_().getFluidType() == FluidType.WATER;
		motion = motion.m_82490_(inWater ? 0.8 : 0.99);
		m_20334_(motion.f_82479_, motion.f_82480_ - 0.03, motion.f_82481_);
		m_146884_(next);
	}
}
