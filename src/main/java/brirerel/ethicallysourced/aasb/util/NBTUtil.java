package brirerel.ethicallysourced.aasb.util;

import java.util.TreeSet;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

public class NBTUtil {
	/**
	 * A copy with the keys of this compound, and of the compounds inside it, in sorted order.
	 */
	public static CompoundTag sortNBT(CompoundTag tag) {
		CompoundTag sorted = new CompoundTag();
		for (String key : new TreeSet<>(tag.m_128431_())) {
			Tag value = tag.m_128423_(key);
			sorted.m_128365_(key, value instanceof CompoundTag compound ? sortNBT(compound) : value.m_6426_());
		}
		return sorted;
	}
}
