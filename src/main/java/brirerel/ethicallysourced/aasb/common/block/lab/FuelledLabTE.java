/*
 * Lab that advances its work only while it holds fuel, burning one unit per working tick. Fuel
 * comes from a one-item buffer filled like a furnace, from Way essentia, or from both, as the
 * constructor allows, and both sources are exposed only on the DOWN side. Fuel and any buffered
 * item are saved and loaded with the lab.
 */
package brirerel.ethicallysourced.aasb.common.block.lab;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import brirerel.ethicallysourced.aasb.api.alchemy.aspect.Essentia;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.WayAspect;
import brirerel.ethicallysourced.aasb.api.capability.Capabilities;
import brirerel.ethicallysourced.aasb.api.capability.aspect.IAspectHandler;

/**
 * Variation of {@link LabTE} that stores and consumes fuel.
 * Fuel only decreases on ticks where work is done.
 * <p>
 * Both {@link #fuelInv} and {@link #wayFueller} are nullable and so may not be allowed to operate, depending on
 * the subclass.
 *
 * @see LabTE
 */
public abstract class FuelledLabTE extends LabTE {

	public static final String TK_FUEL = "Fuel";

	public static final String TK_INV_FUEL = "FuelInv";

	private final boolean doReverse;

	/**
	 * @param allowSolid Whether you can insert solid fuel ala a furnace
	 * @param allowWay Whether you can accept Way aspect fuel
	 */
	public FuelledLabTE(BlockEntityType<? extends LabTE> type, BlockPos pos, BlockState state,
			int maxWork, boolean canPush, boolean doReverse, boolean allowSolid, boolean allowWay) {
		super(type, pos, state, maxWork, canPush);
		// A lab that allowed neither fuel type could never gain fuel, so the constructor rejects
		// it.
		if(!(allowSolid || allowWay)) throw new IllegalArgumentException("Must allow at least 1 fuel type");
		this.doReverse = doReverse;
		// Accepts only stacks with a positive ForgeHooks.getBurnTime under RecipeType.f_44108_,
		// and calls m_6596_ on this lab after every change.
		fuelInv = !allowSolid ? null : new ItemStackHandler(1) {
			@Override protected void onContentsChanged(int slot) {FuelledLabTE.this.m_6596_();}

			@Override public boolean isItemValid(int slot, @NotNull ItemStack stack) {
				return ForgeHooks.getBurnTime(stack, RecipeType.f_44108_) > 0;
			}
		};
		// Built from a null supplier when the fuel type is disallowed, so getCapability can return
		// it unconditionally.
		lFuelInv = LazyOptional.of(!allowSolid ? null : () -> fuelInv);
		wayFueller = !allowWay ? null : new WayFuelHandler();
		lWayFueller = LazyOptional.of(!allowWay ? null : () -> wayFueller);
	}

	protected long fuel = 0;

	@Nullable public final ItemStackHandler fuelInv;

	private final LazyOptional<IItemHandler> lFuelInv;

	@Nullable private final WayFuelHandler wayFueller;

	private final LazyOptional<? extends IAspectHandler<WayAspect>> lWayFueller;

	public long getFuel() {
		return fuel;
	}

	public void setFuelThisIsMeantForClientSyncingForGUIDoNotUseThisToSetWorkServersidePlease(long fuel) {
		this.fuel = fuel;
	}

	/**
	 * Requires allowsSolidFuel(), since the buffer is null otherwise.
	 */
	public ItemStack getFuelBuffer() {
		assert this.fuelInv != null;

		return this.fuelInv.getStackInSlot(0);
	}

	public boolean allowsSolidFuel() {
		return this.fuelInv != null;
	}

	public boolean allowsWayFuel() {
		return this.wayFueller != null;
	}

	@Override protected void tickWork() {
		// The buffer is drawn on only when fuel is zero, one item per tick. An item burning 200
		// yields 200 working ticks: fuel becomes 200 and drops to 199 on this same tick.
		boolean canWork = fuel > 0;
		if(!canWork && fuelInv != null) {
			ItemStack stack = fuelInv.extractItem(0, 1, false);
			if(!stack.m_41619_()) {
				fuel += ForgeHooks.getBurnTime(stack, RecipeType.f_44108_);
				canWork = fuel > 0;
			}
		}
		// With no fuel and doReverse set, work falls by one per tick down to zero; otherwise
		// progress simply holds.
		if(canWork) {
			super.tickWork();
			fuel--;
		}
		else if(doReverse && this.work > 0) this.work--;
	}

	@Override @NotNull
	public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction dir) {
		// Only the DOWN side exposes the two fuel handlers; all other sides and capabilities get
		// an empty result, and the parent is not consulted.
		if(dir==Direction.DOWN) {
			if(cap==ForgeCapabilities.ITEM_HANDLER)
				return this.lFuelInv.cast();
			else if(cap==Capabilities.WAY_HANDLER)
				return this.lWayFueller.cast();
		}
		return LazyOptional.empty();
	}

	public void invalidateCaps() {
		super.invalidateCaps();
		lFuelInv.invalidate();
		lWayFueller.invalidate();
	}

	@Override
	protected void m_183515_(CompoundTag tag) {
		super.m_183515_(tag);
		// Zero fuel and a buffer whose stacks all pass m_41619_ are left out of the tag; m_142466_
		// then keeps the field's current value, which is 0 on a new entity.
		if(fuel > 0) tag.m_128356_(TK_FUEL, fuel);
		if(this.fuelInv != null) {
			boolean empty = true;
			for(int i = 0; i < this.fuelInv.getSlots(); i++) {
				ItemStack stack = this.fuelInv.getStackInSlot(i);
				if(!stack.m_41619_()) {
					empty = false;
					break;
				}
			}
			if(!empty) tag.m_128365_(TK_INV_FUEL, this.fuelInv.serializeNBT());
		}
	}

	@Override
	public void m_142466_(CompoundTag tag) {
		super.m_142466_(tag);
		if(tag.m_128425_(TK_FUEL, 99)) this.fuel = tag.m_128454_(TK_FUEL);
		if(this.fuelInv != null && tag.m_128425_(TK_INV_FUEL, 10))
			this.fuelInv.deserializeNBT(tag.m_128469_(TK_INV_FUEL));
	}

	private class WayFuelHandler implements Capabilities.IWayHandler {

		@Override public int getChamberCount() { return 1; }

		@Override public int getChamberCapacity(int idx) { return 1; }

		@Override public Essentia<?> getChamberContents(int idx) { return Essentia.EMPTY; }

		@Override public boolean isPipe() { return false; }

		@Override public boolean canAcceptFrom(Direction side) { return side==Direction.DOWN; }

		/**
		 * Takes essentia from below only while fuel is under 2, adds the aspect's value to fuel
		 * and reports one essentia used, so a stack of 5 returns 4. A simulated call also returns
		 * 4 but adds nothing.
		 */
		@Override public int acceptFrom(Essentia<WayAspect> stack, Direction side, boolean execute) {
			long way = stack.getAspect().value();
			if(canAcceptFrom(side) && FuelledLabTE.this.fuel < 2) {
				if(execute) FuelledLabTE.this.fuel += way;
				return stack.getCount()-1;
			}
			return stack.getCount();
		}
	}
}
