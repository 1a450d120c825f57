// Stand-in for Forge: an event about a player.
package net.minecraftforge.event.entity.player;

import java.util.Optional;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.living.LivingEvent;

public class PlayerEvent extends LivingEvent {
	public PlayerEvent(Player player) {
		super(player);
	}

	@Override
	public Player getEntity() {
		return (Player) super.getEntity();
	}

	/** Posted when a player's speed at digging a block is worked out; the new speed is the one used. */
	public static class BreakSpeed extends PlayerEvent {
		private final BlockState state;
		private float newSpeed;
		private final Optional<BlockPos> pos;

		public BreakSpeed(Player player, BlockState state, float original, @Nullable BlockPos pos) {
			super(player);
			this.state = state;
			this.newSpeed = original;
			this.pos = Optional.ofNullable(pos);
		}

		public BlockState getState() {
			return state;
		}

		public float getNewSpeed() {
			return newSpeed;
		}

		public void setNewSpeed(float newSpeed) {
			this.newSpeed = newSpeed;
		}

		public Optional<BlockPos> getPosition() {
			return pos;
		}
	}
}
