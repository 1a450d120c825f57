// Stand-in for Minecraft 1.20.1: what the server does when its player uses an item, in the air or on a block.
package net.minecraft.server.level;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayerGameMode {
	/** useItem: the hand then holds the stack the use results in */
	public InteractionResult m_6261_(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
		InteractionResultHolder<ItemStack> result = stack.m_41682_(level, player, hand);
		if (result.m_19095_() != stack || result.m_19095_().m_41613_() != stack.m_41613_()) player.m_21008_(hand, result.m_19095_());
		return result.m_19089_();
	}

	/** useItemOn: the block first, unless the player sneaks with something in hand; then the item */
	public InteractionResult m_7179_(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
		BlockState state = level.m_8055_(hit.m_82425_());
		boolean sneakingWithItem = player.m_6144_() && (!player.m_21205_().m_41619_() || !player.m_21206_().m_41619_());
		if (!sneakingWithItem) {
			InteractionResult used = state.m_60664_(level, player, hand, hit);
			if (used.m_19077_()) return used;
		}
		return stack.m_41619_() ? InteractionResult.PASS : stack.m_41661_(new UseOnContext(level, player, hand, stack, hit));
	}
}
