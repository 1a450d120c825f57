// Stand-in for Forge's event bus: listeners by lambda or by @SubscribeEvent methods, and posting.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
	<T extends Event> void addListener(Consumer<T> listener);

	<T extends Event> void addListener(EventPriority priority, Consumer<T> listener);

	/** A Class registers its static @SubscribeEvent methods, an object its instance ones. */
	void register(Object target);

	/** Returns true when a listener canceled the event. */
	boolean post(Event event);
}
