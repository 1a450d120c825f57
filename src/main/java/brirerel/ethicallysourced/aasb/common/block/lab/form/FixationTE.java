/*
 * Converts Form essentia of any aspect into the currently focused Form aspect, one unit per step,
 * provided the focus has no children. The process method removes one input unit without looking at
 * its aspect and inserts one unit of the focus into the output chamber; the lab base calls it with
 * execute false to test and true to commit. Output is offered on LEFT and FRONT through a
 * simulated extract and removed in onPushedEssentia, while the input chamber takes Form essentia
 * on RIGHT and BACK. Both chambers persist through saveLabData and loadLabData.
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
import brirerel.ethicallysourced.aasb.common.block.lab.FocusedLabTE;
import brirerel.ethicallysourced.aasb.common.block.lab.IHaveChambers;
import brirerel.ethicallysourced.aasb.common.block.lab.LabTE;
import brirerel.ethicallysourced.aasb.common.gui.container.lab.FixationContainer;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;
import brirerel.ethicallysourced.aasb.util.WorldUtil;

public class FixationTE extends FocusedLabTE<FormAspect> implements IHaveChambers {

	public FixationTE(BlockPos pos, BlockState state) {
		super(BlockInit.TE_FIXATION.get(), pos, state, 200, true);
	}

	/**
	 * Input chamber, filled through the capability on RIGHT and BACK and drained only by process.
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
		// Empty chambers are skipped on save, so no key is written for them.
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
		// A chamber whose key is absent is left as it was before loading.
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
		// Offers one simulated unit to LEFT and FRONT only; nothing is removed until
		// onPushedEssentia reports the accepted count.
		if (!out.isEmpty()) {
			Essentia<A> essentia = null;
			switch (side) {
				case LEFT:
				case FRONT:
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
		// Removes the count the neighbour accepted, completing the push.
		if (pushed.getCount() > 0) {
			out.extract(pushed.getCount(), IChamber.AspectAction.EXECUTE);
		}
	}

	@Override
	public LabTE.ProcessResult process(final boolean execute) {
		boolean success = false;
		int hash = 0;
		// Only the presence of input is checked; its aspect is never inspected.
		if (!in.isEmpty()) {
			FormAspect target = this.getFocusAspect();
			// A childless focus is required. Example: with 3 units of any Form aspect in the input
			// and a childless focus, one executed step leaves 2 in the input and adds 1 of the
			// focus to the output.
			if (target != null && target.getChildren().length == 0) {
				final Essentia<FormAspect> product = new Essentia<>(target, 1);
				if (out.canFit(product)) {
					success = true;
					// The focus's string hash tags the result for res, reset to 0 when the last
					// input unit is consumed.
					hash = target.toString().hashCode();
					if (execute) {
						out.insert(product, IChamber.AspectAction.EXECUTE);
						in.extract(1, IChamber.AspectAction.EXECUTE);
						// Free space equal to capacity means the input is now empty.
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
		// Only a non-null side passing the axis check, asking for FORM_HANDLER and mapped by conv
		// to RIGHT or BACK receives the input chamber.
		if (dir != null && !dir.m_122434_().m_122478_() && cap == Capabilities.FORM_HANDLER) {
			switch (conv(dir)) {
				case RIGHT:
				case BACK:
					return lIn.cast();
				default:
					// Every other request, for any capability or side, returns an empty optional
					// instead of reaching the parent's getCapability.
					return LazyOptional.empty();
			}
		}

		return LazyOptional.empty();
	}

	@Override
	public void invalidateCaps() {
		super.invalidateCaps();
		lIn.invalidate();
	}
	
	@Override
	@Nullable
	public AbstractContainerMenu openContainer(final int id, final Inventory plrInv, final Player player) {
		return new FixationContainer(id, player, this.m_58899_());
	}

	@Override
	public Component getContainerName() {
		return Component.m_237113_("Aperture: Fixation");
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
