/*
 * Turns one each of three specific items plus 16180 of water into 16180 of the FL_ALKAHEST fluid
 * in a single step. Items arrive through the item handler on the four horizontal sides, and water
 * through the tank on top. process first checks isReady and the room left in the out tank, then
 * consumes the inputs and fills the product. The product leaves only through the push calls toward
 * the bottom, and all three stores are written to and read from the lab data tag.
 */
package brirerel.ethicallysourced.aasb.common.block.lab.special;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.templates.FluidTank;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import brirerel.ethicallysourced.aasb.api.alchemy.aspect.Essentia;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.IAspect;
import brirerel.ethicallysourced.aasb.common.block.lab.LabTE;
import brirerel.ethicallysourced.aasb.common.gui.container.lab.FermentationContainer;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;
import brirerel.ethicallysourced.aasb.init.object.ItemInit;
import brirerel.ethicallysourced.aasb.util.InvUtil;
import brirerel.ethicallysourced.aasb.util.WorldUtil;

public class FermentationTE extends LabTE
{
	public FermentationTE(BlockPos pos, BlockState state) {
		super(BlockInit.TE_FERMENTATION.get(), pos, state, 1618, true);
	}
	
	// INPUT
	public static final String TK_WATER = "WaterAmount";
	/**
	 * Slot 0 takes only SOOT, slot 1 only SALT, and every other slot (here just slot 2) only SPUT,
	 * so each slot holds a distinct ingredient.
	 */
	public final ItemStackHandler in = new ItemStackHandler(3) {
		protected void onContentsChanged(int s) { setChangedInput(); }
		public boolean isItemValid(int slot, @NotNull ItemStack it) {
			return it.m_150930_(switch(slot) {
				case 0 -> ItemInit.SOOT.get();
				case 1 -> ItemInit.SALT.get();
				default -> ItemInit.SPUT.get();
			});
		}
	};
	private final LazyOptional<IItemHandler> lIn = LazyOptional.of(() -> in);
	/**
	 * Holds 20000, so at most one batch of 16180 fits at a time; the predicate rejects any fluid
	 * other than the one that the save and load code treat as water.
	 */
	public final FluidTank water = new FluidTank(20000, fs -> fs.getFluid().equals(Fluids.f_76193_)) {
		protected void onContentsChanged() { setChangedInput(); }
	};
	private final LazyOptional<IFluidHandler> lWater = LazyOptional.of(() -> water);
	
	// OUTPUT
	public final FluidTank out = new FluidTank(20000) {
		// Unlike the inputs, changes here only mark the block dirty and do not go through
		// setChangedInput; with no validator, the tank accepts whatever process fills it with.
		protected void onContentsChanged() { m_6596_(); }
	};
	
	/**
	 * Each store is written only when it is non-empty; the water tank is kept as a bare amount
	 * because its fluid is fixed.
	 */
	@Override
	protected void saveLabData(CompoundTag data) {
		if (!water.isEmpty())
			data.m_128405_(TK_WATER, water.getFluidAmount());
		
		String tk = tk(in, false);
		if (!InvUtil.isEmpty(in))
			data.m_128365_(tk, in.serializeNBT());
		
		tk = tk(out, true);
		if (!out.isEmpty())
			data.m_128365_(tk, out.writeToNBT(new CompoundTag()));
	}
	
	/**
	 * An absent key leaves the matching store as it is, which pairs with saveLabData skipping
	 * empty stores. The water amount is restored by filling, so it passes through the tank's
	 * capacity and fluid check.
	 */
	@Override
	protected void loadLabData(CompoundTag data) {
		// 99: any numeric tag, 10: compound tag
		if (data.m_128425_(TK_WATER, 99))
			water.fill(new FluidStack(Fluids.f_76193_, data.m_128451_(TK_WATER)), IFluidHandler.FluidAction.EXECUTE);
		
		String tk = tk(in, false);
		if (data.m_128425_(tk, 10))
			in.deserializeNBT(data.m_128469_(tk));
		
		tk = tk(out, true);
		if (data.m_128425_(tk, 10))
			out.readFromNBT(data.m_128469_(tk));
	}
	
	// INTERFACES
	
	@Override
	public @Nullable ItemStack getPushItem(WorldUtil.Side pushSide) { return null; }
	/**
	 * Offers a copy of the whole output, only toward the bottom, so the receiver can change the
	 * stack without touching the tank; onPushedFluid then drains what was actually taken.
	 */
	@Override
	public @Nullable FluidStack getPushFluid(WorldUtil.Side pushSide) {
		return (pushSide == WorldUtil.Side.BOTTOM && !out.isEmpty()) ? out.getFluid().copy() : null;
	}
	@Override
	public @Nullable <A extends IAspect<A>> Essentia<A> getPushEssentia(WorldUtil.Side pushSide) { return null; }
	@Override
	public void onPushedItem(ItemStack pushed, WorldUtil.Side pushSide) { }
	/**
	 * Drains exactly the amount the receiver reports, so the offer made in getPushFluid is settled
	 * only here.
	 */
	@Override
	public void onPushedFluid(FluidStack pushed, WorldUtil.Side pushSide) {
		if (!pushed.isEmpty()) out.drain(pushed.getAmount(), IFluidHandler.FluidAction.EXECUTE);
	}
	@Override
	public <A extends IAspect<A>> void onPushedEssentia(Essentia<A> pushed, WorldUtil.Side pushSide) { }
	
	// PROCESSING
	
	@Override
	public ProcessResult process(boolean execute) {
		boolean success = false;
		// Stays 0 on execution and on failure, and becomes 1 only for a successful simulation; it
		// is handed to res together with success.
		int hash = 0;
		
		if (isReady()) {
			FluidStack product = new FluidStack(BlockInit.FL_ALKAHEST.get(), 16180);
			// The simulated fill must accept the full 16180. With a 20000 tank, out must be empty
			// or hold at most 3820 of the same fluid, so after one batch the output has to be
			// drained below that before the next run.
			if (out.fill(product, IFluidHandler.FluidAction.SIMULATE) == 16180) {
				success = true;
				if (execute) {
					// One item from each of the three slots is used per batch, whatever their
					// stack sizes.
					for (int i=0; i < in.getSlots(); i++) in.extractItem(i, 1, false);
					water.drain(16180, IFluidHandler.FluidAction.EXECUTE);
					out.fill(product, IFluidHandler.FluidAction.EXECUTE);
				}
				else hash = 1;
			}
		}
		
		return res(success, hash);
	}
	/**
	 * Ready only when every slot holds a non-empty stack and at least 16180 of water is stored;
	 * 16179 is not enough.
	 */
	private boolean isReady() {
		for (int i=0; i < in.getSlots(); i++) {
			if (in.getStackInSlot(i).m_41619_())
				return false;
		}
		return water.getFluidAmount() >= 16180;
	}
	
	// CAPABILITIES
	
	@Override
	@NotNull
	public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction dir) {
		// The output tank is exposed on no side, and the bottom and a null direction get nothing.
		if (dir != null) return switch(conv(dir)) {
			case FRONT, BACK, LEFT, RIGHT -> ForgeCapabilities.ITEM_HANDLER.orEmpty(cap, lIn);
			case TOP -> ForgeCapabilities.FLUID_HANDLER.orEmpty(cap, lWater);
			default -> LazyOptional.empty();
		};
		return LazyOptional.empty();
	}
	
	/**
	 * out has no LazyOptional, so only the two exposed handlers need invalidating.
	 */
	@Override
	public void invalidateCaps() {
		super.invalidateCaps();
		lIn.invalidate();
		lWater.invalidate();
	}
	
	// CONTAINERS
	
	@Override
	@Nullable public AbstractContainerMenu openContainer(int id, Inventory plrInv, Player player) {
		return new FermentationContainer(id, player, m_58899_());
	}
	@Override
	public Component getContainerName() { return Component.m_237113_("Cask: Fermentation"); }
}
