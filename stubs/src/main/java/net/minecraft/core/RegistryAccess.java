// Stand-in for Minecraft 1.20.1: access to the game's registries, handed to recipes.
package net.minecraft.core;

public class RegistryAccess {
	public static final RegistryAccess INSTANCE = new RegistryAccess();
}
