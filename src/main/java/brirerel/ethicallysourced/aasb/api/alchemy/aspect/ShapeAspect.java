package brirerel.ethicallysourced.aasb.api.alchemy.aspect;

import java.util.Locale;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;

import org.jetbrains.annotations.Nullable;

import brirerel.ethicallysourced.aasb.AASB;
import brirerel.ethicallysourced.aasb.api.capability.Capabilities;

/**
 * The four elements in their cycle, and quintessence made of all four. The order is persisted: keep it.
 */
public enum ShapeAspect implements IAspect<ShapeAspect> {
	FIRE(0xE8572A), AIR(0xE0DC8A), WATER(0x3F76E4), EARTH(0x5E8C31), QUINTESSENCE(0xD9C7F0);

	public static final String TYPE = "Shape";
	public static final String TK_NAME = "Name";
	private final int color;

	ShapeAspect(int color) {
		this.color = color;
	}

	/**
	 * The element before this one in the cycle fire, air, water, earth; quintessence is its own.
	 */
	public ShapeAspect getPrev() {
		return this == QUINTESSENCE ? this : values()[(ordinal() + 3) % 4];
	}

	/**
	 * 0 for the same shape, 0.25 for neighbours in the getPrev cycle, 0.5 for any other pair.
	 */
	public float violationTo(ShapeAspect other) {
		return this == other ? 0 : getPrev() == other || other.getPrev() == this ? 0.25f : 0.5f;
	}

	@Override
	public String serializeString() {
		return TYPE + "." + name();
	}

	@Nullable
	public static ShapeAspect deserialize(String text) {
		return IAspect.byName(ShapeAspect.class, TYPE, text);
	}

	@Override
	public CompoundTag serializeNBT() {
		return IAspect.typedTag(TYPE, TK_NAME, name());
	}

	@Nullable
	public static ShapeAspect deserialize(CompoundTag tag) {
		return deserialize(tag.m_128461_(TK_NAME));
	}

	@Override
	public void toBuffer(FriendlyByteBuf buf) {
		buf.writeByte(ordinal());
	}

	@Override
	public ShapeAspect fromBuffer(FriendlyByteBuf buf) {
		return IAspect.byOrdinal(ShapeAspect.class, buf.readByte());
	}

	@Override
	public Capability<Capabilities.IShapeHandler> getCapability() {
		return Capabilities.SHAPE_HANDLER;
	}

	@Override
	public int getColor() {
		return color;
	}

	@Override
	public ResourceLocation symbolTexture() {
		return AASB.rl("textures/symbol/aspect/shape/" + name().toLowerCase(Locale.ROOT) + ".png");
	}

	@Override
	public Component fLoc() {
		return Component.m_237115_("aspect.aasb.shape." + name().toLowerCase(Locale.ROOT));
	}

	@Override
	public ResourceLocation location() {
		return AASB.rl("shape/" + name().toLowerCase(Locale.ROOT));
	}
}
