// Stand-in for Minecraft 1.20.1: the number and string NBT values (ByteTag, IntTag, LongTag, StringTag, ...).
package net.minecraft.nbt;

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
			case 8 -> "\"" + ((String) value).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
			default -> String.valueOf(value);
		};
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ValueTag t && t.id == id && t.value.equals(value);
	}

	@Override
	public int hashCode() {
		return value.hashCode() * 31 + id;
	}
}
