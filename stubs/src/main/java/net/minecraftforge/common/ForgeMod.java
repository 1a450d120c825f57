// Stand-in for Forge: Forge's own registry entries the mod names; the water fluid type is registered under
// minecraft:water when first reached.
package net.minecraftforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegistryObject;

public class ForgeMod {
	public static final RegistryObject<FluidType> WATER_TYPE = RegistryObject.create(new ResourceLocation("water"), ForgeRegistries.FLUID_TYPES);

	static {
		((ForgeRegistry<FluidType>) ForgeRegistries.FLUID_TYPES).register(WATER_TYPE.getId(), FluidType.WATER);
	}
}
