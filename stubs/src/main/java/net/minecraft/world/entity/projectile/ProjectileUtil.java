// Stand-in for Minecraft 1.20.1: what a projectile hits along its motion this tick.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
	/**
	 * getHitResultOnMoveVector: the nearest entity the filter takes whose box (0.3 larger) the motion crosses before any
	 * block, else the first block it runs into, else a miss.
	 */
	public static HitResult m_278158_(Entity projectile, Predicate<Entity> filter) {
		Level level = projectile.m_9236_();
		Vec3 from = projectile.m_20182_();
		Vec3 to = from.m_82549_(projectile.m_20184_());
		HitResult hit = level.m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, projectile));
		if (hit.m_6662_() != HitResult.Type.MISS) to = hit.m_82450_();
		double nearest = Double.MAX_VALUE;
		for (Entity e : level.m_6443_(Entity.class, projectile.m_20191_().m_82369_(projectile.m_20184_()).m_82400_(1.0), filter)) {
			if (e == projectile) continue;
			Optional<Vec3> at = e.m_20191_().m_82400_(0.3).m_82371_(from, to);
			if (at.isPresent() && at.get().m_82546_(from).m_82553_() < nearest) {
				nearest = at.get().m_82546_(from).m_82553_();
				hit = new EntityHitResult(e, at.get());
			}
		}
		return hit;
	}
}
