// Stand-in for Minecraft 1.20.1: a menu: its type and id and its slots; the server's player calls broadcastChanges
// every tick.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractContainerMenu {
	/** slots */
	public final List<Slot> f_38839_ = new ArrayList<>();
	/** containerId */
	public final int f_38840_;
	private final MenuType<?> menuType;
	private final List<ItemStack> lastSlots = new ArrayList<>();
	private AbstractContainerMenu remote;

	protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
		this.menuType = menuType;
		this.f_38840_ = containerId;
	}

	/** getType */
	public MenuType<?> m_6772_() {
		return menuType;
	}

	/** addSlot */
	protected Slot m_38897_(Slot slot) {
		slot.f_40219_ = f_38839_.size();
		f_38839_.add(slot);
		return slot;
	}

	/** getSlot */
	public Slot m_38853_(int index) {
		return f_38839_.get(index);
	}

	/** The client's copy of this server menu, which slot changes are sent to. */
	public void setRemote(AbstractContainerMenu remote) {
		this.remote = remote;
		lastSlots.clear();
	}

	/** broadcastChanges: slots that changed since the last call are copied into the client's menu */
	public void m_38946_() {
		for (int i = 0; i < f_38839_.size(); i++) {
			ItemStack now = f_38839_.get(i).m_7993_();
			if (i < lastSlots.size() && ItemStack.m_150942_(lastSlots.get(i), now)) continue;
			if (i < lastSlots.size()) lastSlots.set(i, now.m_41777_());
			else lastSlots.add(now.m_41777_());
			if (remote != null && i < remote.f_38839_.size()) remote.f_38839_.get(i).m_5852_(now.m_41777_());
		}
	}

	/** canTakeItemForPickAll */
	public boolean m_5882_(ItemStack stack, Slot slot) {
		return true;
	}

	/** clearContainer: the container's stacks go back to the player */
	protected void m_150411_(Player player, Container container) {
		for (int i = 0; i < container.m_6643_(); i++) player.m_150109_().m_150079_(container.m_8016_(i));
	}

	/** slotsChanged */
	public void m_6199_(Container container) {
	}

	/** stillValid */
	public abstract boolean m_6875_(Player player);

	/** stillValid: the block is still there and the player within 8 blocks of it */
	protected static boolean m_38889_(ContainerLevelAccess access, Player player, Block block) {
		return access.m_39299_((level, pos) -> level.m_8055_(pos).m_60713_(block)
				&& player.m_20182_().m_82546_(Vec3.m_82512_(pos)).m_82553_() <= 8, true);
	}

	/** quickMoveStack */
	public abstract ItemStack m_7648_(Player player, int index);

	/** removed */
	public void m_6877_(Player player) {
	}

	/** moveItemStackTo: merges into slots start..end-1, then fills empty ones; true when anything moved */
	protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
		boolean moved = false;
		for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
			for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
				Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
				ItemStack there = slot.m_7993_();
				if (pass == 0 && !there.m_41619_() && there.m_41720_() == stack.m_41720_() && java.util.Objects.equals(there.m_41783_(), stack.m_41783_())) {
					int room = Math.min(slot.m_5866_(there), there.m_41741_()) - there.m_41613_();
					if (room > 0) {
						int take = Math.min(room, stack.m_41613_());
						there.m_41769_(take);
						stack.m_41774_(take);
						slot.m_6654_();
						moved = true;
					}
				} else if (pass == 1 && there.m_41619_() && slot.m_5857_(stack)) {
					slot.m_5852_(stack.m_41620_(Math.min(stack.m_41613_(), slot.m_5866_(stack))));
					moved = true;
				}
			}
		}
		return moved;
	}
}
