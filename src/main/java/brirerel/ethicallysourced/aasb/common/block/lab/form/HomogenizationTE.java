/*
 * Combines two units of a Form aspect into one unit of that aspect's parent, with no focus
 * involved. The input chamber's filter admits only aspects that have a parent, which process
 * relies on when it reads that parent. Each step removes two input units and inserts one parent
 * unit into the output chamber; the lab base calls process with execute false to test and true to
 * commit. Output is offered on sides whose axis is Z and removed once a neighbour reports how much
 * it took, while the input chamber is exposed as a Form handler on LEFT and RIGHT.
 */
package brirerel.ethicallysourced.aasb.common.block.lab.form;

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
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.FluidStack;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import brirerel.ethicallysourced.aasb.api.alchemy.aspect.Essentia;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.FormAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.IAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.chamber.AspectChamber;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.chamber.IChamber;
import brirerel.ethicallysourced.aasb.api.capability.Capabilities;
import brirerel.ethicallysourced.aasb.api.capability.aspect.IAspectHandler;
import brirerel.ethicallysourced.aasb.common.block.lab.FuelledLabTE;
import brirerel.ethicallysourced.aasb.common.block.lab.IHaveChambers;
import brirerel.ethicallysourced.aasb.common.block.lab.LabTE;
import brirerel.ethicallysourced.aasb.common.gui.container.lab.HomogenizationContainer;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;
import brirerel.ethicallysourced.aasb.util.WorldUtil;

public class HomogenizationTE extends FuelledLabTE implements IHaveChambers {

	public HomogenizationTE(BlockPos pos, BlockState state) {
		super(BlockInit.TE_HOMOGENIZATION.get(), pos, state, 200, true, false, false, true);
	}

	/**
	 * The filter rejects parentless aspects, because process builds its product from the input's
	 * parent.
	 */
	public final AspectChamber<FormAspect> in = input(FormAspect.class, aspect -> aspect.getParent() != null);
	/**
	 * Output chamber, filled only by process and drained only by onPushedEssentia.
	 */
	public final AspectChamber<FormAspect> out = output(FormAspect.class);

	@Override
	protected void saveLabData(final CompoundTag tag) {
		// Empty chambers are skipped on save, and on load a chamber whose key is absent keeps its
		// previous contents.
		String tk = tk(in, false);
		if (!in.isEmpty()) {
			tag.m_128365_(tk, in.serializeNBT());
		}
		tk = tk(out, true);
		if (!out.isEmpty()) {
			tag.m_128365_(tk, out.serializeNBT());
		}
	}

	@Override
	protected void loadLabData(final CompoundTag tag) {
		String tk = tk(in, false);
		// 10 is the compound tag type id
		if (tag.m_128425_(tk, 10)) {
			in.deserializeNBT(tag.m_128469_(tk));
		}
		tk = tk(out, true);
		if (tag.m_128425_(tk, 10)) {
			out.deserializeNBT(tag.m_128469_(tk));
		}
	}

	@Override
	@Nullable
	public ItemStack getPushItem(final WorldUtil.Side side) {
		return null;
	}

	@Override
	@Nullable
	public FluidStack getPushFluid(final WorldUtil.Side side) {
		return null;
	}
	
	@Override
	@Nullable
	public <A extends IAspect<A>> Essentia<A> getPushEssentia(WorldUtil.Side side) {
		// Sides are judged by axis: those whose WorldUtil axis is Z get one simulated unit, and
		// all others get null.
		if (WorldUtil.Side.getAxis(side) == Direction.Axis.Z && !out.isEmpty()) {
			return (Essentia<A>)out.extract(1, IChamber.AspectAction.SIMULATE);
		}
		return null;
	}

	@Override
	public void onPushedItem(final ItemStack pushed, final WorldUtil.Side side) {}

	@Override
	public void onPushedFluid(final FluidStack pushed, final WorldUtil.Side side) {}

	@Override
	public <A extends IAspect<A>> void onPushedEssentia(final Essentia<A> pushed, final WorldUtil.Side side) {
		// Removes the count the neighbour accepted, completing the push started by
		// getPushEssentia.
		if (pushed.getCount() > 0) {
			out.extract(pushed.getCount(), IChamber.AspectAction.EXECUTE);
		}
	}

	@Override
	public LabTE.ProcessResult process(final boolean execute) {
		boolean success = false;
		int hash = 0;
		if (!in.isEmpty()) {
			// The simulation may return fewer than 2 units; that count is checked before anything
			// changes.
			final Essentia<FormAspect> stack = in.extract(2, IChamber.AspectAction.SIMULATE);
			// The product is built before the count check, and the input filter is what gives the
			// aspect a parent here.
			final Essentia<FormAspect> product = new Essentia<>(stack.getAspect().getParent(), 1);
			if (stack.getCount() >= 2 && out.canFit(product)) {
				success = true;
				if (execute) {
					out.insert(product, IChamber.AspectAction.EXECUTE);
					in.extract(2, IChamber.AspectAction.EXECUTE);
					// Example: with 5 units in the input, removing 2 leaves 3, so hash becomes the
					// hash of the remaining aspect's parent; with 3 units, 1 is left, less than a
					// pair, so hash is 0.
					hash = (in.getCapacity() - in.spaceLeft() < 2) ? 0 : in.getContents().getAspect().getParent().hashCode();
				} else {
					// When only testing, the hash comes from the parent of the aspect that would
					// be consumed.
					hash = stack.getAspect().getParent().hashCode();
				}
			}
		}
		
		return res(success, hash);
	}

	///// CAPABILITIES /////
	private final LazyOptional<? extends IAspectHandler<FormAspect>> lIn = LazyOptional.of(() -> in);

	@NotNull
	@Override
	public <T> LazyOptional<T> getCapability(@NotNull final Capability<T> cap, @Nullable final Direction dir) {
		// There is no axis check on dir here, so any non-null side that conv maps to LEFT or RIGHT
		// receives the input chamber; all other requests go to the parent.
		if (dir != null && cap == Capabilities.FORM_HANDLER) {
			switch (conv(dir)) {
				case LEFT:
				case RIGHT:
					return lIn.cast();
				default:
					return super.getCapability(cap, dir);
			}
		}

		return super.getCapability(cap, dir);
	}
	
	@Override
	public void invalidateCaps() {
		super.invalidateCaps();
		// Invalidated after the base handlers so neighbours holding the input wrapper see it as
		// gone.
		lIn.invalidate();
	}
	
	@Override
	@Nullable
	public AbstractContainerMenu openContainer(final int id, final Inventory plrInv, final Player player) {
		return new HomogenizationContainer(id, player, this.m_58899_());
	}

	@Override
	public Component getContainerName() {
		return Component.m_237113_("Automortar: Homogenization");
	}

	@Override
	public List<AspectChamber<FormAspect>> formInputs() {
		// Single-element immutable lists naming the chambers that process uses.
		return List.of(this.in);
	}

	@Override
	public List<AspectChamber<FormAspect>> formOutputs() {
		return List.of(this.out);
	}
}
