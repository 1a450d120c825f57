// Stand-in for Minecraft 1.20.1: a true/false block-state property.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public class BooleanProperty extends Property<Boolean> {
	protected BooleanProperty(String name) {
		// In this stub the possible values are listed false first, while vanilla lists true first,
		// so any code that walks the values in order meets them reversed.
		super(name, Boolean.class, List.of(false, true));
	}

	public static BooleanProperty create(String name) {
		return new BooleanProperty(name);
	}
}
