// Stand-in for Forge: posted on the mod bus before registration so that custom registries are made.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

public class NewRegistryEvent extends Event {
	<T> IForgeRegistry<T> create(RegistryBuilder<T> builder) {
		return builder.create();
	}
}
