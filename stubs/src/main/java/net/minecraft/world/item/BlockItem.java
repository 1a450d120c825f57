// Stand-in for Minecraft 1.20.1: the item of a block; using it on a face places the block beside that face.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
	/** BY_BLOCK: each block's item */
	public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
	private final Block block;

	public BlockItem(Block block, Item.Properties properties) {
		super(properties);
		this.block = block;
		BY_BLOCK.put(block, this);
	}

	@Override
	public InteractionResult m_6225_(UseOnContext ctx) {
		BlockPlaceContext place = new BlockPlaceContext(ctx);
		// Only an air target is accepted here, unlike vanilla, where a replaceable block such as
		// tall grass can be placed into.
		if (!ctx.m_43725_().m_8055_(place.m_8083_()).m_60795_()) return InteractionResult.FAIL;
		BlockState state = block.m_5573_(place);
		if (state == null || !ctx.m_43725_().m_7731_(place.m_8083_(), state, 3)) return InteractionResult.FAIL;
		if (ctx.m_43723_() == null || !ctx.m_43723_().m_150110_().f_35937_) ctx.m_43722_().m_41774_(1);
		return InteractionResult.m_19078_(ctx.m_43725_().f_46443_);
	}

	@Override
	public String m_5524_() {
		return block.m_7705_();
	}
}
