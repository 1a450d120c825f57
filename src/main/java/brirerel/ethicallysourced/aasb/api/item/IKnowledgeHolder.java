/*
 * Lets a curio item grant knowledge. On equip, the wearing server player is registered as a
 * listener on each KnowledgeData found for the item's IDs, and the data is sent to that player's
 * client; on unequip, the player is removed as a listener. Implementers supply the IDs through
 * getKIDs.
 */
package brirerel.ethicallysourced.aasb.api.item;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import org.apache.commons.lang3.ArrayUtils;
import org.jetbrains.annotations.Nullable;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

import brirerel.ethicallysourced.aasb.api.alchemy.KnowledgeData;
import brirerel.ethicallysourced.aasb.api.alchemy.Phil;
import brirerel.ethicallysourced.aasb.init.NetInit;
import brirerel.ethicallysourced.aasb.net.client.KnowledgePacket;
import brirerel.ethicallysourced.aasb.util.Logger;
import brirerel.ethicallysourced.aasb.util.MathUtil;

public interface IKnowledgeHolder extends ICurioItem {
	KnowledgeData[] NO_KNOWLEDGE = {};

	/**
	 * Get the KnowledgeIDs of this item.
	 *
	 * @param stack item
	 * @return KIDs
	 */
	int[] getKIDs(ItemStack stack);

	/**
	 * Get the KnowledgeData for this item.
	 *
	 * @param stack    item
	 * @param realized whether to get realized knowledge
	 * @return KnowledgeData
	 */
	KnowledgeData[] getKnowledges(ItemStack stack, boolean realized);

	@Override
	default void onEquip(SlotContext ctx, ItemStack prev, ItemStack stack) {
		// Cosmetic slots grant no knowledge, so only functional slots run the loop.
		if (!ctx.cosmetic()) {
			for (int kid : getKIDs(stack)) {
				// ID 0 is skipped here, but onUnequip has no such check.
				if (kid != 0) {
					Logger.debug("IKnowledgeHolder.onEquip()", "KnowledgeEquipped", MathUtil.toPadded36String(kid) + ", client=" + ctx.entity().m_9236_().m_5776_());
					// The debug line is logged on either side, but listening and packet sending
					// happen only for server players.
					if (ctx.entity() instanceof ServerPlayer plr) {
						@Nullable
						KnowledgeData data = Phil.getKnowledge(kid, false);
						if (data != null) {
							data.listen(plr);
							// The data goes through a Long array and is unboxed to long[] for the
							// packet, so the client gets the current values as soon as listening
							// starts.
							NetInit.toClient(new KnowledgePacket(kid, ArrayUtils.toPrimitive(data.toArray(Long[]::new))), plr);
						}
					}
				}
			}
		}
	}

	@Override
	default void onUnequip(SlotContext ctx, ItemStack next, ItemStack stack) {
		if (!ctx.cosmetic() && ctx.entity() instanceof ServerPlayer plr) {
			int[] kids = getKIDs(stack);
			for (int kid : kids) {
				// An IllegalArgumentException for one ID is ignored, so the remaining IDs are
				// still unlistened.
				try {
					KnowledgeData data = Phil.getKnowledge(kid, false);
					if (data != null) {
						data.unlisten(plr);
					}
				} catch (IllegalArgumentException ignored) {
					// skip knowledge that can't be resolved
				}

			}
		}
	}
}
