// Stand-in for Minecraft 1.20.1: the vanilla block tags the mod names.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
	/** SMELTS_TO_GLASS (1.20 addition, probably) */
	public static final TagKey<Block> f_273845_ = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("smelts_to_glass"));
}
