// Stand-in for Minecraft 1.20.1 with Forge's constructor: the fluid tag provider.
package net.minecraft.data.tags;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class FluidTagsProvider extends IntrinsicHolderTagsProvider<Fluid> {
	public FluidTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookup, String modId, ExistingFileHelper helper) {
		// modId and helper are dropped; Forge uses them to check that referenced tags exist.
		super(output, Registries.f_256808_, "fluids", lookup, ForgeRegistries.FLUIDS::getKey);
	}
}
