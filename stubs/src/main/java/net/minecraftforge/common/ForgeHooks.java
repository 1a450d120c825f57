// Stand-in for Forge: ForgeHooks, plain.
package net.minecraftforge.common;

import net.minecraft.world.item.ItemStack;

public class ForgeHooks {
	public static int getBurnTime(ItemStack p0, net.minecraft.world.item.crafting.RecipeType<?> p1) {
		return 0;
	}
}
