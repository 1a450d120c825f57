/*
 * Lowers way essentia by three: each processed unit of value v above 3 in the input chamber
 * becomes one unit of value v - 3 in the output chamber, but only when the output can fit it.
 * Input comes through the way-handler capability on the back, right and bottom faces. Output is
 * offered on the front, left and top, the reverse of the separation block. Calling process(false)
 * only checks, process(true) moves the essentia, and both chambers persist in the lab tag.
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
import brirerel.ethicallysourced.aasb.common.block.lab.IHaveChambers;
import brirerel.ethicallysourced.aasb.common.block.lab.LabTE;
import brirerel.ethicallysourced.aasb.common.gui.container.lab.StagnationContainer;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;
import brirerel.ethicallysourced.aasb.util.WorldUtil.Side;

public class StagnationTE extends LabTE implements IHaveChambers {

    public StagnationTE(BlockPos pos, BlockState state) {
        super(BlockInit.TE_STAGNATION.get(), pos, state, 200 ,true);
    }

    /**
     * The value must exceed 3 so that subtracting 3 in process leaves at least 1; a value of 4
     * yields 1, while 3 is refused.
     */
    public final AspectChamber<WayAspect> in = input(WayAspect.class, aspect -> aspect.value() > 3);
    public final AspectChamber<WayAspect> out = output(WayAspect.class);
    private final LazyOptional<? extends IAspectHandler<WayAspect>> lIn = LazyOptional.of(() -> in);

    @Override
    protected void saveLabData(CompoundTag tag) {
        // Only non-empty chambers are written, each under the key that tk builds with the output
        // flag.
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
        // A chamber is reloaded only if a compound tag (NBT type 10) exists under its key.
        if (tag.m_128425_(tk, 10)) in.deserializeNBT(tag.m_128469_(tk));

        tk = tk(out, true);
        if (tag.m_128425_(tk, 10)) out.deserializeNBT(tag.m_128469_(tk));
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
        // Offers one simulated output unit to the front, left and top sides; the matching removal
        // happens in onPushedEssentia.
        return !out.isEmpty() ? switch (side) {
            case FRONT, LEFT, TOP ->
                out.isEmpty() ? null : (Essentia<A>) out.extract(1, IChamber.AspectAction.SIMULATE);
            default -> null;
        } : null;
    }

    @Override
    public void onPushedItem(ItemStack pushed, Side side) {

    }

    @Override
    public void onPushedFluid(FluidStack pushed, Side side) {

    }

    @Override
    public <A extends IAspect<A>> void onPushedEssentia(Essentia<A> pushed, Side side) {
        // Empty pushes are ignored; otherwise the output loses exactly what was accepted.
        if (!pushed.isEmpty()) {
            out.extract(pushed.getCount(), IChamber.AspectAction.EXECUTE);
        }
    }

    @Override
    public ProcessResult process(boolean execute) {
        boolean success = false;
        int hash = 0;
        if (!in.isEmpty()) {
            Essentia<WayAspect> stack = in.extract(1, IChamber.AspectAction.SIMULATE);
            // A simulated peek at one input unit sets the product: a value of 10 becomes one unit
            // of value 7.
            Essentia<WayAspect> product = new Essentia<>(new WayAspect(stack.getAspect().value() - 3), 1);
            // Nothing changes unless the output can take the product.
            if((success = out.canFit(product))) {
                // The hash is taken from the product's value, so two simulations of equal inputs
                // report the same hash.
                hash = Long.hashCode(product.getAspect().value());
                // On execution the product is inserted before the input unit is taken; the hash
                // resets to 0 only when the input is left empty.
                if (execute) {
                    out.insert(product, IChamber.AspectAction.EXECUTE);
                    in.extract(1, IChamber.AspectAction.EXECUTE);
                    if (in.isEmpty()) {
                        hash = 0;
                    }
                }
            }
        }
        return res(success, hash);
    }

    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction dir) {
        // Requests without a direction get nothing; conv turns the world face into a relative
        // side, and only the back, right and bottom expose the input.
        if (dir != null) {
            if (cap == Capabilities.WAY_HANDLER) {
                return switch(conv(dir)) {
                    case BACK, RIGHT, BOTTOM -> lIn.cast();
                    default -> LazyOptional.empty();
                };
            }
        }
        return LazyOptional.empty();
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        // Invalidates the cached input handler after the parent's own capabilities.
        lIn.invalidate();
    }

    /**
     * @return the container menu associated with this BlockEntity
     */
    @Override
    public @Nullable AbstractContainerMenu openContainer(int id, Inventory plrInv, Player player) {
        return new StagnationContainer(id, player, m_58899_());
    }

    @Override
    public Component getContainerName() {
        return Component.m_237113_("Aspirator: Stagnation");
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
