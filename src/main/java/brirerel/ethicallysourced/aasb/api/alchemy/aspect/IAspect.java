package brirerel.ethicallysourced.aasb.api.alchemy.aspect;

import java.util.Locale;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;

import org.jetbrains.annotations.Nullable;

import brirerel.ethicallysourced.aasb.api.capability.aspect.IAspectHandler;

/**
 * One aspect of the alchemy: a way, shape, form or complexity. The text form is "<Type>.<payload>", the NBT form a
 * compound with "Type", and fromBuffer reads what toBuffer wrote whatever the receiver holds.
 */
public interface IAspect<T extends IAspect<T>> {
	String TK_TYPE = "Type";

	String serializeString();

	CompoundTag serializeNBT();

	void toBuffer(FriendlyByteBuf buf);

	@Nullable
	T fromBuffer(FriendlyByteBuf buf);

	/**
	 * The capability of a handler for this kind of aspect, or null where there is none.
	 */
	@Nullable
	Capability<? extends IAspectHandler<T>> getCapability();

	/**
	 * RGB, no alpha.
	 */
	int getColor();

	ResourceLocation symbolTexture();

	Component fLoc();

	/**
	 * Unique per distinct aspect.
	 */
	ResourceLocation location();

	/**
	 * The payload of "<type>.<payload>" or of a bare payload.
	 */
	static String payload(String text, String type) {
		return text.startsWith(type + ".") ? text.substring(type.length() + 1) : text;
	}

	/**
	 * The enum constant named by "<type>.<NAME>" or a bare name in any case; null for no such constant.
	 */
	@Nullable
	static <E extends Enum<E>> E byName(Class<E> clazz, String type, String text) {
		try {
			return Enum.valueOf(clazz, payload(text, type).toUpperCase(Locale.ROOT));
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/**
	 * The enum constant of an ordinal read from a buffer; null when out of range.
	 */
	@Nullable
	static <E extends Enum<E>> E byOrdinal(Class<E> clazz, int ordinal) {
		E[] values = clazz.getEnumConstants();
		return ordinal >= 0 && ordinal < values.length ? values[ordinal] : null;
	}

	static CompoundTag typedTag(String type, String key, String value) {
		CompoundTag tag = new CompoundTag();
		tag.m_128359_(TK_TYPE, type);
		tag.m_128359_(key, value);
		return tag;
	}
}
