package brirerel.ethicallysourced.aasb.common.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A half block that can lie against any of the six faces. FACING is the face that was clicked,
 * so the slab fills the half on the side of the block it was placed against.
 */
public class FaceSlabBlock extends DirectionalBlock {
	private static final VoxelShape[] SHAPES = shapes(8);

	public FaceSlabBlock(BlockBehaviour.Properties props) {
		super(props);
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(f_52588_);
	}

	@Override
	public BlockState m_5573_(BlockPlaceContext ctx) {
		return m_49966_().m_61124_(f_52588_, ctx.m_43719_());
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
		return SHAPES[state.m_61143_(f_52588_).ordinal()];
	}

	/**
	 * One shape per facing, indexed by ordinal: a layer this many sixteenths thick against the
	 * side opposite the facing. Facing UP, for example, gives a layer on the bottom.
	 */
	protected static VoxelShape[] shapes(double thickness) {
		VoxelShape[] shapes = new VoxelShape[Direction.values().length];
		for (Direction facing : Direction.values()) {
			shapes[facing.ordinal()] = switch (facing) {
				case UP -> Block.m_49796_(0, 0, 0, 16, thickness, 16);
				case DOWN -> Block.m_49796_(0, 16 - thickness, 0, 16, 16, 16);
				case SOUTH -> Block.m_49796_(0, 0, 0, 16, 16, thickness);
				case NORTH -> Block.m_49796_(0, 0, 16 - thickness, 16, 16, 16);
				case EAST -> Block.m_49796_(0, 0, 0, thickness, 16, 16);
				case WEST -> Block.m_49796_(16 - thickness, 0, 0, 16, 16, 16);
			};
		}
		return shapes;
	}
}
