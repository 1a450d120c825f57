// Stand-in for Minecraft 1.20.1: an item used on a block face by a player.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class UseOnContext {
	private final Level level;
	private final Player player;
	private final InteractionHand hand;
	private final BlockHitResult hit;
	private final ItemStack stack;

	public UseOnContext(Level level, Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) {
		this.level = level;
		this.player = player;
		this.hand = hand;
		this.stack = stack;
		this.hit = hit;
	}

	/** getHorizontalDirection: where the player looks */
	public Direction m_8125_() {
		return player == null ? Direction.NORTH : player.m_6350_();
	}

	/** getClickedFace */
	public Direction m_43719_() {
		return hit.m_82434_();
	}

	/** getClickLocation */
	public Vec3 m_43720_() {
		return hit.m_82450_();
	}

	/** getClickedPos */
	public BlockPos m_8083_() {
		return hit.m_82425_();
	}

	/** getItemInHand */
	public ItemStack m_43722_() {
		return stack;
	}

	/** getLevel */
	public Level m_43725_() {
		return level;
	}

	/** getPlayer */
	public Player m_43723_() {
		return player;
	}

	/** the hit this context is made of */
	protected BlockHitResult m_43718_() {
		return hit;
	}

	/** getHand */
	public InteractionHand m_43724_() {
		return hand;
	}
}
