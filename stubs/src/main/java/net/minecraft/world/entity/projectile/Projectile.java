// Stand-in for Minecraft 1.20.1: an entity shot by another, its owner, which it cannot hit until it has left it.
package net.minecraft.world.entity.projectile;

import org.jetbrains.annotations.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
	@Nullable
	private Entity owner;
	private boolean leftOwner;

	protected Projectile(EntityType<? extends Projectile> type, Level level) {
		super(type, level);
	}

	/** setOwner */
	public void m_5602_(@Nullable Entity owner) {
		this.owner = owner;
	}

	/** getOwner */
	@Nullable
	public Entity m_19749_() {
		return owner;
	}

	/** tick: notes once the owner is more than a block from where this is going */
	@Override
	public void m_8119_() {
		if (!leftOwner) leftOwner = owner == null || !owner.m_20191_().m_82400_(1.0).m_82381_(m_20191_().m_82369_(m_20184_()));
		super.m_8119_();
	}

	/** shoot: flies that way at that speed, a little off by the inaccuracy */
	public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
		var random = m_9236_().m_213780_();
		Vec3 motion = new Vec3(x, y, z).m_82541_().m_82520_(random.m_188583_() * 0.0075 * inaccuracy, random.m_188583_() * 0.0075 * inaccuracy,
				random.m_188583_() * 0.0075 * inaccuracy).m_82490_(velocity);
		m_20256_(motion);
		m_146922_((float) Math.toDegrees(Math.atan2(motion.f_82479_, motion.f_82481_)));
		m_146926_((float) Math.toDegrees(Math.atan2(motion.f_82480_, motion.m_165924_())));
	}

	/** shootFromRotation: shoots where the rotation looks, with the shooter's own motion added */
	public void m_37251_(Entity shooter, float xRot, float yRot, float zRot, float velocity, float inaccuracy) {
		double x = -Math.sin(Math.toRadians(yRot)) * Math.cos(Math.toRadians(xRot));
		double y = -Math.sin(Math.toRadians(xRot + zRot));
		double z = Math.cos(Math.toRadians(yRot)) * Math.cos(Math.toRadians(xRot));
		m_6686_(x, y, z, velocity, inaccuracy);
		Vec3 own = shooter.m_20184_();
		m_20256_(m_20184_().m_82520_(own.f_82479_, shooter.m_20096_() ? 0 : own.f_82480_, own.f_82481_));
	}

	/** updateRotation: faces where it moves */
	protected void m_37283_() {
		Vec3 motion = m_20184_();
		m_146926_((float) Math.toDegrees(Math.atan2(motion.f_82480_, motion.m_165924_())));
		m_146922_((float) Math.toDegrees(Math.atan2(motion.f_82479_, motion.f_82481_)));
	}

	/** onHit: hands the hit to onHitEntity or onHitBlock */
	protected void m_6532_(HitResult hit) {
		if (hit.m_6662_() == HitResult.Type.ENTITY) m_5790_((EntityHitResult) hit);
		else if (hit.m_6662_() == HitResult.Type.BLOCK) m_8060_((BlockHitResult) hit);
	}

	/** onHitBlock */
	protected void m_8060_(BlockHitResult hit) {
	}

	/** onHitEntity */
	protected void m_5790_(EntityHitResult hit) {
	}

	/** canHitEntity: a living entity that is alive (only those are pickable here), not the owner until it is left */
	protected boolean m_5603_(Entity entity) {
		return entity instanceof LivingEntity living && !living.m_21224_() && (owner == null || leftOwner || entity != owner);
	}
}
