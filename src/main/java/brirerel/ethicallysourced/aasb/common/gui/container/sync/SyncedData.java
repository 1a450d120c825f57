package brirerel.ethicallysourced.aasb.common.gui.container.sync;

import java.util.function.Consumer;
import java.util.function.Supplier;

import org.jetbrains.annotations.Nullable;

import brirerel.ethicallysourced.aasb.common.gui.container.sync.SyncedDataSerializers.DataPair;
import brirerel.ethicallysourced.aasb.common.gui.container.sync.SyncedDataSerializers.Serializer;

/**
 * One value a menu keeps in step: the server reads it through the getter and sends it when it
 * changed, the client hands what arrives to the setter. The entry's place in the menu's list is
 * its id on the wire.
 */
public class SyncedData<T> {
	private final Serializer<T> serializer;
	private final Supplier<? extends T> getter;
	private final Consumer<? super T> setter;
	/**
	 * A copy of the value last handed out by dataPair, never the live object, which may change in
	 * place. Nothing is sent until sent is set.
	 */
	@Nullable
	private T lastSent;
	private boolean sent;

	/**
	 * A serializer of a supertype serves as well: ESSENTIA writes and reads the essentia of every
	 * aspect.
	 */
	@SuppressWarnings("unchecked")
	public SyncedData(Serializer<? super T> serializer, Supplier<? extends T> getter, Consumer<? super T> setter) {
		this.serializer = (Serializer<T>) serializer;
		this.getter = getter;
		this.setter = setter;
	}

	/**
	 * True until the first dataPair, then whenever the value differs from the one last sent.
	 */
	public boolean needsUpdate() {
		return !sent || !serializer.same().test(lastSent, getter.get());
	}

	/**
	 * The current value to send, remembered as the last one sent. The pair carries its own copy,
	 * so nothing it reaches shares the remembered one.
	 */
	public DataPair<T> dataPair() {
		T value = getter.get();
		lastSent = serializer.copier().apply(value);
		sent = true;
		return new DataPair<>(serializer, serializer.copier().apply(value));
	}

	/**
	 * Client side: applies a received value. It comes as an Object because the pair was read
	 * without knowing this entry's type.
	 */
	@SuppressWarnings("unchecked")
	public void processSync(Object data) {
		setter.accept((T) data);
	}
}
