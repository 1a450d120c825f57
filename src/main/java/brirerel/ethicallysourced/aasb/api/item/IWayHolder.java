package brirerel.ethicallysourced.aasb.api.item;

import net.minecraft.world.item.ItemStack;

/**
 * An item that takes a way into itself; the Aludel (condensation) fills it, one unit of way
 * essentia per item.
 */
public interface IWayHolder {
	/**
	 * Whether the stack can take some way at all.
	 */
	boolean canInsertWay(ItemStack stack);

	boolean canInsertWay(ItemStack stack, long way);

	/**
	 * Puts the way into the stack in place; check canInsertWay first.
	 */
	void insertWay(ItemStack stack, long way);
}
