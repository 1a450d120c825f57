/*
 * Lab without fuel that carries one focus item; focus changes go to setChangedInput, and the focus
 * is stored in the tag after LabTE's own save or load.
 */
package brirerel.ethicallysourced.aasb.common.block.lab;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.items.IItemHandler;

public abstract class FocusedLabTE<A> extends LabTE implements IHaveFoci<A> {

	public FocusedLabTE(BlockEntityType<? extends LabTE> type, BlockPos pos, BlockState state, int maxWork, boolean canPush) {
		super(type, pos, state, maxWork, canPush);
	}

	/**
	 * Set only after the LabTE constructor returns, so any code run inside that constructor sees
	 * it as null.
	 */
	protected final FocusSlot focus = slot();

	@Override public IItemHandler getFocusSlot() {
		return focus;
	}

	@Override public void onChangeFoci() {
		setChangedInput();
	}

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
