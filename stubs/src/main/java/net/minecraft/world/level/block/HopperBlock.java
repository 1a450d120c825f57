// Stand-in for Minecraft 1.20.1: the hopper block, facing down or sideways, where it pushes items.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * Unlike vanilla, this hopper has no ENABLED property and is no EntityBlock, so placing one makes
 * no block entity.
 */
public class HopperBlock extends Block {
	/** FACING */
	public static final DirectionProperty f_54021_ = DirectionProperty.create("facing", Direction.DOWN, Direction.NORTH, Direction.SOUTH,
			Direction.WEST, Direction.EAST);

	public HopperBlock(BlockBehaviour.Properties properties) {
		super(properties);
		m_49959_(m_49966_().m_61124_(f_54021_, Direction.DOWN));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(f_54021_);
	}
}
