// Stand-in for Minecraft 1.20.1: BlockPathTypes, plain.
package net.minecraft.world.level.pathfinder;


public enum BlockPathTypes {
	DAMAGE_OTHER, DANGER_OTHER;
}
