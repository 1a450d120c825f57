package brirerel.ethicallysourced.aasb.util;

import net.minecraftforge.items.IItemHandler;

public class InvUtil {
	/**
	 * True when every slot is empty, and for a handler without slots.
	 */
	public static boolean isEmpty(IItemHandler inv) {
		for (int i = 0; i < inv.getSlots(); i++) {
			if (!inv.getStackInSlot(i).m_41619_()) return false;
		}
		return true;
	}
}
