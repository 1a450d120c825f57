/*
 * Holds an amount of one alchemical aspect and converts it to and from a bracketed text form, NBT
 * compound tags and network buffers. Emptiness centres on the shared EMPTY instance: the static
 * readers hand back that exact object when nothing usable was read, and they deserialize into a
 * clone of it so its null fields stay untouched. Each format picks the aspect class by a key (a
 * text prefix, a "Type" string or a byte from 0 to 3) covering Way, Shape, Form and Complexity.
 * Equality and hashing both go through the text form.
 */
package brirerel.ethicallysourced.aasb.api.alchemy.aspect;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;

import brirerel.ethicallysourced.aasb.AASB;
import brirerel.ethicallysourced.aasb.api.misc.ISerializable;
import brirerel.ethicallysourced.aasb.init.AlchInit;
import brirerel.ethicallysourced.aasb.util.Logger;

public class Essentia<T extends IAspect<T>> implements ISerializable<CompoundTag>, Cloneable {

	/**
	 * These three start with a count of 0, so isEmpty reports each of them as empty even though an
	 * aspect is set.
	 */
	public static Essentia<WayAspect> WAY = new Essentia<>(WayAspect.EXAMPLE_WAY, 0);
	public static Essentia<ShapeAspect> SHAPE = new Essentia<>(ShapeAspect.QUINTESSENCE, 0);
	public static Essentia<FormAspect> FORM = new Essentia<>(AlchInit.getForm(AASB.rl("materia")), 0);

	public static final String TK_ASPECT = "Aspect";
	public static final String TK_AMOUNT = "Amount";

	/**
	 * Null aspect and null count make this the one value that isEmpty checks against before
	 * anything else; the static readers return it by identity.
	 */
	public static final Essentia<?> EMPTY = new Essentia<>(null, null);

	protected T aspect;
	protected Integer count;

	public Essentia(T aspect, Integer count) {
		this.aspect = aspect;
		this.count = count;
	}

	public boolean isEmpty() {
		// The sentinel is verified on every call, so a changed EMPTY stops the game at the first
		// emptiness check.
		if(EMPTY.aspect != null || EMPTY.count != null) {
			Logger.error("Essentia.isEmpty()", "EmptyIsNotEmpty", "CATASTROPHIC: Something has changed the static EMPTY Essentia to not be empty! THIS IS EXTREMELY BAD AND SHOULD NEVER HAPPEN! THE GAME WILL NOW CRASH!");
			Logger.LOG.error("The static EMPTY Essentia (henceforth referred to as just EMPTY) is directly linked to every single empty slot in every single thing that can store Essentia.");
			Logger.LOG.error("Changing EMPTY to something else causes all of said empty Essentia slots to be changed as well, wreaking havok everywhere and causing unpredictable behavior.");
			Logger.LOG.error("Because of the extreme severity of this issue, and the enormous butterfly effect it can have on things, THE GAME WILL NOW CRASH.");
			throw new Error("Essentia.EMPTY is not empty");
		}
		// A stack counts as empty if it is the sentinel, has no aspect, holds a WayAspect whose
		// value is 0 or less, or has a null or non-positive count; for example, a ShapeAspect
		// stack with count -2 is empty.
		return this == EMPTY || getAspect() == null || (getAspect() instanceof WayAspect && ((WayAspect) getAspect()).value() <= 0) || (count == null || getCount() <= 0);
	}

	public T getAspect() {
		return aspect;
	}

	public int getCount() {
		// A null count reads as 0.
		return count == null ? 0 : count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void grow() {
		this.grow(1);
	}

	public void grow(int by) {
		this.count += by;
	}

	public void shrink() {
		this.shrink(1);
	}

	public void shrink(int by) {
		this.count -= by;
	}

	@Override
	public String toString() {
		// Every empty stack prints the same text, so equals treats all empty stacks as equal
		// whatever aspect they hold.
		if(isEmpty()) return "[EMPTY]xEMPTY";
		return "["+aspect.serializeString()+"]x"+count;
	}

	@Override
	public String serializeString() {
		return toString();
	}

	@Override
	public void deserializeString(String text) {
		// Any text containing "EMPTY" leaves this object as it was.
		if(text.contains("EMPTY")) return;
		// The aspect text runs from just after the opening character to the first ']', and the
		// part before its first '.' selects the aspect class.
		String aspectString = text.substring(1, text.indexOf(']'));
		String[] aspectData = aspectString.split("\\.");

		T aspect = null;
		switch (aspectData[0]) {
			case "Way":
				aspect = (T)WayAspect.deserialize(aspectString);
				break;
			case "Shape":
				aspect = (T)ShapeAspect.deserialize(aspectString);
				break;
			case "Form":
				aspect = (T)FormAspect.deserialize(aspectString);
				break;
			case "Complexity":
				aspect = (T)ComplexityAspect.deserialize(aspectString);
				break;
		}

		// An unrecognised prefix leaves both fields unchanged; the count is taken from whatever
		// follows "]x".
		if(aspect != null) {
			this.count = Integer.parseInt(text.split("]x")[1]);
			this.aspect = aspect;
		}

	}

	@Override
	public CompoundTag serializeNBT() {
		var tag = new CompoundTag();
		// An empty stack writes an empty tag, which deserialize(CompoundTag) turns back into
		// EMPTY.
		if(!this.isEmpty()) {
			tag.m_128365_(TK_ASPECT, aspect.serializeNBT());
			tag.m_128405_(TK_AMOUNT, count);
		}
		return tag;
	}

	@Override
	public void deserializeNBT(CompoundTag nbt) {
		if(nbt.m_128456_()) return;
		var aspectData = nbt.m_128469_(TK_ASPECT);
		if(aspectData.m_128456_()) return;

		T aspect = null;
		switch (aspectData.m_128461_("Type")) {
			case "Way":
				aspect = (T)WayAspect.deserialize(aspectData);
				break;
			case "Shape":
				aspect = (T)ShapeAspect.deserialize(aspectData);
				break;
			case "Form":
				aspect = (T)FormAspect.deserialize(aspectData);
				break;
			case "Complexity":
				aspect = (T)ComplexityAspect.deserialize(aspectData);
				break;
		}

		// 3 = int tag
		if(aspect != null && nbt.m_128425_(TK_AMOUNT, 3)) {
			this.count = nbt.m_128451_(TK_AMOUNT);
			this.aspect = aspect;
		}
	}

	public static Essentia<?> deserialize(String text) {
		if(text.contains("EMPTY")) return EMPTY;
		// Filling a clone keeps the shared sentinel unchanged.
		var stack = EMPTY.clone();
		stack.deserializeString(text);
		// An input that still parses as empty yields the sentinel itself, so callers can test for
		// it with ==.
		return stack.isEmpty() ? EMPTY : stack;
	}

	public static Essentia<?> deserialize(CompoundTag nbt) {
		// 10 = compound tag, 3 = int tag
		if(nbt.m_128456_() || !nbt.m_128425_(TK_ASPECT, 10) || !nbt.m_128425_(TK_AMOUNT, 3)) return EMPTY;
		var stack = EMPTY.clone();
		stack.deserializeNBT(nbt);
		return stack.isEmpty() ? EMPTY : stack;
	}

	public static <T extends IAspect<T>> void toBuffer(FriendlyByteBuf buf, Essentia<T> value) {
		if(value.isEmpty()) {
			// The stream order is count, one type byte, then the aspect's own data; fromBuffer
			// reads back in that order.
			buf.writeInt(-1); // use count as nullability marker
			return;
		}

		buf.writeInt(value.count);

		assert value.aspect != null;
		// Byte values 0 to 3 map to Way, Shape, Form and Complexity and must match the cases in
		// fromBuffer.
		byte type = (value.aspect instanceof WayAspect wayAspect) ? (byte)0 : (value.aspect instanceof ShapeAspect shapeAspect) ? (byte)1 : value.aspect instanceof FormAspect formAspect ? (byte)2 : value.aspect instanceof ComplexityAspect complexityAspect ? (byte)3 :  (byte)255;
		if(type == (byte)255) {
			Logger.error("Essentia.toBuffer()", "UnknownAspectType", value.aspect.getClass().getName() + " is unknown. Not writing.");
			return;
		}
		buf.writeByte(type);

		value.aspect.toBuffer(buf);
	}

	public static <T extends IAspect<T>> Essentia<T> fromBuffer(FriendlyByteBuf buf) {
		int count = buf.readInt();
		// Any negative count, including the -1 written for empty stacks, means no type byte or
		// aspect data follow.
		if(count < 0) return (Essentia<T>) EMPTY;

		byte type = buf.readByte();

		// Each case picks a fixed aspect instance only so that its fromBuffer can read the real
		// aspect from the stream; the chosen instance is not stored.
		IAspect<?> aspect = null;
		switch (type) {
			case (byte)0 -> {
				aspect = WayAspect.EXAMPLE_WAY;
			}
			case (byte) 1 -> {
				aspect = ShapeAspect.QUINTESSENCE;
			}
			case (byte)2 -> {
				aspect = AlchInit.MATERIA.get();
			}
			case (byte)3 -> {
				aspect = ComplexityAspect.COMPLEX;
			}
			// A type byte outside 0 to 3 throws instead of returning EMPTY.
			default -> throw new IllegalArgumentException("Unknown aspect type " + type);
		};

		var readAspect = (T)aspect.fromBuffer(buf);

		if(readAspect == null) {
			return (Essentia<T>) EMPTY;
		}

		return new Essentia<>(readAspect, count);
	}

	@Override
	public boolean equals(Object other) {
		return this == other || (other instanceof Essentia<?> stack && this.serializeString().equals(stack.serializeString()));
	}

	@Override
	public int hashCode() {
		return this.serializeString().hashCode();
	}

	@Override
	public Essentia<T> clone() {
		// The copy keeps the same aspect reference; only the holder object is new.
		return new Essentia<>(this.aspect, this.count);
	}
}
