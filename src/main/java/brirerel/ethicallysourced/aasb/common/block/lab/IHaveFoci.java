/*
 * Gives a block one focus item whose Way, Shape or Form aspects are read through Phil.
 * Implementers supply the slot (usually from slot()), a change callback, and an optional aspect
 * class that narrows which items count as valid foci. saveFocus and loadFocus store the slot under
 * TK_FOCUS and are called from the labs' own save and load overrides.
 */
package brirerel.ethicallysourced.aasb.common.block.lab;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.items.ItemHandlerHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import brirerel.ethicallysourced.aasb.api.alchemy.AlchData;
import brirerel.ethicallysourced.aasb.api.alchemy.Phil;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.FormAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.IAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.WayAspect;
import brirerel.ethicallysourced.aasb.util.Logger;

public interface IHaveFoci<A> {

	String TK_FOCUS = "Focus";

	IItemHandler getFocusSlot();

	default ItemStack getFocus() {
		return getFocusSlot().getStackInSlot(0);
	}

	/**
	 * This is a real insert, so the item must pass validFoci and the slot limit; the method
	 * returns true only when the remainder passes m_41619_.
	 */
	default boolean setFocus(ItemStack stack) {
		return getFocusSlot().insertItem(0, stack, false).m_41619_();
	}

	void onChangeFoci();

	@Nullable Class<A> getClazz();

	@Nullable default WayAspect getFocusWay() {
		return Phil.getWay(this.getFocus());
	}

	@Nullable default ShapeAspect getFocusShape() {
		return Phil.getShape(this.getFocus());
	}

	@Nullable default FormAspect getFocusForm() {
		return Phil.getForm(this.getFocus());
	}

	@SuppressWarnings("unchecked") // the caller picks T to match getClazz()
	@Nullable default <T extends IAspect<T>> T getFocusAspect() {
		Class<A> clazz = this.getClazz();
		if(clazz==null)
			throw new UnsupportedOperationException("getFocusAspect unsupported for nonspecific IHaveFoci");
		return (T)Phil.getAspect(this.getFocus(), clazz);
	}

	/**
	 * With no class, any stack that Phil maps to aspects counts as valid; with a class, the stack
	 * needs an aspect of that class.
	 */
	default <T extends IAspect<T>> boolean validFoci(ItemStack stack) {
		Class<A> clazz = getClazz();
		return clazz==null ? (Phil.getAspects(stack)!=AlchData.UNMAPPED) : (Phil.getAspect(stack, clazz)!=null);
	}

	/**
	 * This setStackInSlot stores the stack exactly as given and skips both isItemValid and
	 * onChangeFoci. By contrast, insertItem validates, and both insertItem and extractItem notify.
	 */
	default FocusSlot slot() {
		return new FocusSlot() {
			@Override public void setStackInSlot(int slot, @NotNull ItemStack stack) {
				this.foci = stack;
			}

			@Override public boolean isItemValid(int slot, @NotNull ItemStack stack) {
				return validFoci(stack);
			}

			@Override public void onContentsChanged() {
				onChangeFoci();
			}
		};
	}

	default void saveFocus(CompoundTag tag) {
		IItemHandler focus = this.getFocusSlot();
		// Only an INBTSerializable handler is saved. A slot whose stacks all pass m_41619_ writes
		// no TK_FOCUS entry, so a later load leaves the slot as it was.
		if(!(focus instanceof INBTSerializable<?> ser)) return;
		boolean empty = true;
		for(int i = 0; i < focus.getSlots(); i++) {
			if(!focus.getStackInSlot(i).m_41619_()) {
				empty = false;
				break;
			}
		}
		if(!empty) tag.m_128365_(TK_FOCUS, ser.serializeNBT());
	}

	@SuppressWarnings({"unchecked", "unused"})
	default <T extends Tag> void loadFocus(CompoundTag tag) {
		IItemHandler focus = this.getFocusSlot();
		if(!(focus instanceof INBTSerializable) || !tag.m_128441_(TK_FOCUS)) return;
		// The casts are unchecked, so a TK_FOCUS value of another tag type fails as a
		// ClassCastException inside FocusSlot.deserializeNBT, which takes a CompoundTag; the slot
		// then keeps its current item.
		try {
			T focusTag = (T)tag.m_128423_(TK_FOCUS);
			INBTSerializable<T> ser = (INBTSerializable<T>)focus;
			ser.deserializeNBT(focusTag);
		}
		catch(ClassCastException e) {
			Logger.warn("IHaveFoci.loadFocus()", "WrongTagType", "Incorrect Tag for deserialization, skipping. Items may have been lost!");
		}
	}

	/**
	 * Ignores the slot index throughout and holds at most one item, because getSlotLimit is 1.
	 */
	abstract class FocusSlot implements IItemHandlerModifiable, INBTSerializable<CompoundTag> {

		ItemStack foci = ItemStack.f_41583_;

		@Override public int getSlots() { return 1;}

		@Override @NotNull public ItemStack getStackInSlot(int slot) {
			return foci.m_41619_() ? ItemStack.f_41583_ : foci.m_41777_();
		}

		@Override @NotNull public ItemStack insertItem(int slot, @NotNull ItemStack stack, boolean simulate) {
			if(stack.m_41619_()) return ItemStack.f_41583_;
			else if(!isItemValid(slot, stack)) return stack;

			ItemStack existing = this.foci;
			// The limit is min(1, the stack's m_41741_), less the held stack's m_41613_ when the
			// two can stack. Into an empty slot, a stack of 3 stores a size-1 copy and returns a
			// size-2 remainder. If an item is already held, the stack comes back whole.
			int limit = Math.min(getSlotLimit(slot), stack.m_41741_());
			if(!existing.m_41619_()) {
				if(!ItemHandlerHelper.canItemStacksStack(stack, existing)) return stack;
				limit-=existing.m_41613_();
			}
			if(limit <= 0) return stack;

			boolean reachedLimit = stack.m_41613_() > limit;
			if(!simulate) {
				if(existing.m_41619_()) {
					// When the whole stack fits, the caller's own object is stored here, not a
					// copy.
					this.foci = reachedLimit ? ItemHandlerHelper.copyStackWithSize(stack, limit) : stack;
				}
				else existing.m_41769_(reachedLimit ? limit : stack.m_41613_());
				onContentsChanged();
			}
			return reachedLimit ? ItemHandlerHelper.copyStackWithSize(stack, stack.m_41613_()-limit) : ItemStack.f_41583_;
		}

		@Override @NotNull public ItemStack extractItem(int slot, int amount, boolean simulate) {
			if(amount==0) return ItemStack.f_41583_;

			ItemStack existing = this.foci;
			if(existing.m_41619_()) return ItemStack.f_41583_;

			// If the held stack fits within the request, a real extract clears the slot and
			// returns the held object itself; otherwise the caller and the slot each get a sized
			// copy.
			int toExtract = Math.min(amount, existing.m_41741_());
			if(existing.m_41613_() <= toExtract) {
				if(!simulate) {
					this.foci = ItemStack.f_41583_;
					onContentsChanged();
					return existing;
				}
				else return existing.m_41777_();
			}
			else {
				if(!simulate) {
					this.foci = ItemHandlerHelper.copyStackWithSize(existing, existing.m_41613_()-toExtract);
					onContentsChanged();
				}
				return ItemHandlerHelper.copyStackWithSize(existing, toExtract);
			}
		}

		@Override public int getSlotLimit(int slot) { return 1; }

		@Override public abstract boolean isItemValid(int slot, @NotNull ItemStack stack);

		@Override public CompoundTag serializeNBT() { return foci.serializeNBT(); }

		/**
		 * Replaces the item with no validation and no call to onContentsChanged.
		 */
		@Override public void deserializeNBT(CompoundTag nbt) { foci = ItemStack.m_41712_(nbt); }

		public abstract void onContentsChanged();
	}
}
