package brirerel.ethicallysourced.aasb.common.item.equipment;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import brirerel.ethicallysourced.aasb.api.item.IDigStabilizer;

/**
 * Held in the main hand, it digs every block in the same number of ticks, whatever its hardness
 * (common.Events).
 */
public class DigStabilizerItem extends Item implements IDigStabilizer {
	private final int ticks;

	public DigStabilizerItem(int ticks, Item.Properties props) {
		super(props);
		this.ticks = ticks;
	}

	@Override
	public int blockBreakSpeedInTicks(ItemStack stack, BlockState state) {
		return ticks;
	}
}
