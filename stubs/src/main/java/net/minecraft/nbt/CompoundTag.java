// Stand-in for Minecraft 1.20.1: an NBT compound, keys in insertion order, SNBT-like toString.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

public class CompoundTag implements Tag {
	/**
	 * A LinkedHashMap keeps keys in insertion order for toString and for writing, where the game's
	 * compound is a HashMap in hash order.
	 */
	private final Map<String, Tag> tags = new LinkedHashMap<>();

	@Override
	public byte m_7060_() {
		return 10;
	}

	/** copy: a deep copy */
	@Override
	public CompoundTag m_6426_() {
		CompoundTag copy = new CompoundTag();
		tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
		return copy;
	}

	/** isEmpty */
	public boolean m_128456_() {
		return tags.isEmpty();
	}

	/** getAllKeys */
	public Set<String> m_128431_() {
		return tags.keySet();
	}

	/** put */
	@Nullable
	public Tag m_128365_(String key, Tag value) {
		// A null value is stored here, while the game throws an IllegalArgumentException for it.
		return tags.put(key, value);
	}

	/** remove */
	public void m_128473_(String key) {
		tags.remove(key);
	}

	/** get */
	@Nullable
	public Tag m_128423_(String key) {
		return tags.get(key);
	}

	/** contains(key) */
	public boolean m_128441_(String key) {
		return tags.containsKey(key);
	}

	/** contains(key, type): 99 stands for any number. */
	public boolean m_128425_(String key, int type) {
		Tag tag = tags.get(key);
		if (tag == null) return false;
		int id = tag.m_7060_();
		return id == type || (type == 99 && id >= 1 && id <= 6);
	}

	private Object number(String key) {
		return tags.get(key) instanceof ValueTag v && v.value instanceof Number n ? n : 0;
	}

	/** putString */
	public void m_128359_(String key, String value) {
		tags.put(key, new ValueTag((byte) 8, value));
	}

	/** putByte */
	public void m_128344_(String key, byte value) {
		tags.put(key, new ValueTag((byte) 1, value));
	}

	/** getByte */
	public byte m_128445_(String key) {
		return ((Number) number(key)).byteValue();
	}

	/** putInt */
	public void m_128405_(String key, int value) {
		tags.put(key, new ValueTag((byte) 3, value));
	}

	/** putLong */
	public void m_128356_(String key, long value) {
		tags.put(key, new ValueTag((byte) 4, value));
	}

	/** getString: "" when absent */
	public String m_128461_(String key) {
		return tags.get(key) instanceof ValueTag v && v.value instanceof String s ? s : "";
	}

	/** getInt */
	public int m_128451_(String key) {
		return ((Number) number(key)).intValue();
	}

	/** getLong */
	public long m_128454_(String key) {
		return ((Number) number(key)).longValue();
	}

	/** putIntArray */
	public void m_128385_(String key, int[] value) {
		// Both this and the int array getter copy the array, so later changes to either array do
		// not reach the tag; in the game the tag holds the caller's array and hands back its own.
		tags.put(key, new ValueTag((byte) 11, value.clone()));
	}

	/** getIntArray: empty when absent */
	public int[] m_128465_(String key) {
		return tags.get(key) instanceof ValueTag v && v.value instanceof int[] a ? a.clone() : new int[0];
	}

	/** getCompound: an empty compound when absent */
	public CompoundTag m_128469_(String key) {
		return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
	}

	/** getList(key, element type): an empty list when absent or of another element type */
	public ListTag m_128437_(String key, int type) {
		if (tags.get(key) instanceof ListTag l && (l.isEmpty() || l.get(0).m_7060_() == type)) return l;
		return new ListTag();
	}

	/** putBoolean */
	public void m_128379_(String key, boolean value) {
		m_128344_(key, (byte) (value ? 1 : 0));
	}

	/** getBoolean */
	public boolean m_128471_(String key) {
		return m_128445_(key) != 0;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("{");
		tags.forEach((k, v) -> sb.append(sb.length() > 1 ? "," : "").append(k).append(':').append(v));
		return sb.append('}').toString();
	}

	@Override
	public boolean equals(Object o) {
		return o == this || o instanceof CompoundTag c && c.tags.equals(tags);
	}

	@Override
	public int hashCode() {
		return tags.hashCode();
	}
}
