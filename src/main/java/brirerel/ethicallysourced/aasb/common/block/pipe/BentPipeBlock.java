/*
 * Implements a pipe with two ends, one vertical and one horizontal, that carries items, fluids or
 * essentia through IPerfPipe. The vertical end is vdir(state), DOWN when INVERTED is set and UP
 * otherwise, and the horizontal end is the f_54117_ value. valid checks that input arrives at one
 * of these ends, and getOutputDir sends it out the other. Transfer, resizing and counting are not
 * done here but are dispatched by runtime type to the static helpers of ItemPipeBlock,
 * FluidPipeBlock and EssentiaPipeBlock, so each carried object must be one of those three types.
 */
package brirerel.ethicallysourced.aasb.common.block.pipe;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.fluids.FluidStack;

import brirerel.ethicallysourced.aasb.api.alchemy.aspect.Essentia;
import brirerel.ethicallysourced.aasb.api.misc.IPerfPipe;

public class BentPipeBlock extends HorizontalDirectionalBlock implements IPerfPipe<Object> {

	/**
	 * Picks which vertical end the pipe uses; it is read by vdir and by the collision shape.
	 */
	public static final BooleanProperty INVERTED = BlockStateProperties.f_61441_;
	/**
	 * One shape per direction; m_5940_ combines one of the four horizontal ones with COLL_U or
	 * COLL_D.
	 */
	private static final VoxelShape
			COLL_N = Block.m_49796_(4, 4, 0, 12, 12, 8),
			COLL_E = Block.m_49796_(8, 4, 4, 16, 12, 12),
			COLL_S = Block.m_49796_(4, 4, 8, 12, 12, 16),
			COLL_W = Block.m_49796_(0, 4, 4, 8, 12, 12),
			COLL_U = Block.m_49796_(4, 8, 4, 12, 16, 12),
			COLL_D = Block.m_49796_(4, 0, 4, 12, 8, 12);


	public BentPipeBlock(BlockBehaviour.Properties props) {
		super(props);
	}

	@SuppressWarnings("ConstantConditions")
	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
		// Both the shape for the f_54117_ value and the shape for the vertical end (COLL_D when
		// INVERTED, COLL_U otherwise) are passed to Shapes.m_83110_.
		return Shapes.m_83110_(
				switch (state.m_61143_(f_54117_)) {
					case NORTH -> COLL_N;
					case SOUTH -> COLL_S;
					case EAST -> COLL_E;
					case WEST -> COLL_W;
					default -> null;
				},
				state.m_61143_(INVERTED) ? COLL_D : COLL_U
		);
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		// Both properties must be registered here, or the f_54117_ and INVERTED lookups in the
		// other methods would fail.
		builder.m_61104_(f_54117_, INVERTED);
	}

	@Override
	public BlockState m_5573_(BlockPlaceContext ctx) {
		Direction clickedFace = ctx.m_43719_();
		// f_54117_ comes from ctx.m_8125_(). INVERTED is false for a clicked DOWN face and true
		// for UP. For a side face it is true only when ctx.m_43720_().f_82480_ minus
		// ctx.m_8083_().m_123342_() is not above 0.5, so a difference of 0.3 gives true and 0.7
		// gives false.
		return this.m_49966_()
				.m_61124_(f_54117_, ctx.m_8125_())
				.m_61124_(INVERTED, clickedFace != Direction.DOWN && (clickedFace == Direction.UP || !((ctx.m_43720_().f_82480_ - ctx.m_8083_().m_123342_()) > 0.5)));
	}

	@Override
	public int getMaxLength() {
		// Fixed for every bent pipe, unlike PipeBlock.maxLength, which is set per block;
		// acceptFrom passes it as the last argument of acceptInternal.
		return 16;
	}

	@Override
	public int acceptFrom(Object stuff, Direction dir, Level level, BlockPos pos, boolean execute) {
		// Only input through one of the two ends is taken in. Anything else is returned whole as
		// leftover. This passes getMaxLength() where PipeBlock passes 1.
		if(valid(dir, level.m_8055_(pos))) return acceptInternal(stuff, dir, level, pos, execute, getMaxLength());
		else return getStuffCount(stuff);
	}

	@Override
	public int tryPush(Object stuff, Direction fromDir, Level level, BlockPos pushPos, boolean execute) {
		// Each branch hands off to the matching class's static push. A null stuff matches no
		// branch and throws NullPointerException at getClass, and any other type throws
		// IllegalArgumentException.
		if(stuff instanceof ItemStack itemStack) return ItemPipeBlock.push(itemStack, fromDir, level, pushPos, execute);
		else if(stuff instanceof FluidStack fluidStack) return FluidPipeBlock.push(fluidStack, fromDir, level, pushPos, execute);
		else if(stuff instanceof Essentia<?> essentia) return EssentiaPipeBlock.push(essentia, fromDir, level, pushPos, execute);
		else throw new IllegalArgumentException("Unsupported by BentPipeBlock: " + stuff.getClass());
	}

	@Override
	public Object changeStuff(Object oldStuff, int newCount) {
		// Same dispatch as tryPush, so the result has the same kind as oldStuff: ItemStack,
		// FluidStack or Essentia.
		if(oldStuff instanceof ItemStack itemStack) return ItemPipeBlock.change(itemStack, newCount);
		else if(oldStuff instanceof FluidStack fluidStack) return FluidPipeBlock.change(fluidStack, newCount);
		else if(oldStuff instanceof Essentia<?> essentia) return EssentiaPipeBlock.change(essentia, newCount);
		else throw new IllegalArgumentException("Unsupported by BentPipeBlock: " + oldStuff.getClass());
	}

	@Override
	public int getStuffCount(Object stuff) {
		// acceptFrom uses this for its full-leftover return, so an unsupported type throws here
		// just as it does in tryPush.
		if(stuff instanceof ItemStack itemStack) return ItemPipeBlock.count(itemStack);
		else if(stuff instanceof FluidStack fluidStack) return FluidPipeBlock.count(fluidStack);
		else if(stuff instanceof Essentia<?> essentia) return EssentiaPipeBlock.count(essentia);
		else throw new IllegalArgumentException("Unsupported by BentPipeBlock: " + stuff.getClass());
	}

	@Override
	public <P> boolean willingToAcceptFrom(IPerfPipe<P> pipe, Direction dir, BlockState myState) {
		// Refuses any neighbouring BentPipeBlock, so two of these cannot feed each other directly;
		// other pipes are accepted only on a valid end.
		return !(pipe instanceof BentPipeBlock) && valid(dir, myState);
	}

	@Override
	public Direction getOutputDir(Direction inputDir, BlockState state) {
		// Example: with INVERTED false and f_54117_ NORTH, inputDir UP gives NORTH and inputDir
		// NORTH gives UP.
		return inputDir.m_122434_().m_122478_() ? state.m_61143_(f_54117_) : vdir(state);
	}

	private boolean valid(Direction dir, BlockState state) {
		// A vertical direction (by m_122478_) must match vdir and a horizontal one must match
		// f_54117_; with INVERTED true, for instance, DOWN is the only vertical direction that
		// passes.
		return dir.m_122434_().m_122478_() ? dir == vdir(state) : dir == state.m_61143_(f_54117_);
	}

	private Direction vdir(BlockState state) {
		return state.m_61143_(INVERTED) ? Direction.DOWN : Direction.UP;
	}


}
