// Stand-in for Minecraft 1.20.1: the vanilla advancement triggers the mod names; advancements are not kept here.
package net.minecraft.advancements;

import net.minecraft.advancements.critereon.ConsumeItemTrigger;

public class CriteriaTriggers {
	/** CONSUME_ITEM */
	public static final ConsumeItemTrigger f_10592_ = new ConsumeItemTrigger();
}
