/*
 * A way is a bare long value. Its text form is "Way.<value>", its NBT a compound with the type and
 * a long Value, and its network form the full eight-byte long. The texture, the translation
 * argument and the location all carry the number.
 */
package brirerel.ethicallysourced.aasb.api.alchemy.aspect;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;

import org.jetbrains.annotations.Nullable;

import brirerel.ethicallysourced.aasb.AASB;
import brirerel.ethicallysourced.aasb.api.capability.Capabilities;

/**
 * A way: a number. A value of 0 or less makes an Essentia empty.
 */
public record WayAspect(long value) implements IAspect<WayAspect> {
	public static final String TYPE = "Way";
	public static final String TK_VALUE = "Value";
	/** A sample instance, for class tests and buffer reads. */
	public static final WayAspect EXAMPLE_WAY = new WayAspect(1);

	@Override
	public String serializeString() {
		// Example: a value of 12 gives "Way.12".
		return TYPE + "." + value;
	}

	@Nullable
	public static WayAspect deserialize(String text) {
		try {
			// Takes "Way.12" or "12"; text that is not a long gives null, while zero and negative
			// values are kept as they are.
			return new WayAspect(Long.parseLong(IAspect.payload(text, TYPE)));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	@Override
	public CompoundTag serializeNBT() {
		CompoundTag tag = new CompoundTag();
		tag.m_128359_(TK_TYPE, TYPE);
		tag.m_128356_(TK_VALUE, value);
		return tag;
	}

	/**
	 * A tag without a numeric Value gives null rather than a way of zero.
	 */
	@Nullable
	public static WayAspect deserialize(CompoundTag tag) {
		// 99 = any number
		return tag.m_128425_(TK_VALUE, 99) ? new WayAspect(tag.m_128454_(TK_VALUE)) : null;
	}

	@Override
	public void toBuffer(FriendlyByteBuf buf) {
		buf.writeLong(value);
	}

	@Override
	public WayAspect fromBuffer(FriendlyByteBuf buf) {
		// The receiver's own value plays no part, so any instance can read a way.
		return new WayAspect(buf.readLong());
	}

	@Override
	public Capability<Capabilities.IWayHandler> getCapability() {
		return Capabilities.WAY_HANDLER;
	}

	@Override
	public int getColor() {
		// Every way has the same colour, whatever its value.
		return 0xE8C547;
	}

	@Override
	public ResourceLocation symbolTexture() {
		// One texture per value, e.g. 12 gives aasb:textures/symbol/aspect/way/12.png.
		return AASB.rl("textures/symbol/aspect/way/" + value + ".png");
	}

	@Override
	public Component fLoc() {
		return Component.m_237110_("aspect.aasb.way", value);
	}

	@Override
	public ResourceLocation location() {
		// Example: 12 gives aasb:way/12, so each value has its own location.
		return AASB.rl("way/" + value);
	}
}
