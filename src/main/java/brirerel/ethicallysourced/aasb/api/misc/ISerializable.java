package brirerel.ethicallysourced.aasb.api.misc;

import net.minecraft.nbt.Tag;

/**
 * Text and NBT forms of an object; the deserialize methods change the receiver in place.
 */
public interface ISerializable<T extends Tag> {
	String serializeString();

	void deserializeString(String text);

	T serializeNBT();

	void deserializeNBT(T nbt);
}
