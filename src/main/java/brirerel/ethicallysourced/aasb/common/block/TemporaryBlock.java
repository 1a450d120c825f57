package brirerel.ethicallysourced.aasb.common.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * A block that ages one step on every random tick and vanishes once it is past the last age. It
 * only ages if its properties tick randomly.
 */
public abstract class TemporaryBlock extends Block {

	public TemporaryBlock(BlockBehaviour.Properties props) {
		super(props);
	}

	/**
	 * Read while Block's constructor builds the state definition, before any field of a subclass
	 * is set, so it must return a constant. New blocks start at the property's first age.
	 */
	public abstract IntegerProperty ageProp();

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(ageProp());
	}

	@Override
	public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
		IntegerProperty age = ageProp();
		int next = state.m_61143_(age) + 1;
		if (age.m_6908_().contains(next)) level.m_46597_(pos, state.m_61124_(age, next));
		else level.m_46597_(pos, Blocks.f_50016_.m_49966_());
	}
}
