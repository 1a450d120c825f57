package brirerel.ethicallysourced.aasb.common.level;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.ExplosionDamageCalculator;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

/**
 * The blast of a way grenade. Blocks do not soften it as it spreads; it breaks every block in its
 * reach whose explosion resistance is below its power.
 */
public class WayExplosionDamageCalculator extends ExplosionDamageCalculator {
	private final float detPower;

	public WayExplosionDamageCalculator(float detPower) {
		this.detPower = detPower;
	}

	@Override
	public Optional<Float> m_6617_(Explosion explosion, BlockGetter level, BlockPos pos, BlockState state, FluidState fluid) {
		return Optional.empty();
	}

	@Override
	public boolean m_6714_(Explosion explosion, BlockGetter level, BlockPos pos, BlockState state, float power) {
		return state.m_60734_().m_7325_() < detPower;
	}
}
