// Stand-in for Forge: a menu slot over one slot of an item handler.
package net.minecraftforge.items;

import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Wraps one handler slot; its stack limit is a plain minimum, where Forge simulates an insert.
 */
public class SlotItemHandler extends Slot {
	private final IItemHandler handler;
	private final int index;

	public SlotItemHandler(IItemHandler handler, int index, int x, int y) {
		super(new net.minecraft.world.SimpleContainer(0), index, x, y);
		this.handler = handler;
		this.index = index;
	}

	@Override
	public ItemStack m_7993_() {
		return handler.getStackInSlot(index);
	}

	@Override
	public void m_5852_(ItemStack stack) {
		((IItemHandlerModifiable) handler).setStackInSlot(index, stack);
		m_6654_();
	}

	@Override
	public void m_6654_() {
	}

	@Override
	public boolean m_5857_(ItemStack stack) {
		return !stack.m_41619_() && handler.isItemValid(index, stack);
	}

	@Override
	public int m_5866_(ItemStack stack) {
		return Math.min(handler.getSlotLimit(index), stack.m_41741_());
	}

	@Override
	public ItemStack m_6201_(int amount) {
		return handler.extractItem(index, amount, false);
	}
}
