// Stand-in for Minecraft 1.20.1: lookup of registry entries for data generation; the registries are read directly.
package net.minecraft.core;

public interface HolderLookup {
	interface Provider {
	}
}
