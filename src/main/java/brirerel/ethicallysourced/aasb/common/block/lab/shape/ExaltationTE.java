/*
 * Combines the four element aspects into quintessence: each step takes one unit from each of the
 * water, earth, fire and air input chambers and puts one quintessence into the output. Each input
 * chamber accepts only its own element and is exposed through the shape-handler capability on its
 * own face. Other capabilities and other faces are passed to the fuelled superclass. Quintessence
 * is offered only upward, one unit at a time, with the removal done in onPushedEssentia. process
 * relies on emptyIn to require every input to be stocked before a step can run.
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
import brirerel.ethicallysourced.aasb.common.block.lab.FuelledLabTE;
import brirerel.ethicallysourced.aasb.common.block.lab.IHaveChambers;
import brirerel.ethicallysourced.aasb.common.block.lab.LabTE;
import brirerel.ethicallysourced.aasb.common.gui.container.lab.ExaltationContainer;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;
import brirerel.ethicallysourced.aasb.util.WorldUtil;

public class ExaltationTE extends FuelledLabTE implements IHaveChambers {

    public ExaltationTE(BlockPos pos, BlockState state) {
        super(BlockInit.TE_EXALTATION.get(), pos, state, 200, true, true, false, true);
    }

    /**
     * One chamber per element, each filtered to a single aspect, so a handler on one face cannot
     * fill another element's chamber.
     */
    public final AspectChamber<ShapeAspect> inW = input(ShapeAspect.class, ShapeAspect.WATER::equals);
    public final AspectChamber<ShapeAspect> inE = input(ShapeAspect.class, ShapeAspect.EARTH::equals);
    public final AspectChamber<ShapeAspect> inF = input(ShapeAspect.class, ShapeAspect.FIRE::equals);
    public final AspectChamber<ShapeAspect> inA = input(ShapeAspect.class, ShapeAspect.AIR::equals);
    public final AspectChamber<ShapeAspect> out = output(ShapeAspect.class);

    /**
     * One capability wrapper per input chamber; getCapability picks among them by face and
     * invalidateCaps invalidates all four.
     */
    private final LazyOptional<? extends IAspectHandler<ShapeAspect>> lW = LazyOptional.of(() -> inW);
    private final LazyOptional<? extends IAspectHandler<ShapeAspect>> lE = LazyOptional.of(() -> inE);
    private final LazyOptional<? extends IAspectHandler<ShapeAspect>> lF = LazyOptional.of(() -> inF);
    private final LazyOptional<? extends IAspectHandler<ShapeAspect>> lA = LazyOptional.of(() -> inA);

    /**
     * Each input is saved with its own index, 0 to 3, and loadLabData passes the same arguments
     * per chamber; the two methods must stay matched or saved contents load into the wrong
     * chamber.
     */
    protected void saveLabData(CompoundTag tag)
    {
        String id = tk(inW, false, 0);
        if (!inW.isEmpty()) tag.m_128365_(id, inW.serializeNBT());

        id = tk(inE, false, 1);
        if (!inE.isEmpty()) tag.m_128365_(id, inE.serializeNBT());

        id = tk(inF, false, 2);
        if (!inF.isEmpty()) tag.m_128365_(id, inF.serializeNBT());

        id = tk(inA, false, 3);
        if (!inA.isEmpty()) tag.m_128365_(id, inA.serializeNBT());

        id = tk(out, true);
        if (!out.isEmpty()) tag.m_128365_(id, out.serializeNBT());
    }

    protected void loadLabData(CompoundTag nbt)
    {
        String id = tk(inW, false, 0);
        if (nbt.m_128425_(id, 10)) inW.deserializeNBT(nbt.m_128469_(id));

        id = tk(inE, false, 1);
        if (nbt.m_128425_(id, 10)) inE.deserializeNBT(nbt.m_128469_(id));

        id = tk(inF, false, 2);
        if (nbt.m_128425_(id, 10)) inF.deserializeNBT(nbt.m_128469_(id));

        id = tk(inA, false, 3);
        if (nbt.m_128425_(id, 10)) inA.deserializeNBT(nbt.m_128469_(id));

        id = tk(out, true);
        if (nbt.m_128425_(id, 10)) out.deserializeNBT(nbt.m_128469_(id));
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
        // Only the top face receives output, and only a simulated single unit, so the chamber is
        // not touched until the push is confirmed.
        if (s == WorldUtil.Side.TOP && !out.isEmpty()) return (Essentia<A>) out.extract(1, IChamber.AspectAction.SIMULATE);
        else return null;
    }

    @Override
    public void onPushedItem(ItemStack pushed, WorldUtil.Side s) {
    }

    @Override
    public void onPushedFluid(FluidStack pushed, WorldUtil.Side s) {
    }

    @Override
    public <A extends IAspect<A>> void onPushedEssentia(Essentia<A> pushed, WorldUtil.Side s) {
        // Takes one unit whenever anything was pushed, regardless of the pushed count; since
        // getPushEssentia offers one unit at a time, the two stay in step.
        if (pushed.getCount() > 0) this.out.extract(1, IChamber.AspectAction.EXECUTE);
    }

    @Override
    public LabTE.ProcessResult process(boolean execute) {
        boolean success = false;
        int hash = 0;
        // emptyIn is true when any one chamber is empty, so a single missing element blocks the
        // whole step.
        if (!emptyIn()) {
            // Only one free unit of output space is needed, because each step makes exactly one
            // quintessence.
            if (out.spaceLeft() > 0) {
                success = true;
                // The hash is a fixed 1 while running, since the recipe never changes.
                hash = 1;
                if (execute) {
                    this.inW.extract(1, IChamber.AspectAction.EXECUTE);
                    this.inE.extract(1, IChamber.AspectAction.EXECUTE);
                    this.inF.extract(1, IChamber.AspectAction.EXECUTE);
                    this.inA.extract(1, IChamber.AspectAction.EXECUTE);

                    this.out.insert(new Essentia<>(ShapeAspect.QUINTESSENCE, 1), IChamber.AspectAction.EXECUTE);

                    // If this step emptied any input, the hash drops to 0. For example, with 1
                    // water and 5 each of the others, the step succeeds and then reports 0 because
                    // water has run out.
                    if (emptyIn()) {
                        hash = 0;
                    }
                }
            }
        }

        return res(success, hash);
    }

    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // Non-shape capabilities and a null side go to the superclass, so whatever the fuelled
        // base exposes stays reachable.
        if (side == null || cap != Capabilities.SHAPE_HANDLER) return super.getCapability(cap, side);
        // Water is on the back, earth on the right, fire on the front and air on the left. The top
        // and bottom fall through to the superclass, so the output chamber is never exposed as a
        // handler.
        return switch (conv(side)) {
            case BACK -> lW.cast();
            case RIGHT -> lE.cast();
            case FRONT -> lF.cast();
            case LEFT -> lA.cast();
            default -> super.getCapability(cap, side);
        };
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        lW.invalidate();
        lE.invalidate();
        lF.invalidate();
        lA.invalidate();
    }

    /**
     * Uses OR rather than AND, so it answers whether at least one input is empty.
     */
    private boolean emptyIn() {
        return this.inW.isEmpty() || this.inE.isEmpty() || this.inF.isEmpty() || this.inA.isEmpty();
    }

    @Override
    @Nullable
    public AbstractContainerMenu openContainer(int windowId, Inventory plrInv, Player player) {
        return new ExaltationContainer(windowId, player, m_58899_());
    }

    public Component getContainerName() {
        return Component.m_237113_("Altar: Exaltation");
    }

    /**
     * The order here, fire, air, water, earth, differs from the save order and the face mapping;
     * code reading this list sees fire first.
     */
    @Override
    public List<AspectChamber<ShapeAspect>> shapeInputs() {
        return List.of(inF, inA, inW, inE);
    }

    @Override
    public List<AspectChamber<ShapeAspect>> shapeOutputs() {
        return List.of(out);
    }
}
