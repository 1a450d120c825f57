/*
 * Turns Form essentia into the currently focused Form aspect, one unit per processing step, as
 * long as the input's aspect shares a parent with the focus. The process method reads from the
 * input chamber and writes to the output chamber, and the lab base calls it with execute false to
 * test and true to commit. Output leaves in two steps: getPushEssentia offers a simulated unit,
 * and onPushedEssentia then removes what the neighbour took. The input chamber is exposed to
 * neighbours as a Form handler on two sides, and both chambers persist through saveLabData and
 * loadLabData.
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
import brirerel.ethicallysourced.aasb.common.block.lab.FocusedFuelledLabTE;
import brirerel.ethicallysourced.aasb.common.block.lab.IHaveChambers;
import brirerel.ethicallysourced.aasb.common.block.lab.LabTE;
import brirerel.ethicallysourced.aasb.common.gui.container.lab.AmalgamationContainer;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;
import brirerel.ethicallysourced.aasb.util.WorldUtil;

public class AmalgamationTE extends FocusedFuelledLabTE<FormAspect> implements IHaveChambers {

	public AmalgamationTE(BlockPos pos, BlockState state) {
		super(BlockInit.TE_AMALGAMATION.get(), pos, state, 200, true, true, true, true);
	}

	/**
	 * Input chamber, filled through the capability that getCapability exposes and drained only by
	 * process.
	 */
	public final AspectChamber<FormAspect> in = input(FormAspect.class);
	/**
	 * Output chamber, filled only by process and drained only by onPushedEssentia.
	 */
	public final AspectChamber<FormAspect> out = output(FormAspect.class);

	@Override
	public @Nullable Class<FormAspect> getClazz() {
		return FormAspect.class;
	}

	@Override
	protected void saveLabData(final CompoundTag tag) {
		// A chamber is written only when it holds something, so an empty chamber leaves no key in
		// the tag.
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
		// When a key is missing the chamber is not touched, so it keeps whatever it held before
		// loading.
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
		// Offers at most one unit, taken by simulation so nothing leaves the chamber here; only
		// RIGHT and BACK get an offer, and every other side gets null.
		if (!out.isEmpty()) {
			Essentia<A> essentia = null;
			switch (side) {
				case RIGHT:
				case BACK:
					essentia = (Essentia<A>) out.extract(1, IChamber.AspectAction.SIMULATE);
					break;
				default:
					break;
			}
			return essentia;
		}
		return null;
	}

	@Override
	public void onPushedItem(final ItemStack pushed, final WorldUtil.Side side) {}

	@Override
	public void onPushedFluid(final FluidStack pushed, final WorldUtil.Side side) {}

	@Override
	public <A extends IAspect<A>> void onPushedEssentia(final Essentia<A> pushed, final WorldUtil.Side side) {
		// Removes exactly the amount the neighbour accepted, completing the push started by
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
			// Simulated so the input is only inspected here; the real removal waits until the
			// output insert is known to fit.
			final Essentia<FormAspect> stack = in.extract(1, IChamber.AspectAction.SIMULATE);
			FormAspect target = this.getFocusAspect();
			// Parents are compared by reference. Example: if the focus and the input aspect share
			// the same parent object, one input unit becomes one unit of the focus; a null focus
			// or a different parent means no work this step.
			if (target != null && target.getParent() == stack.getAspect().getParent()) {
				final Essentia<FormAspect> product = new Essentia<>(target, 1);
				if (out.canFit(product)) {
					success = true;
					// The focus's string hash tags the result passed to res, and it is reset to 0
					// once the last input unit is used, so an emptied input reports 0.
					hash = target.toString().hashCode();
					if (execute) {
						out.insert(product, IChamber.AspectAction.EXECUTE);
						in.extract(1, IChamber.AspectAction.EXECUTE);
						// Free space equal to capacity means this extract left the chamber empty.
						if (in.spaceLeft() == in.getCapacity()) {
							hash = 0;
						}
					}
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
		// Only a non-null side that passes the axis check and asks for FORM_HANDLER can reach the
		// input chamber, and only when conv maps it to LEFT or FRONT; all other requests go to the
		// parent.
		if (dir != null && !dir.m_122434_().m_122478_() && cap == Capabilities.FORM_HANDLER) {
			switch (conv(dir)) {
				case LEFT:
				case FRONT:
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
		// Invalidated after the base handlers so any neighbour holding this wrapper is told it is
		// no longer usable.
		lIn.invalidate();
	}

	@Override
	@Nullable
	public AbstractContainerMenu openContainer(final int id, final Inventory plrInv, final Player player) {
		return new AmalgamationContainer(id, player, this.m_58899_());
	}

	@Override
	public Component getContainerName() {
		return Component.m_237113_("Crucible: Amalgamation");
	}

	@Override
	public List<AspectChamber<FormAspect>> formInputs() {
		return List.of(this.in);
	}

	@Override
	public List<AspectChamber<FormAspect>> formOutputs() {
		return List.of(this.out);
	}
}
