// Stand-in for Forge: the fluid handler of an item stack, which hands back the stack it turned into.
package net.minecraftforge.fluids.capability;

import net.minecraft.world.item.ItemStack;

public interface IFluidHandlerItem extends IFluidHandler {
	ItemStack getContainer();
}
