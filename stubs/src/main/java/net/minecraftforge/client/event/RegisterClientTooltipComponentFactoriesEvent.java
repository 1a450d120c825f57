// Stand-in for Forge: posted on the mod bus so that mods say how the client draws their tooltip parts.
package net.minecraftforge.client.event;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraftforge.eventbus.api.Event;

public class RegisterClientTooltipComponentFactoriesEvent extends Event {
	static final Map<Class<?>, Function<TooltipComponent, ClientTooltipComponent>> FACTORIES = new HashMap<>();

	@SuppressWarnings("unchecked")
	public <T extends TooltipComponent> void register(Class<T> type, Function<? super T, ? extends ClientTooltipComponent> factory) {
		FACTORIES.put(type, (Function<TooltipComponent, ClientTooltipComponent>) factory);
	}

	/** The client part of a tooltip part, as registered; Forge's ClientTooltipComponentManager. */
	public static ClientTooltipComponent create(TooltipComponent component) {
		var factory = FACTORIES.get(component.getClass());
		if (factory == null) throw new IllegalArgumentException("Unknown TooltipComponent " + component.getClass());
		return factory.apply(component);
	}
}
