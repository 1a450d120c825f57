// Stand-in for Minecraft 1.20.1: HolderLookup, plain.
package net.minecraft.core;


public interface HolderLookup {

	public interface Provider {
	}
}
