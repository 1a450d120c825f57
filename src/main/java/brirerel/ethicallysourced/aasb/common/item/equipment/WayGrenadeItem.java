package brirerel.ethicallysourced.aasb.common.item.equipment;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

import brirerel.ethicallysourced.aasb.api.item.IWayHolder;
import brirerel.ethicallysourced.aasb.common.entity.projectile.WayGrenadeEntity;

/**
 * A grenade the aludel charges with one way. Thrown, it goes off with a power of the way's
 * binary logarithm, rounded down: a way of 16 blasts like TNT (4). An uncharged grenade, or one
 * of way 1, does not blast.
 */
public class WayGrenadeItem extends Item implements IWayHolder {
	public static final String TK_WAY = "Way";

	public WayGrenadeItem(Item.Properties props) {
		super(props);
	}

	/**
	 * Throws one grenade, as a snowball is thrown; creative players keep theirs.
	 */
	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.m_21120_(hand);
		if (!level.f_46443_) {
			WayGrenadeEntity grenade = new WayGrenadeEntity(level, player, stack);
			grenade.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 1.5F, 1.0F);
			level.m_7967_(grenade);
		}
		player.m_36246_(Stats.f_12982_.m_12902_(this));
		if (!player.m_150110_().f_35937_) stack.m_41774_(1);
		return InteractionResultHolder.m_19092_(stack, level.f_46443_);
	}

	/**
	 * The blast's radius and strength for the way the stack holds.
	 */
	public float getDetPower(ItemStack stack) {
		long way = getWay(stack);
		return way <= 0 ? 0 : 63 - Long.numberOfLeadingZeros(way);
	}

	/**
	 * The way the stack holds; 0 for none.
	 */
	public static long getWay(ItemStack stack) {
		@Nullable CompoundTag tag = stack.m_41783_();
		return tag == null ? 0 : tag.m_128454_(TK_WAY);
	}

	/**
	 * Only an uncharged grenade takes a way.
	 */
	@Override
	public boolean canInsertWay(ItemStack stack) {
		return getWay(stack) <= 0;
	}

	@Override
	public boolean canInsertWay(ItemStack stack, long way) {
		return way > 0 && canInsertWay(stack);
	}

	@Override
	public void insertWay(ItemStack stack, long way) {
		stack.m_41784_().m_128356_(TK_WAY, way);
	}
}
