/*
 * Runs a digestion lab that combines one item in each of three fixed slots with one unit from each
 * of three aspect chambers to make one aether item. Each kind of input comes in through its own
 * face, and the product is pushed out of the bottom. Work only advances while a single unit of
 * alkahest is held. tickWork uses up that unit each time it lets the base tick run, so the
 * alkahest must be refilled to keep work going. The alkahest flag is shared by the fluid handler,
 * tickWork and save/load.
 */
package brirerel.ethicallysourced.aasb.common.block.lab.special;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import brirerel.ethicallysourced.aasb.api.alchemy.aspect.Essentia;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.FormAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.IAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.WayAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.chamber.AspectChamber;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.chamber.IChamber;
import brirerel.ethicallysourced.aasb.api.capability.Capabilities;
import brirerel.ethicallysourced.aasb.api.capability.aspect.IAspectHandler;
import brirerel.ethicallysourced.aasb.common.block.lab.IHaveChambers;
import brirerel.ethicallysourced.aasb.common.block.lab.LabTE;
import brirerel.ethicallysourced.aasb.common.gui.container.lab.DigestionContainer;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;
import brirerel.ethicallysourced.aasb.init.object.ItemInit;
import brirerel.ethicallysourced.aasb.util.InvUtil;
import brirerel.ethicallysourced.aasb.util.WorldUtil.Side;

@SuppressWarnings("deprecation")
public class DigestionTE extends LabTE implements IHaveChambers {
	public static final String TK_ALKAHEST = "HasAlk";
	
	public DigestionTE(BlockPos pos, BlockState state) {
		super(BlockInit.TE_DIGESTION.get(), pos, state, 618, true);
	}
	
	/**
	 * Slot 0 accepts soot, slot 1 salt, and slot 2 sput; the default branch covers slot 2.
	 */
	public final ItemStackHandler in = new ItemStackHandler(3) {
		@Override
		protected void onContentsChanged(int slot) {
			setChangedInput();
		}
		
		@Override
		public boolean isItemValid(int slot, @NotNull ItemStack stack) {
			Item item;
			switch (slot) {
				case 0 : item = ItemInit.SOOT.get(); break;
				case 1 : item = ItemInit.SALT.get(); break;
				default: item = ItemInit.SPUT.get(); break;
			}
			
			return stack.m_150930_(item);
		}
	};
	private final LazyOptional<IItemHandler> lIn = LazyOptional.of(() -> in);
	
	/**
	 * Reads and writes the alkahest field directly, which works because it is an inner class.
	 */
	public final AlkFluidHandler alk = new AlkFluidHandler();
	private final LazyOptional<IFluidHandler> lAlk = LazyOptional.of(() -> alk);
	
	public final AspectChamber<WayAspect> way = input(WayAspect.class);
	public final AspectChamber<ShapeAspect> shape = input(ShapeAspect.class);
	public final AspectChamber<FormAspect> form = input(FormAspect.class);
	private final LazyOptional<? extends IAspectHandler<WayAspect>> lWay = LazyOptional.of(() -> way);
	private final LazyOptional<? extends IAspectHandler<ShapeAspect>> lShape = LazyOptional.of(() -> shape);
	private final LazyOptional<? extends IAspectHandler<FormAspect>> lForm = LazyOptional.of(() -> form);
	
	public final ItemStackHandler out = new ItemStackHandler(1) {
		@Override
		protected void onContentsChanged(int slot) {
			m_6596_();
		}
	};
	
	/**
	 * The whole tank: true means one unit is present, false means it is empty.
	 */
	public boolean alkahest = false;
	
	@Override
	protected void saveLabData(CompoundTag tag) {
		// Written only when true. On load a missing key leaves the field at its current value.
		if (alkahest) tag.m_128379_(TK_ALKAHEST, true);
		
		String tk = tk(in, false);
		if (!InvUtil.isEmpty(in)) tag.m_128365_(tk, in.serializeNBT());
		// The indexes 0 to 2 keep the keys of the three input chambers apart.
		tk = tk(way, false, 0);
		if (!way.isEmpty()) tag.m_128365_(tk, way.serializeNBT());
		tk = tk(shape, false, 1);
		if (!shape.isEmpty()) tag.m_128365_(tk, shape.serializeNBT());
		tk = tk(form, false, 2);
		if (!form.isEmpty()) tag.m_128365_(tk, form.serializeNBT());
		tk = tk(out, true);
		if (!InvUtil.isEmpty(out)) tag.m_128365_(tk, out.serializeNBT());
	}
	
	@Override
	protected void loadLabData(CompoundTag tag) {
		if (tag.m_128425_(TK_ALKAHEST, 99)) alkahest = tag.m_128471_(TK_ALKAHEST);
		
		String tk = tk(in, false);
		if (tag.m_128425_(tk, 10)) in.deserializeNBT(tag.m_128469_(tk));
		tk = tk(way, false, 0);
		if (tag.m_128425_(tk, 10)) way.deserializeNBT(tag.m_128469_(tk));
		tk = tk(shape, false, 1);
		if (tag.m_128425_(tk, 10)) shape.deserializeNBT(tag.m_128469_(tk));
		tk = tk(form, false, 2);
		if (tag.m_128425_(tk, 10)) form.deserializeNBT(tag.m_128469_(tk));
		tk = tk(out, true);
		if (tag.m_128425_(tk, 10)) out.deserializeNBT(tag.m_128469_(tk));
	}
	
	@Override
	@Nullable
	public ItemStack getPushItem(Side side) {
		// Gives a simulated single item only from the bottom face when the output holds something;
		// otherwise returns null.
		if (side == Side.BOTTOM && !out.getStackInSlot(0).m_41619_()) return out.extractItem(0, 1, true);
		else return null;
	}
	
	@Override @Nullable
	public FluidStack getPushFluid(Side side) {return null;}
	
	@Override @Nullable
	public <A extends IAspect<A>> Essentia<A> getPushEssentia(Side side) {return null;}
	
	@Override
	public void onPushedItem(ItemStack pushed, Side side) {
		// Ignores the side and removes exactly the pushed count. A zero count is skipped.
		if (pushed.m_41613_() > 0) out.extractItem(0, pushed.m_41613_(), false);
	}
	
	@Override
	public void onPushedFluid(FluidStack pushed, Side side) {}
	
	@Override
	public <A extends IAspect<A>> void onPushedEssentia(Essentia<A> pushed, Side side) {}
	
	@Override
	public ProcessResult process(boolean execute) {
		boolean success = false;
		int hash = 0;
		
		if (isReady()) {
			ItemStack product = new ItemStack(ItemInit.AETHER.get());
			
			// The single product must fit entirely; when execute is false the insertion is only
			// simulated.
			if (out.insertItem(0, product, !execute).m_41619_()) {
				success = true;
				if (execute) {
					// Takes one item from every slot and one unit from every chamber.
					for (int i = 0; i < in.getSlots(); i++) in.extractItem(i, 1, false);
					way.extract(1, IChamber.AspectAction.EXECUTE);
					shape.extract(1, IChamber.AspectAction.EXECUTE);
					form.extract(1, IChamber.AspectAction.EXECUTE);
					
					// The hash is 1 only when another cycle is still possible after consumption.
					// For example, if every slot held a single item, isReady turns false and the
					// hash is 0. A dry run that succeeds always reports 1.
					if (isReady()) hash = 1;
				} else hash = 1;
			}
		}
		
		return res(success, hash);
	}
	
	private boolean isReady() {
		// Any empty slot or empty chamber blocks processing.
		for (int i = 0; i < in.getSlots(); i++) if (in.getStackInSlot(i).m_41619_()) return false;
		return !way.isEmpty() && !shape.isEmpty() && !form.isEmpty();
	}
	
	@Override
	@NotNull
	public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction dir) {
		// Faces: F=item, B=way, L=shape, R=form, T=alkahest
		if (dir != null) return switch (conv(dir)) {
			case FRONT -> ForgeCapabilities.ITEM_HANDLER.orEmpty(cap, lIn);
			case BACK -> Capabilities.WAY_HANDLER.orEmpty(cap, lWay);
			case LEFT -> Capabilities.SHAPE_HANDLER.orEmpty(cap, lShape);
			case RIGHT -> Capabilities.FORM_HANDLER.orEmpty(cap, lForm);
			case TOP -> ForgeCapabilities.FLUID_HANDLER.orEmpty(cap, lAlk);
			default -> LazyOptional.empty();
		}; else return LazyOptional.empty();
	}
	
	@Override
	public void invalidateCaps() {
		super.invalidateCaps();
		lIn.invalidate();
		lAlk.invalidate();
		lWay.invalidate();
		lShape.invalidate();
		lForm.invalidate();
	}
	
	@Override @Nullable
	public AbstractContainerMenu openContainer(int id, Inventory plrInv, Player player) {
		return new DigestionContainer(id, player, m_58899_());
	}
	
	@Override
	public Component getContainerName() {
		return Component.m_237113_("Athanor: Digestion");
	}
	
	@Override
	protected void tickWork() {
		assert f_58857_ != null;
		// Needs alkahest, plus either finished work or a value from f_58857_.m_46467_() that is a
		// multiple of 16. The flag is cleared before the base tick, so each unit allows exactly
		// one base tick.
		if (alkahest && (work == maxWork || f_58857_.m_46467_() % 16 == 0)) {
			alkahest = false;
			super.tickWork();
		}
	}
	
	public class AlkFluidHandler implements IFluidHandler {
		/**
		 * A shared template of amount one. getFluidInTank hands out copies so that callers cannot
		 * change it.
		 */
		private static final FluidStack ALKAHEST = new FluidStack(BlockInit.FL_ALKAHEST.get(), 1);
		
		@Override
		public int getTanks() {
			return 1;
		}
		
		@Override @NotNull
		public FluidStack getFluidInTank(int tank) {
			return alkahest? ALKAHEST.copy() : FluidStack.EMPTY;
		}
		
		@Override
		public int getTankCapacity(int tank) {
			return 1;
		}
		
		@Override
		public boolean isFluidValid(int tank, @NotNull FluidStack stack) {
			// Only the fluid type is compared, not the amount.
			return !stack.isEmpty() && stack.getFluid() == ALKAHEST.getFluid();
		}
		
		@Override
		public int fill(FluidStack resource, FluidAction action) {
			// Accepts only while the tank is empty and reports 1 whatever amount is offered;
			// offering 1000 returns 1. A simulated fill reports the same without setting the flag.
			if (!alkahest && isFluidValid(0, resource)) {
				if (action.execute()) {
					alkahest = true;
					if (work == -1) setChangedInput(); // if not working, check for new work
					else m_6596_(); // if working, shouldn't stop unnecessarily
					// finishing the alkahest's work is handled by tickWork
				}
				return 1;
			} else return 0;
		}
		
		@Override @NotNull
		public FluidStack drain(FluidStack resource, FluidAction action) {
			// Both drain methods return EMPTY, so alkahest can only be used up by tickWork.
			return FluidStack.EMPTY;
		}
		
		@Override @NotNull
		public FluidStack drain(int maxDrain, FluidAction action) {
			return FluidStack.EMPTY;
		}
	}
	
	@Override
	public List<AspectChamber<WayAspect>> wayInputs() {
		return List.of(way);
	}
	
	@Override
	public List<AspectChamber<ShapeAspect>> shapeInputs() {
		return List.of(shape);
	}
	
	@Override
	public List<AspectChamber<FormAspect>> formInputs() {
		return List.of(form);
	}
}
