/*
 * Four complexities, each with a display colour and a flag for whether an item may lack a shape or
 * a form. The text and NBT forms use the constant's name, and the network form sends its ordinal
 * as one byte. Textures, translation keys and locations use the lower-case name.
 */
package brirerel.ethicallysourced.aasb.api.alchemy.aspect;

import java.util.Locale;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;

import org.jetbrains.annotations.Nullable;

import brirerel.ethicallysourced.aasb.AASB;
import brirerel.ethicallysourced.aasb.api.capability.aspect.IAspectHandler;

/**
 * How an item's aspects are known. The order is persisted: keep it.
 */
public enum ComplexityAspect implements IAspect<ComplexityAspect> {
	/**
	 * UNKNOWN and NULLED allow a missing shape or form; SIMPLE and COMPLEX do not.
	 */
	UNKNOWN(0xFFFFFF, true), NULLED(0x6B6B6B, true), SIMPLE(0x8FD16A, false), COMPLEX(0xC05BD6, false);

	public static final String TYPE = "Complexity";
	public static final String TK_NAME = "Name";
	private final int color;
	private final boolean allowsNull;

	ComplexityAspect(int color, boolean allowsNull) {
		this.color = color;
		this.allowsNull = allowsNull;
	}

	/**
	 * Whether an item of this complexity may lack a shape or a form.
	 */
	public boolean allowsNull() {
		return allowsNull;
	}

	@Override
	public String serializeString() {
		// Example: SIMPLE gives "Complexity.SIMPLE".
		return TYPE + "." + name();
	}

	@Nullable
	public static ComplexityAspect deserialize(String text) {
		// Takes "Complexity.simple" or just "SIMPLE", in any case; an unknown name gives null.
		return IAspect.byName(ComplexityAspect.class, TYPE, text);
	}

	@Override
	public CompoundTag serializeNBT() {
		return IAspect.typedTag(TYPE, TK_NAME, name());
	}

	@Nullable
	public static ComplexityAspect deserialize(CompoundTag tag) {
		return deserialize(tag.m_128461_(TK_NAME));
	}

	@Override
	public void toBuffer(FriendlyByteBuf buf) {
		// One byte holds the ordinal; fromBuffer maps it back and gives null for an ordinal
		// outside the constants.
		buf.writeByte(ordinal());
	}

	@Override
	public ComplexityAspect fromBuffer(FriendlyByteBuf buf) {
		return IAspect.byOrdinal(ComplexityAspect.class, buf.readByte());
	}

	/**
	 * No handler holds complexity.
	 */
	@Override
	public Capability<? extends IAspectHandler<ComplexityAspect>> getCapability() {
		return null;
	}

	@Override
	public int getColor() {
		return color;
	}

	@Override
	public ResourceLocation symbolTexture() {
		// Example: SIMPLE gives aasb:textures/symbol/aspect/complexity/simple.png.
		return AASB.rl("textures/symbol/aspect/complexity/" + name().toLowerCase(Locale.ROOT) + ".png");
	}

	@Override
	public Component fLoc() {
		// Example: COMPLEX gives the translation key aspect.aasb.complexity.complex.
		return Component.m_237115_("aspect.aasb.complexity." + name().toLowerCase(Locale.ROOT));
	}

	@Override
	public ResourceLocation location() {
		// Example: COMPLEX gives aasb:complexity/complex, one location per constant.
		return AASB.rl("complexity/" + name().toLowerCase(Locale.ROOT));
	}
}
