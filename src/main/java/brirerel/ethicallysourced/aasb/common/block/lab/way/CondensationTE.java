/*
 * Fills one IWayHolder item at a time with the way value held in a WayAspect chamber, then moves
 * it to a one-slot output. The item enters through the item handler on the right side and the way
 * through the way handler on the left. process needs an item, a non-empty chamber and an empty
 * output, and uses one unit of way per item. The filled item leaves only through push calls along
 * the Z axis, and the three stores are kept in the lab data tag.
 */
package brirerel.ethicallysourced.aasb.common.block.lab.way;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import brirerel.ethicallysourced.aasb.api.alchemy.aspect.Essentia;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.IAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.WayAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.chamber.AspectChamber;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.chamber.IChamber;
import brirerel.ethicallysourced.aasb.api.capability.Capabilities;
import brirerel.ethicallysourced.aasb.api.capability.aspect.IAspectHandler;
import brirerel.ethicallysourced.aasb.api.item.IWayHolder;
import brirerel.ethicallysourced.aasb.common.block.lab.IHaveChambers;
import brirerel.ethicallysourced.aasb.common.block.lab.LabTE;
import brirerel.ethicallysourced.aasb.common.gui.container.lab.CondensationContainer;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;
import brirerel.ethicallysourced.aasb.util.InvUtil;
import brirerel.ethicallysourced.aasb.util.WorldUtil;

public class CondensationTE extends LabTE implements IHaveChambers {
	public CondensationTE(BlockPos pos, BlockState state) {
		super(BlockInit.TE_CONDENSATION.get(), pos, state, 200, true);
	}
	
	// INPUT
	public final ItemStackHandler in = new ItemStackHandler(1) {
		protected void onContentsChanged(int s) { setChangedInput(); }
		// Accepts only stacks whose item is an IWayHolder that reports it can take a way at all;
		// the cast in process relies on this rule.
		public boolean isItemValid(int slot, @NotNull ItemStack it) {
			return it.m_41720_() instanceof IWayHolder way && way.canInsertWay(it);
		}
	};
	private final LazyOptional<IItemHandler> lIn = LazyOptional.of(() -> in);
	
	/**
	 * Created through input so that the base class registers it as an input chamber; the same
	 * object backs lWay and wayInputs.
	 */
	public final AspectChamber<WayAspect> way = input(WayAspect.class);
	private final LazyOptional<? extends IAspectHandler<WayAspect>> lWay = LazyOptional.of(() -> way);
	
	// OUTPUT
	public final ItemStackHandler out = new ItemStackHandler(1) {
		// Changes here only mark the block dirty and skip setChangedInput.
		protected void onContentsChanged(int s) { m_6596_(); }
	};
	
	/**
	 * Stores are written only when non-empty, under keys from tk, with false for the inputs and
	 * true for the output.
	 */
	@Override
	protected void saveLabData(CompoundTag data) {
		String tk = tk(in, false);
		if (!InvUtil.isEmpty(in))
			data.m_128365_(tk, in.serializeNBT());
		
		tk = tk(way, false);
		if (!way.isEmpty())
			data.m_128365_(tk, way.serializeNBT());
		
		tk = tk(out, true);
		if (!InvUtil.isEmpty(out))
			data.m_128365_(tk, out.serializeNBT());
	}
	
	/**
	 * An absent key leaves that store unchanged, matching the empty stores skipped on save.
	 */
	@Override
	protected void loadLabData(CompoundTag data) {
		// 10: compound tag
		String tk = tk(in, false);
		if (data.m_128425_(tk, 10))
			in.deserializeNBT(data.m_128469_(tk));
		
		tk = tk(way, false);
		if (data.m_128425_(tk, 10))
			way.deserializeNBT(data.m_128469_(tk));
		
		tk = tk(out, true);
		if (data.m_128425_(tk, 10))
			out.deserializeNBT(data.m_128469_(tk));
	}
	
	// INTERFACES
	
	@Override
	public @Nullable ItemStack getPushItem(WorldUtil.Side pushSide) {
		// Offers only a simulated single-item extraction, so nothing leaves the slot until
		// onPushedItem removes the count the receiver took.
		if (WorldUtil.Side.getAxis(pushSide) == Direction.Axis.Z && !out.getStackInSlot(0).m_41619_())
			return out.extractItem(0, 1, true);
		else return null;
	}
	@Override
	public @Nullable FluidStack getPushFluid(WorldUtil.Side pushSide) { return null; }
	@Override
	public @Nullable <A extends IAspect<A>> Essentia<A> getPushEssentia(WorldUtil.Side pushSide) { return null; }
	@Override
	public void onPushedItem(ItemStack pushed, WorldUtil.Side pushSide) {
		if (pushed.m_41613_() > 0)
			out.extractItem(0, pushed.m_41613_(), false);
	}
	@Override
	public void onPushedFluid(FluidStack pushed, WorldUtil.Side pushSide) { }
	@Override
	public <A extends IAspect<A>> void onPushedEssentia(Essentia<A> pushed, WorldUtil.Side pushSide) { }
	
	// PROCESSING
	
	@Override
	public ProcessResult process(boolean execute) {
		boolean success = false;
		// On a successful simulation this becomes Long.hashCode of the way value, so the result
		// differs by way; execution and failure report 0.
		int hash = 0;
		
		// The output must be empty, not merely have room, so each filled item has to be pushed
		// away before the next run.
		if (!in.getStackInSlot(0).m_41619_() && !way.isEmpty() && out.getStackInSlot(0).m_41619_()) {
			// The way value is only read from the chamber contents here; a single unit is
			// extracted later, on execution.
			long w = way.getContents().getAspect().value();
			
			// Extracted as a simulation first, so canInsertWay can check a copy before anything is
			// removed.
			ItemStack toFill = in.extractItem(0, 1, true);
			// This local shadows the chamber field, which is why the chamber is reached as
			// this.way below.
			IWayHolder way = (IWayHolder)toFill.m_41720_();
			// For example, if the chamber holds a way of value 7 and the item accepts 7, one item
			// and one unit of way are used and the filled item lands in out.
			if (way.canInsertWay(toFill, w)) {
				success = true;
				if (execute) {
					toFill = in.extractItem(0, 1, false);
					way.insertWay(toFill, w);
					this.way.extract(1, IChamber.AspectAction.EXECUTE);
					out.insertItem(0, toFill, false);
				}
				else hash = Long.hashCode(w);
			}
		}
		
		return res(success, hash);
	}
	
	// CAPABILITIES
	
	@Override
	@NotNull
	public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction dir) {
		// Only the left and right sides expose anything; the output slot is never exposed as a
		// capability.
		return (dir != null) ? switch(conv(dir)) {
			case LEFT -> Capabilities.WAY_HANDLER.orEmpty(cap, lWay);
			case RIGHT -> ForgeCapabilities.ITEM_HANDLER.orEmpty(cap, lIn);
			default -> LazyOptional.empty();
		} : LazyOptional.empty();
	}
	
	@Override
	public void invalidateCaps() {
		super.invalidateCaps();
		lIn.invalidate();
		lWay.invalidate();
	}
	
	// CONTAINERS
	
	@Override
	@Nullable public AbstractContainerMenu openContainer(int id, Inventory plrInv, Player player) {
		return new CondensationContainer(id, player, m_58899_());
	}
	@Override
	public Component getContainerName() { return Component.m_237113_("Aludel: Condensation"); }
	
	@Override
	public List<AspectChamber<WayAspect>> wayInputs() { return List.of(way); }
}
