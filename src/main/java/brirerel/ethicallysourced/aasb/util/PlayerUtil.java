package brirerel.ethicallysourced.aasb.util;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Tuple;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.items.IItemHandler;

import org.jetbrains.annotations.Nullable;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;

public class PlayerUtil {
	/**
	 * One handler over every curio slot of the player; null without a curio inventory.
	 */
	@Nullable
	public static IItemHandler getCuriosInv(Player player) {
		return CuriosApi.getCuriosInventory(player).map(inv -> (IItemHandler) inv.getEquippedCurios()).orElse(null);
	}

	/**
	 * The curio in slot index of the slot type, with its slot; null when the slot is empty or the
	 * player has no such slot.
	 */
	@Nullable
	public static Tuple<ItemStack, SlotContext> getCurio(Player player, String slotId, int index) {
		return CuriosApi.getCuriosInventory(player).map(inv -> inv.findCurio(slotId, index)
				.map(found -> new Tuple<>(found.stack(), found.slotContext())).orElse(null)).orElse(null);
	}

	/**
	 * Sets the block only where the player may edit; whether it did.
	 */
	public static boolean checkedPlaceBlock(ServerPlayer player, BlockPos pos, BlockState state) {
		return hasEditPermission(player, pos) && player.m_9236_().m_46597_(pos, state);
	}

	/**
	 * Whether the player may change blocks: not in adventure mode.
	 */
	public static boolean hasEditPermission(ServerPlayer player, BlockPos pos) {
		return player.m_36326_();
	}
}
