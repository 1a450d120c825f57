// Stand-in for Minecraft 1.20.1: an explosion, worked out without rays so that it always gives the same result.
package net.minecraft.world.level;

import java.util.Optional;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Each entity within twice the radius takes vanilla's damage for its distance and the share of it the blast sees. Each
 * block within the radius is reached with the radius less its distance, less what the calculator says the block
 * resists ((resistance + 0.3) * 0.3, as one ray step of vanilla's), and breaks if power is left and the calculator
 * agrees. Fire is not lit.
 */
public class Explosion {
	private final Level level;
	private final DamageSource source;
	private final ExplosionDamageCalculator calculator;
	private final Vec3 center;
	private final float radius;
	private final boolean breaksBlocks;

	Explosion(Level level, @Nullable Entity exploder, DamageSource source, ExplosionDamageCalculator calculator, Vec3 center, float radius,
			boolean breaksBlocks) {
		this.level = level;
		this.source = source;
		this.calculator = calculator;
		this.center = center;
		this.radius = radius;
		this.breaksBlocks = breaksBlocks;
	}

	/** explode and finalizeExplosion, in one */
	void explode() {
		double reach = radius * 2.0;
		for (Entity e : level.m_6443_(Entity.class, AABB.m_165882_(center, reach * 2, reach * 2, reach * 2), e -> !e.m_6128_())) {
			double dist = Math.sqrt(e.m_20238_(center)) / reach;
			if (dist > 1.0) continue;
			double impact = (1.0 - dist) * m_46064_(center, e);
			e.m_6469_(source, (float) ((int) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0)));
		}
		if (!breaksBlocks) return;
		BlockPos.m_121921_(AABB.m_165882_(center, radius * 2, radius * 2, radius * 2)).toList().forEach(pos -> {
			BlockState state = level.m_8055_(pos);
			Optional<Float> resistance = calculator.m_6617_(this, level, pos, state, level.m_6425_(pos));
			if (state.m_60795_() && level.m_6425_(pos).m_76178_()) return;
			float left = radius - (float) Vec3.m_82512_(pos).m_82546_(center).m_82553_()
					- resistance.map(r -> (r + 0.3F) * 0.3F).orElse(0.0F);
			if (left > 0 && calculator.m_6714_(this, level, pos, state, left)) level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
		});
	}

	/** getSeenPercent: the share of points over the entity's box from which nothing blocks the way to the center */
	public static float m_46064_(Vec3 center, Entity entity) {
		AABB box = entity.m_20191_();
		double sx = 1.0 / ((box.f_82291_ - box.f_82288_) * 2.0 + 1.0), sy = 1.0 / ((box.f_82292_ - box.f_82289_) * 2.0 + 1.0),
				sz = 1.0 / ((box.f_82293_ - box.f_82290_) * 2.0 + 1.0);
		int seen = 0, all = 0;
		for (double fx = 0; fx <= 1.0; fx += sx)
			for (double fy = 0; fy <= 1.0; fy += sy)
				for (double fz = 0; fz <= 1.0; fz += sz) {
					Vec3 from = new Vec3(box.f_82288_ + (box.f_82291_ - box.f_82288_) * fx, box.f_82289_ + (box.f_82292_ - box.f_82289_) * fy,
							box.f_82290_ + (box.f_82293_ - box.f_82290_) * fz);
					if (entity.m_9236_().m_45547_(new ClipContext(from, center, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
							.m_6662_() == HitResult.Type.MISS) seen++;
					all++;
				}
		return all == 0 ? 0 : (float) seen / all;
	}
}
