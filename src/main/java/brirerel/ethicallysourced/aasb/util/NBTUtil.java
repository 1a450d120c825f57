package brirerel.ethicallysourced.aasb.util;

import java.util.Objects;
import java.util.TreeSet;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Reads and writes of the tags of item stacks. A stack's tag is made when first written, and
 * dropped when its last key is removed.
 */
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

	/**
	 * Whether the stack's tag has the key.
	 */
	public static boolean verifyExistance(ItemStack stack, String key) {
		@Nullable CompoundTag tag = stack.m_41783_();
		return tag != null && tag.m_128441_(key);
	}

	public static void removeEntry(ItemStack stack, String key) {
		@Nullable CompoundTag tag = stack.m_41783_();
		if (tag != null) {
			tag.m_128473_(key);
			if (tag.m_128456_()) stack.m_41751_(null);
		}
	}

	public static void setLong(ItemStack stack, String key, long value) {
		orCreateTag(stack).m_128356_(key, value);
	}

	/**
	 * def when the key holds no number.
	 */
	public static long getLong(ItemStack stack, String key, long def) {
		@Nullable CompoundTag tag = stack.m_41783_();
		// 99 = any number
		return tag != null && tag.m_128425_(key, 99) ? tag.m_128454_(key) : def;
	}

	public static void setByte(ItemStack stack, String key, int value) {
		orCreateTag(stack).m_128344_(key, (byte) value);
	}

	/**
	 * def, cast to a byte, when the key holds no number.
	 */
	public static byte getByte(ItemStack stack, String key, int def) {
		@Nullable CompoundTag tag = stack.m_41783_();
		// 99 = any number
		return tag != null && tag.m_128425_(key, 99) ? tag.m_128445_(key) : (byte) def;
	}

	/**
	 * The stack's compound under key itself, so changes to it change the stack. When there is none:
	 * null if nullIfAbsent, otherwise a new compound that is not on the stack until setCompound.
	 */
	@Nullable
	public static CompoundTag getCompound(ItemStack stack, String key, boolean nullIfAbsent) {
		@Nullable CompoundTag tag = stack.m_41783_();
		// 10 = compound tag
		if (tag != null && tag.m_128425_(key, 10)) return tag.m_128469_(key);
		return nullIfAbsent ? null : new CompoundTag();
	}

	public static void setCompound(ItemStack stack, String key, CompoundTag value) {
		orCreateTag(stack).m_128365_(key, value);
	}

	/**
	 * Same item and, unless ignoreNbt, equal tags, whatever the counts. Two empty stacks are the
	 * same; an empty and a non-empty stack are not.
	 */
	public static boolean stacksSameIgnoreCount(ItemStack a, ItemStack b, boolean ignoreNbt) {
		if (a.m_41619_() || b.m_41619_()) return a.m_41619_() && b.m_41619_();
		return a.m_41720_() == b.m_41720_() && (ignoreNbt || Objects.equals(a.m_41783_(), b.m_41783_()));
	}

	private static CompoundTag orCreateTag(ItemStack stack) {
		@Nullable CompoundTag tag = stack.m_41783_();
		if (tag == null) {
			tag = new CompoundTag();
			stack.m_41751_(tag);
		}
		return tag;
	}
}
