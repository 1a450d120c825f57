// Stand-in for Forge's event bus: the bus; a lambda's event type is read from its class with TypeTools, as Forge's bus
// does.
package net.minecraftforge.eventbus;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

public class EventBus implements IEventBus {
	private record Listener(EventPriority priority, Class<?> type, Consumer<Event> handler) {
	}

	private final List<Listener> listeners = new ArrayList<>();

	@Override
	public <T extends Event> void addListener(Consumer<T> listener) {
		addListener(EventPriority.NORMAL, listener);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T extends Event> void addListener(EventPriority priority, Consumer<T> listener) {
		Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, listener.getClass());
		// An unresolved type makes the listener hear every event; Forge throws
		// IllegalStateException.
		listeners.add(new Listener(priority, type == TypeResolver.Unknown.class ? Event.class : type, (Consumer<Event>) listener));
	}

	@Override
	public void register(Object target) {
		boolean statics = target instanceof Class<?>;
		Class<?> type = statics ? (Class<?>) target : target.getClass();
		for (Method m : type.getDeclaredMethods()) {
			SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
			// Methods with the wrong parameter count are skipped silently; Forge throws
			// IllegalArgumentException.
			if (sub == null || m.getParameterCount() != 1 || Modifier.isStatic(m.getModifiers()) != statics) continue;
			m.setAccessible(true);
			listeners.add(new Listener(sub.priority(), m.getParameterTypes()[0], event -> {
				try {
					m.invoke(statics ? null : target, event);
				} catch (InvocationTargetException e) {
					if (e.getCause() instanceof RuntimeException r) throw r;
					if (e.getCause() instanceof Error r) throw r;
					throw new RuntimeException(e.getCause());
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}));
		}
	}

	@Override
	public boolean post(Event event) {
		List<Listener> ordered = new ArrayList<>(listeners);
		ordered.sort(Comparator.comparing(Listener::priority));
		for (Listener l : ordered) {
			// Listeners still run after one cancels the event; Forge skips those without
			// receiveCanceled.
			if (l.type().isInstance(event)) l.handler().accept(event);
		}
		return event.isCanceled();
	}
}
