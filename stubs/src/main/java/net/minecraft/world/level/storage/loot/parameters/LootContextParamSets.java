// Stand-in for Minecraft 1.20.1: the kinds of loot tables, by their type id.
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParamSets {
	/** BLOCK */
	public static final String f_81421_ = "minecraft:block";
}
