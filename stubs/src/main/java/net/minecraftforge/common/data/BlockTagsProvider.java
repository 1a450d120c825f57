// Stand-in for Forge: the block tag provider.
package net.minecraftforge.common.data;

import java.util.concurrent.CompletableFuture;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.IntrinsicHolderTagsProvider;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class BlockTagsProvider extends IntrinsicHolderTagsProvider<Block> {
	/**
	 * modId and helper are dropped here; Forge passes both to its superclass.
	 */
	public BlockTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookup, String modId, @Nullable ExistingFileHelper helper) {
		super(output, Registries.f_256747_, "blocks", lookup, ForgeRegistries.BLOCKS::getKey);
	}
}
