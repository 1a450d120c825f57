// Stand-in for Minecraft 1.20.1: the number, string and int array NBT values (ByteTag, IntTag, StringTag, IntArrayTag, ...).
package net.minecraft.nbt;

import java.util.Arrays;
import java.util.Objects;

final class ValueTag implements Tag {
	final byte id;
	final Object value;

	ValueTag(byte id, Object value) {
		this.id = id;
		this.value = value;
	}

	@Override
	public byte m_7060_() {
		return id;
	}

	@Override
	public Tag m_6426_() {
		return this;
	}

	@Override
	public String toString() {
		return switch (id) {
			case 1 -> value + "b";
			case 2 -> value + "s";
			case 4 -> value + "L";
			case 5 -> value + "f";
			case 6 -> value + "d";
			// Text is always put in double quotes, while the game switches to single quotes when
			// the first quote character inside the text is a double quote.
			case 8 -> "\"" + ((String) value).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
			case 11 -> "[I;" + Arrays.toString((int[]) value).replace(" ", "").substring(1);
			default -> String.valueOf(value);
		};
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ValueTag t && t.id == id && Objects.deepEquals(t.value, value);
	}

	@Override
	public int hashCode() {
		return (value instanceof int[] a ? Arrays.hashCode(a) : value.hashCode()) * 31 + id;
	}
}
