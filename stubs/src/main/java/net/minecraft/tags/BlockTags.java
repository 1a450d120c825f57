// Stand-in for Minecraft 1.20.1: BlockTags, plain.
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;

public final class BlockTags {
	/** a Block TagKey constant (1.20 addition) */
	public static final TagKey<Block> f_273845_ = null;
}
