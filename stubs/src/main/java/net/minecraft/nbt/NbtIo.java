// Stand-in for Minecraft 1.20.1: NBT in binary, as packets carry it: a type byte, then the value.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.jetbrains.annotations.Nullable;

/**
 * The layout differs from the binary NBT format: the root has no name, a compound gives its entry
 * count up front instead of closing with an end tag, and each list element carries its own type
 * byte instead of one type for the whole list.
 */
public class NbtIo {
	/** write; null is written as the end type 0 */
	public static void m_128941_(@Nullable CompoundTag tag, OutputStream out) throws IOException {
		DataOutputStream data = new DataOutputStream(out);
		if (tag == null) data.writeByte(0);
		else write(tag, data);
		data.flush();
	}

	/** read; null for the end type */
	@Nullable
	public static CompoundTag m_128928_(InputStream in) throws IOException {
		DataInputStream data = new DataInputStream(in);
		byte type = data.readByte();
		return type == 0 ? null : (CompoundTag) read(type, data);
	}

	private static void write(Tag tag, DataOutput out) throws IOException {
		out.writeByte(tag.m_7060_());
		if (tag instanceof CompoundTag c) {
			out.writeInt(c.m_128431_().size());
			for (String key : c.m_128431_()) {
				out.writeUTF(key);
				write(c.m_128423_(key), out);
			}
		} else if (tag instanceof ListTag l) {
			out.writeInt(l.size());
			for (Tag t : l) write(t, out);
		} else {
			ValueTag v = (ValueTag) tag;
			switch (v.id) {
				case 1 -> out.writeByte((Byte) v.value);
				case 2 -> out.writeShort((Short) v.value);
				case 3 -> out.writeInt((Integer) v.value);
				case 4 -> out.writeLong((Long) v.value);
				case 5 -> out.writeFloat((Float) v.value);
				case 6 -> out.writeDouble((Double) v.value);
				case 11 -> {
					out.writeInt(((int[]) v.value).length);
					for (int i : (int[]) v.value) out.writeInt(i);
				}
				default -> out.writeUTF((String) v.value);
			}
		}
	}

	private static Tag read(byte type, DataInput in) throws IOException {
		switch (type) {
			case 10: {
				CompoundTag c = new CompoundTag();
				int n = in.readInt();
				for (int i = 0; i < n; i++) {
					String key = in.readUTF();
					c.m_128365_(key, read(in.readByte(), in));
				}
				return c;
			}
			case 9: {
				ListTag l = new ListTag();
				int n = in.readInt();
				for (int i = 0; i < n; i++) l.add(read(in.readByte(), in));
				return l;
			}
			case 1: return new ValueTag(type, in.readByte());
			case 2: return new ValueTag(type, in.readShort());
			case 3: return new ValueTag(type, in.readInt());
			case 4: return new ValueTag(type, in.readLong());
			case 5: return new ValueTag(type, in.readFloat());
			case 6: return new ValueTag(type, in.readDouble());
			case 11: {
				int[] a = new int[in.readInt()];
				for (int i = 0; i < a.length; i++) a[i] = in.readInt();
				return new ValueTag(type, a);
			}
			default: return new ValueTag(type, in.readUTF());
		}
	}
}
