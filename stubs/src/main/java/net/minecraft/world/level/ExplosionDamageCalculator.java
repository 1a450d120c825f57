// Stand-in for Minecraft 1.20.1: how an explosion judges the blocks in its way.
package net.minecraft.world.level;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public class ExplosionDamageCalculator {
	/** getBlockExplosionResistance: none for empty air, else the block's */
	public Optional<Float> m_6617_(Explosion explosion, BlockGetter level, BlockPos pos, BlockState state, FluidState fluid) {
		return state.m_60795_() && fluid.m_76178_() ? Optional.empty() : Optional.of(state.m_60734_().m_7325_());
	}

	/** shouldBlockExplode */
	public boolean m_6714_(Explosion explosion, BlockGetter level, BlockPos pos, BlockState state, float power) {
		return true;
	}
}
