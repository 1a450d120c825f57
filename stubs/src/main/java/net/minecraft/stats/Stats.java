// Stand-in for Minecraft 1.20.1: the vanilla statistic types the mod names; statistics are not counted here.
package net.minecraft.stats;

import net.minecraft.world.item.Item;

public class Stats {
	/** ITEM_USED */
	public static final StatType<Item> f_12982_ = new StatType<>();
}
