/*
 * Runs a focused lab step that divides one unit of way essentia from the input chamber into copies
 * of the focus aspect: an input of value v with focus f, where v is larger than f and divisible by
 * it, becomes v/f units of f in the output chamber. Input arrives only through the way-handler
 * capability on the upward face. Output is offered to pushers only on the vertical axis. Calling
 * process(false) only checks the step, while process(true) moves the essentia, and both chambers
 * persist through saveLabData and loadLabData.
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
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.FluidStack;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import brirerel.ethicallysourced.aasb.api.alchemy.aspect.Essentia;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.IAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.WayAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.chamber.AspectChamber;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.chamber.IChamber;
import brirerel.ethicallysourced.aasb.api.capability.Capabilities;
import brirerel.ethicallysourced.aasb.api.capability.aspect.IAspectHandler;
import brirerel.ethicallysourced.aasb.common.block.lab.FocusedLabTE;
import brirerel.ethicallysourced.aasb.common.block.lab.IHaveChambers;
import brirerel.ethicallysourced.aasb.common.block.lab.LabTE;
import brirerel.ethicallysourced.aasb.common.gui.container.lab.FiltrationContainer;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;
import brirerel.ethicallysourced.aasb.util.WorldUtil.Side;

public class FiltrationTE extends FocusedLabTE<WayAspect> implements IHaveChambers {

    public FiltrationTE(BlockPos pos, BlockState state) {
        super(BlockInit.TE_FILTRATION.get(), pos, state, 200, true);
    }

    /**
     * The upper bound keeps every accepted value within int range, which process relies on when it
     * casts the value to int; values of 0 and 1 are refused.
     */
    public final AspectChamber<WayAspect> in = input(WayAspect.class, aspect -> 1L < aspect.value() && aspect.value() <= Integer.MAX_VALUE);
    // output only accepts a new product while it is empty
    public final AspectChamber<WayAspect> out = output(WayAspect.class, Integer.MAX_VALUE, aspect -> this.out.isEmpty());
    /**
     * Lazily exposes the input chamber as a way handler; getCapability hands out this same
     * instance, and invalidateCaps must invalidate it.
     */
    private final LazyOptional<? extends IAspectHandler<WayAspect>> lIn = LazyOptional.of(() -> in);

    @Override
    protected void saveLabData(CompoundTag tag) {
        // Each chamber is written under its own key from tk, with the boolean marking the output;
        // an empty chamber is left out of the tag entirely.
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
    protected void loadLabData(CompoundTag tag) {
        String tk = tk(in, false);
        // A chamber is restored only when its key holds a compound tag (NBT type 10); a missing
        // key leaves the chamber as it was.
        if (tag.m_128425_(tk, 10)) in.deserializeNBT(tag.m_128469_(tk));

        tk = tk(out, true);
        if (tag.m_128425_(tk, 10)) out.deserializeNBT(tag.m_128469_(tk));
    }


    @Override
    public @Nullable Class<WayAspect> getClazz() {
        return WayAspect.class;
    }

    @Override
    public @Nullable ItemStack getPushItem(Side side) {
        return null;
    }

    @Override
    public @Nullable FluidStack getPushFluid(Side side) {
        return null;
    }

    @Override
    public @Nullable <A extends IAspect<A>> Essentia<A> getPushEssentia(Side side) {
        // Offers a simulated single unit from the output, but only to sides on the vertical axis;
        // nothing is removed here, since the removal happens in onPushedEssentia once the receiver
        // reports what it took.
        return !out.isEmpty() ? (Side.getAxis(side) == Direction.Axis.Y ? (Essentia<A>) out.extract(1, IChamber.AspectAction.SIMULATE) : null) : null;
    }

    @Override
    public void onPushedItem(ItemStack pushed, Side side) {

    }

    @Override
    public void onPushedFluid(FluidStack pushed, Side side) {

    }

    @Override
    public <A extends IAspect<A>> void onPushedEssentia(Essentia<A> pushed, Side side) {
        // Removes exactly what the neighbour accepted, so a zero-count push leaves the output
        // untouched.
        if (pushed.getCount() > 0) {
            out.extract(pushed.getCount(), IChamber.AspectAction.EXECUTE);
        }
    }

    @Override
    public LabTE.ProcessResult process(boolean execute) {
        boolean success = false;
        int hash = 0;
        if (!in.isEmpty()) {
            // Simulating only inspects the input unit; it is consumed further down, and only after
            // the product has been placed.
            Essentia<WayAspect> stack = in.extract(1, IChamber.AspectAction.SIMULATE);
            // The cast cannot overflow because the input filter caps values at Integer.MAX_VALUE.
            int inVal = (int) stack.getAspect().value();
            WayAspect target = getFocusAspect();
            // Requires a focus and an input strictly larger than it and evenly divisible by it:
            // input 12 with focus 3 gives 4 units of value 3, while input 3 or 10 with focus 3
            // does nothing.
            if (target != null && inVal > target.value() && inVal % target.value() == 0) {
                int count = inVal / ((int) target.value());
                Essentia<WayAspect> product = new Essentia<>(target, count);
                // The output holds only one product at a time, so a second product waits until
                // pushes have emptied it.
                if(out.isEmpty()) {
                    success = true;
                    hash = product.toString().hashCode();
                    // On execution the product is inserted before the input unit is removed, and
                    // the returned hash is cleared; a successful simulation returns the hash of
                    // the product's string instead.
                    if (execute) {
                        out.insert(product, IChamber.AspectAction.EXECUTE);
                        in.extract(1, IChamber.AspectAction.EXECUTE);
                        hash = 0;
                    }
                }
            }
        }
        return res(success, hash);
    }

    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction dir) {
        // Only the top face exposes the input handler; other faces and capabilities get an empty
        // optional, and no face exposes the output chamber.
        if (dir == Direction.UP) {
            if (cap == Capabilities.WAY_HANDLER) {
                return lIn.cast();
            }
        }
        return LazyOptional.empty();
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        // Releases the cached input handler so that holders of the optional see it become invalid.
        lIn.invalidate();
    }

    /**
     * @return the container menu associated with this BlockEntity
     */
    @Override
    public @Nullable AbstractContainerMenu openContainer(int id, Inventory plrInv, Player player) {
        return new FiltrationContainer(id, player, m_58899_());
    }

    @Override
    public Component getContainerName() {
        return Component.m_237113_("Prism: Filtration");
    }

    /**
     * @return The WayAspect chambers that should be accessible to the screen
     */
    @Override
    public List<AspectChamber<WayAspect>> wayInputs() {
        return List.of(in);
    }

    /**
     * @return The WayAspect chambers that should be accessible to the screen
     */
    @Override
    public List<AspectChamber<WayAspect>> wayOutputs() {
        return List.of(out);
    }
}
