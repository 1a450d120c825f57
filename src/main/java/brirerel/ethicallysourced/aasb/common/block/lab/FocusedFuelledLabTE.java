/*
 * Fuelled lab that also holds a single focus item in a FocusSlot built by IHaveFoci.slot(). Any
 * change to that slot calls setChangedInput, and the focus is written to and read from the tag
 * after FuelledLabTE's own fuel data.
 */
package brirerel.ethicallysourced.aasb.common.block.lab;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.items.IItemHandler;

public abstract class FocusedFuelledLabTE<A> extends FuelledLabTE implements IHaveFoci<A> {

	public FocusedFuelledLabTE(BlockEntityType<? extends LabTE> type, BlockPos pos, BlockState state,
			int maxWork, boolean canPush, boolean doReverse, boolean allowSolid, boolean allowWay) {
		super(type, pos, state, maxWork, canPush, doReverse, allowSolid, allowWay);
	}

	/**
	 * The slot is not offered through getCapability, because FuelledLabTE limits that to the fuel
	 * handlers on the DOWN side.
	 */
	protected final FocusSlot focus = slot();

	@Override public IItemHandler getFocusSlot() { return focus; }

	@Override public void onChangeFoci() { setChangedInput(); }

	@Override
	protected void m_183515_(CompoundTag tag) {
		super.m_183515_(tag);
		this.saveFocus(tag);
	}

	@Override
	public void m_142466_(CompoundTag tag) {
		super.m_142466_(tag);
		this.loadFocus(tag);
	}
}
