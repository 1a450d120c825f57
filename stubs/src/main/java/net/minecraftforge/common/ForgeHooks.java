// Stand-in for Forge: ForgeHooks: the burn times of the vanilla fuels among the registered items.
package net.minecraftforge.common;

import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class ForgeHooks {
	/** Vanilla's AbstractFurnaceBlockEntity.getFuel, for the vanilla items registered here. */
	private static final Map<Item, Integer> FUELS = Map.of(Items.f_42448_, 20000);

	public static int getBurnTime(ItemStack p0, net.minecraft.world.item.crafting.RecipeType<?> p1) {
		return p0.m_41619_() ? 0 : FUELS.getOrDefault(p0.m_41720_(), 0);
	}
}
