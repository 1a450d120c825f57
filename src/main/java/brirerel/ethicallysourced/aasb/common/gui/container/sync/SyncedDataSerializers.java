package brirerel.ethicallysourced.aasb.common.gui.container.sync;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.BiPredicate;
import java.util.function.Function;
import java.util.function.UnaryOperator;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.fluids.FluidStack;

import brirerel.ethicallysourced.aasb.api.alchemy.aspect.Essentia;

/**
 * The kinds of value a menu syncs. A pair on the wire starts with its serializer's id, the
 * serializer's index in declaration order, so both sides must declare the same serializers in the
 * same order.
 */
public class SyncedDataSerializers {
	/**
	 * Declared above the serializers, which add themselves to it as they initialize.
	 */
	private static final List<Serializer<?>> SERIALIZERS = new ArrayList<>();

	/**
	 * Work may be -1, which a var int still carries, in five bytes.
	 */
	public static final Serializer<Integer> INT = reg((buf, value) -> buf.m_130130_(value), FriendlyByteBuf::m_130242_,
			UnaryOperator.identity(), Objects::equals);
	public static final Serializer<Long> LONG = reg(FriendlyByteBuf::writeLong, FriendlyByteBuf::readLong,
			UnaryOperator.identity(), Objects::equals);
	public static final Serializer<Boolean> BOOLEAN = reg(FriendlyByteBuf::writeBoolean, FriendlyByteBuf::readBoolean,
			UnaryOperator.identity(), Objects::equals);
	/**
	 * A tank hands out its own FluidStack, so the remembered value is a copy. FluidStack.equals
	 * ignores the amount, so sameness compares the amount as well.
	 */
	public static final Serializer<FluidStack> FLUID_STACK = reg(FriendlyByteBuf::writeFluidStack,
			FriendlyByteBuf::readFluidStack, FluidStack::copy,
			(a, b) -> a.isEmpty() ? b.isEmpty() : !b.isEmpty() && a.isFluidEqual(b) && a.getAmount() == b.getAmount());
	/**
	 * One serializer for the essentia of every aspect: the buffer names the aspect's kind. A chamber
	 * grows and shrinks its stored Essentia in place, so the remembered value is a clone; the shared
	 * EMPTY is kept as it is. Essentia.equals compares the text form, count included.
	 */
	public static final Serializer<Essentia<?>> ESSENTIA = reg((buf, value) -> Essentia.toBuffer(buf, value),
			buf -> Essentia.fromBuffer(buf), value -> value.isEmpty() ? value : value.clone(), Objects::equals);

	private static <T> Serializer<T> reg(BiConsumer<FriendlyByteBuf, T> writer, Function<FriendlyByteBuf, T> reader,
										 UnaryOperator<T> copier, BiPredicate<T, T> same) {
		Serializer<T> serializer = new Serializer<>(SERIALIZERS.size(), writer, reader, copier, same);
		SERIALIZERS.add(serializer);
		return serializer;
	}

	/**
	 * Reads one pair that DataPair.write wrote, whatever its kind.
	 */
	public static DataPair<?> read(FriendlyByteBuf buf) {
		int id = buf.m_130242_();
		if (id < 0 || id >= SERIALIZERS.size()) throw new IllegalArgumentException("Unknown synced data serializer " + id);
		return read(SERIALIZERS.get(id), buf);
	}

	private static <T> DataPair<T> read(Serializer<T> serializer, FriendlyByteBuf buf) {
		return new DataPair<>(serializer, serializer.reader().apply(buf));
	}

	/**
	 * How one kind of value goes on the wire, how it is copied away from the live object, and when
	 * two values count as the same for syncing.
	 */
	public record Serializer<T>(int id, BiConsumer<FriendlyByteBuf, T> writer, Function<FriendlyByteBuf, T> reader,
								UnaryOperator<T> copier, BiPredicate<T, T> same) {
	}

	/**
	 * A value together with the serializer that writes it.
	 */
	public record DataPair<T>(Serializer<T> serializer, T data) {
		public void write(FriendlyByteBuf buf) {
			buf.m_130130_(serializer.id());
			serializer.writer().accept(buf, data);
		}
	}
}
