// Stand-in for Minecraft 1.20.1 with Forge's constructor: the damage type tag provider.
package net.minecraft.data.tags;

import java.util.concurrent.CompletableFuture;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.world.damagesource.DamageType;
import net.minecraftforge.common.data.ExistingFileHelper;

public abstract class DamageTypeTagsProvider extends TagsProvider<DamageType> {
	/**
	 * modId and helper are dropped; Forge uses them to check that referenced tags exist.
	 */
	public DamageTypeTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookup, String modId, @Nullable ExistingFileHelper helper) {
		super(output, Registries.f_268580_, "damage_type", lookup);
	}
}
