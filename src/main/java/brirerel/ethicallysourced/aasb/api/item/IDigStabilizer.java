package brirerel.ethicallysourced.aasb.api.item;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A tool that digs every block in the same time, whatever its hardness (common.Events).
 */
public interface IDigStabilizer {
	/**
	 * The ticks the stack takes to break a block of the state; 1 breaks it at once, and 0 or less
	 * leaves digging as it is.
	 */
	int blockBreakSpeedInTicks(ItemStack stack, BlockState state);
}
