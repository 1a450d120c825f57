// Stand-in for Minecraft 1.20.1: the spawning category of an entity type; nothing spawns by category here.
package net.minecraft.world.entity;

public enum MobCategory {
	MISC
}
