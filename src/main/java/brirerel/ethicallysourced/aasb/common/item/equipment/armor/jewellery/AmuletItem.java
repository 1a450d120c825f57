package brirerel.ethicallysourced.aasb.common.item.equipment.armor.jewellery;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Equipable;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingAttackEvent;

/**
 * An amulet worn on the chest. It takes one attack in its wearer's place and is spent doing so
 * (common.Events, after the fire runes).
 */
public class AmuletItem extends Item implements Equipable {
	public AmuletItem(Item.Properties props) {
		super(props);
	}

	@Override
	public EquipmentSlot m_40402_() {
		return EquipmentSlot.CHEST;
	}

	/**
	 * Using it puts it on, in place of what was worn on the chest.
	 */
	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		return m_269277_(this, level, player, hand);
	}

	/**
	 * Cancels the attack, and one amulet of the worn stack is used up.
	 */
	public void tryShield(LivingAttackEvent event, ItemStack stack) {
		stack.m_41774_(1);
		event.setCanceled(true);
	}
}
