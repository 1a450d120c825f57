// Stand-in for Minecraft 1.20.1: FogType, inert: nothing is drawn or played.
package net.minecraft.world.level.material;


public enum FogType {
	NONE;
}
