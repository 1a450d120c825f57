package brirerel.ethicallysourced.aasb.api.misc;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A pipe block that hands stuff (items, fluids or essentia) straight on to what lies at its exit,
 * without a block entity of its own. Every int result is the leftover count: returning the full
 * count means nothing was accepted. A pipe given stuff of another type throws ClassCastException.
 *
 * @param <T> the stuff carried
 */
public interface IPerfPipe<T> {
	/**
	 * How many blocks of this pipe one run may pass through before it stops.
	 */
	int getMaxLength();

	/**
	 * Takes stuff into the pipe at pos through its face dir, the face pointing back to the source.
	 */
	int acceptFrom(T stuff, Direction dir, Level level, BlockPos pos, boolean execute);

	/**
	 * Carries stuff that entered the pipe at pos through dir on to the exit. length is the number
	 * of blocks of this pipe already walked in the current run, this one included. A neighbouring
	 * block of the same pipe continues the run while length is below getMaxLength(), and at the
	 * limit the run stops with everything left over. Another pipe willing to take the stuff
	 * starts a run of its own, and a pipe of another stuff type takes nothing. Anything else
	 * gets the stuff through tryPush.
	 */
	@SuppressWarnings("unchecked")
	default int acceptInternal(T stuff, Direction dir, Level level, BlockPos pos, boolean execute, int length) {
		Direction exit = getOutputDir(dir, level.m_8055_(pos));
		BlockPos nextPos = pos.m_121945_(exit);
		// The face of the next block that looks back at this pipe
		Direction nextDir = exit.m_122424_();
		BlockState nextState = level.m_8055_(nextPos);

		if (nextState.m_60734_() instanceof IPerfPipe<?> next && next.willingToAcceptFrom(this, nextDir, nextState)) {
			if (next == this) {
				if (length < getMaxLength()) return acceptInternal(stuff, nextDir, level, nextPos, execute, length + 1);
				return getStuffCount(stuff);
			}
			try {
				return ((IPerfPipe<T>) next).acceptFrom(stuff, nextDir, level, nextPos, execute);
			} catch (ClassCastException e) {
				// The next pipe carries another type of stuff.
				return getStuffCount(stuff);
			}
		}

		return tryPush(stuff, nextDir, level, nextPos, execute);
	}

	/**
	 * Delivers stuff into the block entity at pushPos through its face fromDir.
	 */
	int tryPush(T stuff, Direction fromDir, Level level, BlockPos pushPos, boolean execute);

	/**
	 * The same stuff with another count; oldStuff itself is left as it is.
	 */
	T changeStuff(T oldStuff, int newCount);

	int getStuffCount(T stuff);

	/**
	 * Whether this pipe, in state myState, connects to pipe offering stuff through the face dir.
	 */
	<P> boolean willingToAcceptFrom(IPerfPipe<P> pipe, Direction dir, BlockState myState);

	/**
	 * The face through which stuff that entered through inputDir leaves.
	 */
	Direction getOutputDir(Direction inputDir, BlockState state);
}
