/*
 * Turns quintessence into a chosen shape aspect: each processing step takes one unit of
 * quintessence from the input chamber and adds three units of the lab's focus aspect to the output
 * chamber. Quintessence enters through the shape-handler capability on the face that conv maps to
 * BACK. The output is offered to neighbours on the front, left and right, where getPushEssentia
 * only simulates taking one unit and onPushedEssentia removes what was actually sent. Both
 * chambers go into and come back from lab data through matching key calls.
 */
package brirerel.ethicallysourced.aasb.common.block.lab.shape;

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
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.chamber.AspectChamber;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.chamber.IChamber;
import brirerel.ethicallysourced.aasb.api.capability.Capabilities;
import brirerel.ethicallysourced.aasb.api.capability.aspect.IAspectHandler;
import brirerel.ethicallysourced.aasb.common.block.lab.FocusedLabTE;
import brirerel.ethicallysourced.aasb.common.block.lab.IHaveChambers;
import brirerel.ethicallysourced.aasb.common.block.lab.LabTE;
import brirerel.ethicallysourced.aasb.common.gui.container.lab.CondemnationContainer;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;
import brirerel.ethicallysourced.aasb.util.WorldUtil;

public class CondemnationTE extends FocusedLabTE<ShapeAspect> implements IHaveChambers {
    public CondemnationTE(BlockPos pos, BlockState state) {
        super(BlockInit.TE_CONDEMNATION.get(), pos, state, 200, true);
    }

    /**
     * The input chamber accepts nothing but quintessence; the output chamber has no such filter,
     * so it holds whatever focus aspect process produced.
     */
    public final AspectChamber<ShapeAspect> in = input(ShapeAspect.class,  ShapeAspect.QUINTESSENCE::equals);
    public final AspectChamber<ShapeAspect> out = output(ShapeAspect.class);
    /**
     * Capability wrapper around the input chamber; it is handed out in getCapability and
     * invalidated in invalidateCaps.
     */
    private final LazyOptional<? extends IAspectHandler<ShapeAspect>> lIn = LazyOptional.of(() -> in);

    /**
     * Empty chambers are not written, so a saved tag holds only the chambers that had contents.
     */
    protected void saveLabData(CompoundTag tag)
    {
        String id = tk(in, false);
        if (!in.isEmpty()) tag.m_128365_(id, in.serializeNBT());

        id = tk(out, true);
        if (!out.isEmpty()) tag.m_128365_(id, out.serializeNBT());
    }

    /**
     * A chamber whose key check fails is not deserialized and keeps its current contents.
     */
    protected void loadLabData(CompoundTag nbt)
    {
        String id = tk(in, false);
        if (nbt.m_128425_(id, 10)) in.deserializeNBT(nbt.m_128469_(id));

        id = tk(out, true);
        if (nbt.m_128425_(id, 10)) out.deserializeNBT(nbt.m_128469_(id));
    }

    @Override
    public @Nullable Class<ShapeAspect> getClazz() {
        return ShapeAspect.class;
    }

    @Override
    @Nullable
    public ItemStack getPushItem(WorldUtil.Side s) {
        return null;
    }

    @Override
    @Nullable
    public FluidStack getPushFluid(WorldUtil.Side s) {
        return null;
    }

    @Override
    @Nullable
    public <A extends IAspect<A>> Essentia<A> getPushEssentia(WorldUtil.Side s) {
        // Nothing is offered while the output is empty, whatever the side.
        if (!out.isEmpty()) {
            return (Essentia<A>) switch (s) {
                case FRONT, LEFT, RIGHT -> out.extract(1, IChamber.AspectAction.SIMULATE);
                default -> null;
            };
        } else return null;
    }

    @Override
    public void onPushedItem(ItemStack pushed, WorldUtil.Side s) {
    }

    @Override
    public void onPushedFluid(FluidStack pushed, WorldUtil.Side s) {
    }

    @Override
    public <A extends IAspect<A>> void onPushedEssentia(Essentia<A> pushed, WorldUtil.Side s) {
        // Pairs with getPushEssentia, which only simulates; the amount actually sent is taken out
        // of the output here, and a zero or negative count removes nothing.
        if (pushed.getCount() > 0) this.out.extract(pushed.getCount(), IChamber.AspectAction.EXECUTE);
    }

    /**
     * With execute false, only the checks run and the chambers stay unchanged, so the caller can
     * ask whether a step would succeed.
     */
    @Override
    public LabTE.ProcessResult process(boolean execute) {
        boolean success = false;
        int hash = 0;
        if (!in.isEmpty()) {
            ShapeAspect target = getFocusAspect();
            // With no focus set, or a focus of quintessence, the step fails, so quintessence is
            // never turned back into itself.
            if (target != null && target != ShapeAspect.QUINTESSENCE) {

                var product = new Essentia<>(target, 3);

                // The check is for the whole batch of three, so a nearly full output blocks the
                // step rather than taking part of it.
                if (this.out.canFit(product)) {
                    success = true;
                    // The hash depends on the target aspect, so changing the focus gives a
                    // different result while the machine keeps running.
                    hash ^= target.toString().hashCode();
                    if (execute) {
                        this.out.insert(product, IChamber.AspectAction.EXECUTE);
                        this.in.extract(1, IChamber.AspectAction.EXECUTE);
                        // Once this step uses the last quintessence (space left equals capacity),
                        // the hash is reset to 0. For example, with 2 units in and the focus on an
                        // aspect, the first executed step leaves 1 unit in, puts 3 units out and
                        // keeps the aspect hash; the second leaves none and returns 0.
                        if (in.spaceLeft() == in.getCapacity()) hash = 0;
                    }
                }
            }
        }

        return res(success, hash);
    }

    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // Any other capability, and a null side, get an empty optional here instead of being
        // passed to the superclass.
        if (side == null || cap != Capabilities.SHAPE_HANDLER) return LazyOptional.empty();
        return switch (conv(side)) {
            case BACK -> lIn.cast();
            default -> LazyOptional.empty();
        };
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        // The wrapper is invalidated after the superclass so that anything still holding it drops
        // the input chamber.
        lIn.invalidate();
    }

    @Override
    @Nullable
    public AbstractContainerMenu openContainer(int windowId, Inventory plrInv, Player player) {
        return new CondemnationContainer(windowId, player, m_58899_());
    }

    public Component getContainerName() {
        return Component.m_237113_("Centrifuge: Condemnation");
    }

    @Override
    public List<AspectChamber<ShapeAspect>> shapeInputs() {
        return List.of(in);
    }

    @Override
    public List<AspectChamber<ShapeAspect>> shapeOutputs() {
        return List.of(out);
    }
}
