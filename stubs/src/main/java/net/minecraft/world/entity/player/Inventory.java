// Stand-in for Minecraft 1.20.1: a player's 36 slots (slot 0 selected, the main hand), armour and off hand.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/**
 * Maps slots 0–35, 36–39 and 40 to items, armour and off hand.
 */
public class Inventory implements Container {
	final ItemStack[] items = new ItemStack[36];
	final ItemStack[] armor = new ItemStack[4];
	final ItemStack[] offhand = { ItemStack.f_41583_ };
	int selected;
	/** player */
	public final Player f_35978_;

	public Inventory(Player player) {
		this.f_35978_ = player;
		Arrays.fill(items, ItemStack.f_41583_);
		Arrays.fill(armor, ItemStack.f_41583_);
	}

	/** add: onto a stack of the same item first, then into the first empty slot; false when it did not all fit */
	public boolean m_36054_(ItemStack stack) {
		// Unlike vanilla's add, the off hand is never merged into and creative players get no
		// special case.
		for (int i = 0; i < items.length && !stack.m_41619_(); i++) {
			ItemStack there = items[i];
			if (!there.m_41619_() && there.m_41720_() == stack.m_41720_() && java.util.Objects.equals(there.m_41783_(), stack.m_41783_())) {
				int moved = Math.min(stack.m_41613_(), there.m_41741_() - there.m_41613_());
				there.m_41769_(Math.max(0, moved));
				stack.m_41774_(Math.max(0, moved));
			}
		}
		for (int i = 0; i < items.length && !stack.m_41619_(); i++) {
			if (items[i].m_41619_()) {
				items[i] = stack.m_41777_();
				stack.m_41764_(0);
			}
		}
		return stack.m_41619_();
	}

	/** placeItemBackInInventory: what does not fit is dropped */
	public void m_150079_(ItemStack stack) {
		if (!m_36054_(stack)) f_35978_.m_19983_(stack);
	}

	/** getDisplayName */
	public net.minecraft.network.chat.Component m_5446_() {
		return net.minecraft.network.chat.Component.m_237115_("container.inventory");
	}

	/** getSelected */
	public ItemStack m_36056_() {
		return items[selected];
	}

	private ItemStack[] part(int slot) {
		return slot < 36 ? items : slot < 40 ? armor : offhand;
	}

	private int index(int slot) {
		return slot < 36 ? slot : slot < 40 ? slot - 36 : 0;
	}

	@Override
	public int m_6643_() {
		return 41;
	}

	@Override
	public boolean m_7983_() {
		for (int i = 0; i < 41; i++) if (!m_8020_(i).m_41619_()) return false;
		return true;
	}

	@Override
	public ItemStack m_8020_(int slot) {
		return part(slot)[index(slot)];
	}

	@Override
	public ItemStack m_7407_(int slot, int amount) {
		ItemStack there = m_8020_(slot);
		return there.m_41619_() ? ItemStack.f_41583_ : there.m_41620_(amount);
	}

	@Override
	public ItemStack m_8016_(int slot) {
		ItemStack there = m_8020_(slot);
		part(slot)[index(slot)] = ItemStack.f_41583_;
		return there;
	}

	@Override
	public void m_6836_(int slot, ItemStack stack) {
		part(slot)[index(slot)] = stack;
	}

	@Override
	public void m_6596_() {
	}

	@Override
	public boolean m_6542_(Player player) {
		return player == f_35978_;
	}

	@Override
	public void m_6211_() {
		for (int i = 0; i < 41; i++) m_6836_(i, ItemStack.f_41583_);
	}
}
