/*
 * Runs an ash-making lab block with two input slots and one output slot. A single flag picks one
 * of two variants, incineration or calcination, and each variant allows exactly one fuel kind.
 * process() is called with execute false to test a step and with true to perform it. Each step
 * turns one input item into one ash, and the ash carries the source item's ID only in the
 * solid-fuel variant. Inputs are offered on the four horizontal faces, and ash is pushed out of
 * the top.
 */
package brirerel.ethicallysourced.aasb.common.block.lab.special;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import brirerel.ethicallysourced.aasb.api.alchemy.ItemData;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.Essentia;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.IAspect;
import brirerel.ethicallysourced.aasb.api.misc.Executor;
import brirerel.ethicallysourced.aasb.common.block.lab.FuelledLabTE;
import brirerel.ethicallysourced.aasb.common.block.lab.LabTE;
import brirerel.ethicallysourced.aasb.common.gui.container.lab.AshMakerContainer;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;
import brirerel.ethicallysourced.aasb.init.object.ItemInit;
import brirerel.ethicallysourced.aasb.util.InvUtil;
import brirerel.ethicallysourced.aasb.util.NBTUtil;
import brirerel.ethicallysourced.aasb.util.WorldUtil.Side;

@SuppressWarnings("deprecation")
public class AshMakerTE extends FuelledLabTE {
	public static final String ITK_ASHSRC = "ItemData";
	
	public AshMakerTE(BlockPos pos, BlockState state, boolean usesWay) {
		// usesWay=true gives the incineration type with way fuel only; false gives the calcination
		// type with solid fuel only. The two modes are never both on.
		this(usesWay? BlockInit.TE_INCINERATION.get() : BlockInit.TE_CALCINATION.get(), pos, state, !usesWay, usesWay);
	}
	
	public AshMakerTE(BlockEntityType<? extends LabTE> type, BlockPos pos, BlockState state, boolean allowSolid, boolean allowWay) {
		super(type, pos, state, 200, true, false, allowSolid, allowWay);
	}
	
	public Item getWasteItem() {
		return ItemInit.ASH.get();
	}
	
	/**
	 * Overwrites the tag on the same waste stack for each source. Without solid fuel the waste is
	 * left untagged.
	 */
	public void addWasteNBT(ItemStack og, ItemStack waste) {
		if (allowsSolidFuel()) {
			ItemData itemId = ItemData.fromStack(og);
			long id = itemId.getID();
			NBTUtil.setLong(waste, ITK_ASHSRC, id);
		}
	}
	
	/**
	 * Accepts any item in either slot, because it does not override validity.
	 */
	public final ItemStackHandler input = new ItemStackHandler(2) {
		@Override
		protected void onContentsChanged(int slot) {
			setChangedInput();
		}
	};
	
	/**
	 * Validity is checked against getWasteItem(), so only ash can be inserted here.
	 */
	public final ItemStackHandler output = new ItemStackHandler(1) {
		@Override
		protected void onContentsChanged(int slot) {
			m_6596_();
		}
		
		@Override
		public boolean isItemValid(int slot, @NotNull ItemStack stack) {
			return stack.m_150930_(getWasteItem());
		}
	};
	/**
	 * Wraps only the input handler, so sided access never reaches the output slot.
	 */
	private final LazyOptional<IItemHandler> lInput = LazyOptional.of(() -> input);
	
	@Override
	protected void saveLabData(CompoundTag tag) {
		// Empty handlers write no section. The second argument to tk keeps the input and output
		// keys apart.
		String tk = tk(input, false);
		if (!InvUtil.isEmpty(input)) tag.m_128365_(tk, input.serializeNBT());
		tk = tk(output, true);
		if (!InvUtil.isEmpty(output)) tag.m_128365_(tk, output.serializeNBT());
	}
	
	@Override
	protected void loadLabData(CompoundTag tag) {
		String tk = tk(input, false);
		// A missing section leaves that handler as it is.
		if (tag.m_128425_(tk, 10)) input.deserializeNBT(tag.m_128469_(tk));
		tk = tk(output, true);
		if (tag.m_128425_(tk, 10)) output.deserializeNBT(tag.m_128469_(tk));
	}
	
	@Override
	@Nullable
	public ItemStack getPushItem(Side side) {
		// Simulated extraction only: nothing leaves until onPushedItem is called with the amount
		// that was actually moved. Returns null for other sides or an empty output.
		if (side == Side.TOP) {
			ItemStack toPush = output.extractItem(0, 1, true);
			if (!toPush.m_41619_()) return toPush;
		}
		
		return null;
	}
	
	@Override @Nullable
	public FluidStack getPushFluid(Side side) {return null;}
	
	@Override @Nullable
	public <A extends IAspect<A>> Essentia<A> getPushEssentia(Side side) {return null;}
	
	@Override
	public void onPushedItem(ItemStack pushed, Side side) {
		if (side == Side.TOP) output.extractItem(0, pushed.m_41613_(), false);
	}
	
	@Override
	public void onPushedFluid(FluidStack pushed, Side side) {}
	
	@Override
	public <A extends IAspect<A>> void onPushedEssentia(Essentia<A> pushed, Side side) {}
	
	@Override
	public ProcessResult process(boolean execute) {
		// One ash stack of count one is reused for each slot that gets tried.
		ItemStack ash = new ItemStack(getWasteItem());
		boolean success = false;
		int hash = 0;
		
		// Room is checked only once the ash is tagged: tagged ash stacks only with ash of the same
		// tag, so untagged ash would never fit on a brazier's ash of the same source.
		for (int i = 0; i < input.getSlots(); i++) {
			ItemStack stack = input.getStackInSlot(i);
			if (!stack.m_41619_()) {
				addWasteNBT(stack, ash);
				Executor extraStep = getExtraStep(stack, execute);
				// A null extra step skips the slot. The ash must fit with no remainder, and
				// insertion is only simulated when execute is false.
				if (extraStep != null && output.insertItem(0, ash, !execute).m_41619_()) {
					success = true;
					// In a dry run this returns a simulated copy, so the hash below is taken from
					// the item in slot i.
					stack = input.extractItem(i, 1, !execute);
					extraStep.execute();
					// After a real consumption the hash describes the next item waiting in the
					// input. If both slots are now empty the loop breaks and hash stays 0,
					// although success is already true.
					if (execute) {
						boolean hasNext = false;
						for (int j = 0; j < input.getSlots(); j++) if (!input.getStackInSlot(j).m_41619_()) {
							stack = input.extractItem(j, 1, true);
							hasNext = true;
							break;
						}
						
						if (!hasNext) break;
					}
					// The hash combines the registry key with the item's tag text, so the same
					// item with different NBT gives a different value.
					ResourceLocation rl = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
					assert rl != null;
					String str = rl.toString();
					@Nullable CompoundTag tag = stack.m_41783_();
					if (tag != null) str += tag.toString();
					
					hash = str.hashCode();
					// Only one item is handled per call.
					break;
				}
			}
		}
		
		return res(success, hash);
	}
	
	@Nullable
	public Executor getExtraStep(ItemStack toEat, boolean execute) {
		return Executor.NOTHING;
	}
	
	@Override
	@NotNull
	public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction dir) {
		// A null direction, or any other face or capability, falls through to the superclass.
		if (dir != null && cap == ForgeCapabilities.ITEM_HANDLER) {
			switch (conv(dir)) {
				case FRONT, BACK, LEFT, RIGHT:
					return lInput.cast();
			}
		}
		
		return super.getCapability(cap, dir);
	}
	
	@Override
	public void invalidateCaps() {
		super.invalidateCaps();
		lInput.invalidate();
	}
	
	@Override @Nullable
	public AbstractContainerMenu openContainer(int id, Inventory plrInv, Player player) {
		// Passes the way-fuel flag so the container matches the variant.
		return new AshMakerContainer(id, player, m_58899_(), allowsWayFuel());
	}
	
	@Override
	public Component getContainerName() {
		return Component.m_237113_(allowsWayFuel()? "Burner: Incineration" : "Brazier: Calcination");
	}
}
