package brirerel.ethicallysourced.aasb.common.item.equipment;

import java.util.Arrays;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

import brirerel.ethicallysourced.aasb.api.alchemy.KnowledgeData;
import brirerel.ethicallysourced.aasb.api.alchemy.Phil;
import brirerel.ethicallysourced.aasb.api.item.IKnowledgeHolder;

/**
 * A book for the curio book slot: it knows what the knowledges of the KIDs in its tag hold. Worn,
 * it syncs them to its reader (IKnowledgeHolder.onEquip).
 */
public class KnowledgeBookItem extends Item implements IKnowledgeHolder {
	public static final String TK_KIDS = "KIDs";

	public KnowledgeBookItem(Item.Properties props) {
		super(props);
	}

	@Override
	public int[] getKIDs(ItemStack stack) {
		@Nullable CompoundTag tag = stack.m_41783_();
		return tag == null ? new int[0] : tag.m_128465_(TK_KIDS);
	}

	/**
	 * The knowledge of each KID but the empty KID 0; null for one that is not known.
	 */
	@Override
	public KnowledgeData[] getKnowledges(ItemStack stack, boolean realized) {
		return Arrays.stream(getKIDs(stack)).filter(kid -> kid != 0).mapToObj(kid -> Phil.getKnowledge(kid, false)).toArray(KnowledgeData[]::new);
	}
}
