/*
 * Base for straight pipes that carry one stuff type T along the axis held in the f_55923_
 * property. Input is accepted only from a direction on that axis, in both acceptFrom and
 * willingToAcceptFrom, and getOutputDir derives the exit from the input direction alone.
 * Subclasses supply the transfer, resize and count methods of IPerfPipe.
 */
package brirerel.ethicallysourced.aasb.common.block.pipe;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.NotNull;

import brirerel.ethicallysourced.aasb.api.misc.IPerfPipe;

public abstract class PipeBlock<T> extends RotatedPillarBlock implements IPerfPipe<T> {

	private static final VoxelShape
			COLL_X = Block.m_49796_(0, 6, 6, 16, 10, 10),
			COLL_Y = Block.m_49796_(6, 0, 6, 10, 16, 10),
			COLL_Z = Block.m_49796_(6, 6, 0, 10, 10, 16);

	/**
	 * Returned by getMaxLength; it is set for each block at construction.
	 */
	public final int maxLength;

	public PipeBlock(BlockBehaviour.Properties props, int maxLength) {
		super(props);
		this.maxLength = maxLength;
	}

	@NotNull
	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
		// One shape per axis value; the switch covers X, Y and Z, so it needs no default.
		return switch (state.m_61143_(f_55923_)) {
			case X -> COLL_X;
			case Y -> COLL_Y;
			case Z -> COLL_Z;
		};
	}

	@Override
	public int getMaxLength() {
		return maxLength;
	}

	@Override
	public int acceptFrom(T stuff, Direction dir, Level level, BlockPos pos, boolean execute) {
		// Off-axis input is refused with its full count as leftover. On-axis input goes to
		// acceptInternal with 1 as its last argument.
		if(dir.m_122434_() == level.m_8055_(pos).m_61143_(f_55923_)) return acceptInternal(stuff, dir, level, pos, execute, 1);
		else return getStuffCount(stuff);
	}

	@Override
	public <P> boolean willingToAcceptFrom(IPerfPipe<P> pipe, Direction dir, BlockState myState) {
		// Unlike BentPipeBlock, this ignores the neighbour's type and checks only the axis.
		return dir.m_122434_() == myState.m_61143_(f_55923_);
	}

	@Override
	public Direction getOutputDir(Direction inputDir, BlockState state) {
		return inputDir.m_122424_();
	}

}
