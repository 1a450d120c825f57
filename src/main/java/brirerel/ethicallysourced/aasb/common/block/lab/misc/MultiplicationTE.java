/*
 * Recreates the item held as the focus from essentia. It needs the focus's way, shape and form,
 * each matched against the three input chambers, with at least two of each present. The input
 * chambers are exposed as aspect capabilities on the sides that fail the m_122478_ axis test; the
 * 1-item output is pushed out on the sides that pass it. A result is made only while the output
 * slot is free, so at most one item waits at a time. Results leave through the
 * simulate-then-commit pair of getPushItem and onPushedItem.
 */
package brirerel.ethicallysourced.aasb.common.block.lab.misc;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import brirerel.ethicallysourced.aasb.api.alchemy.AlchData;
import brirerel.ethicallysourced.aasb.api.alchemy.ItemData;
import brirerel.ethicallysourced.aasb.api.alchemy.Phil;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.Essentia;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.FormAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.IAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.WayAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.chamber.AspectChamber;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.chamber.IChamber;
import brirerel.ethicallysourced.aasb.api.capability.Capabilities;
import brirerel.ethicallysourced.aasb.api.capability.aspect.IAspectHandler;
import brirerel.ethicallysourced.aasb.common.block.lab.FocusedLabTE;
import brirerel.ethicallysourced.aasb.common.block.lab.IHaveChambers;
import brirerel.ethicallysourced.aasb.common.block.lab.LabTE;
import brirerel.ethicallysourced.aasb.common.gui.container.lab.MultiplicationContainer;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;
import brirerel.ethicallysourced.aasb.util.InvUtil;
import brirerel.ethicallysourced.aasb.util.WorldUtil;

public class MultiplicationTE extends FocusedLabTE<Object> implements IHaveChambers {
    
    public MultiplicationTE(BlockPos pos, BlockState state) {
        // The arguments 3 and true go to FocusedLabTE unchanged.
        super(BlockInit.TE_MULTIPLICATION.get(), pos, state, 3, true);
    }
    
    /**
     * Input chambers filled from outside through the aspect capabilities; process draws two units
     * from each per item made.
     */
    public final AspectChamber<WayAspect> way = input(WayAspect.class);
    public final AspectChamber<ShapeAspect> shape = input(ShapeAspect.class);
    public final AspectChamber<FormAspect> form = input(FormAspect.class);

    /**
     * Each wrapper is handed out by aspectCapOrEmpty and invalidated in invalidateCaps.
     */
    private final LazyOptional<IAspectHandler<WayAspect>> lWay = LazyOptional.of(() -> way);
    private final LazyOptional<IAspectHandler<ShapeAspect>> lShape = LazyOptional.of(() -> shape);
    private final LazyOptional<IAspectHandler<FormAspect>> lForm = LazyOptional.of(() -> form);

    /**
     * The limit of 1 per slot, together with process's free-output check, caps the output at a
     * single item.
     */
    public final ItemStackHandler out = new ItemStackHandler(1) {
        @Override
        protected void onContentsChanged(int slot) {
            m_6596_();
        }

        @Override
        protected int getStackLimit(int slot, @NotNull ItemStack stack) {
            return 1;
        }
    };

    @Override
    protected void saveLabData(CompoundTag tag) {
        String tk;

        // The third argument to tk keeps the three chambers' save keys distinct; loadLabData must
        // use the same values.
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
        String tk;

        tk = tk(way, false, 0);
        // Tag type 10 is a compound tag; missing keys leave the chamber's current contents
        // unchanged.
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
    public ItemStack getPushItem(WorldUtil.Side side) {
        // Pushes use the same axis test as getCapability, so items leave on the sides where the
        // chambers are not exposed.
        return WorldUtil.Side.getAxis(side).m_122478_() && !out.getStackInSlot(0).m_41619_() ?
                out.extractItem(0, 1, true) : null;
    }

    @Override
    @Nullable
    public FluidStack getPushFluid(WorldUtil.Side side) {
        return null;
    }

    @Override
    @Nullable
    public <A extends IAspect<A>> Essentia<A> getPushEssentia(WorldUtil.Side side) {
        return null;
    }

    @Override
    public void onPushedItem(ItemStack pushed, WorldUtil.Side side) {
        // Removes only what the neighbour reported taking from the one-item simulation.
        if (!pushed.m_41619_()) out.extractItem(0, pushed.m_41613_(), false);
    }

    @Override
    public void onPushedFluid(FluidStack pushed, WorldUtil.Side side) {}

    @Override
    public <A extends IAspect<A>> void onPushedEssentia(Essentia<A> pushed, WorldUtil.Side side) {}


    @Override
    public ProcessResult process(boolean execute) {
        boolean success = false;
        int hash = 0;

        ItemStack foci = getFocus();
        // check cheap condition first
        if (!foci.m_41619_() && out.getStackInSlot(0).m_41619_()) {
            // The focus's aspects are looked up from its item data, and that same item data later
            // produces the output stack.
            ItemData iFoci = ItemData.fromStack(foci);
            AlchData aFoci = Phil.getAspects(iFoci);
            Essentia<WayAspect> w = way.getContents();
            Essentia<ShapeAspect> s = shape.getContents();
            Essentia<FormAspect> f = form.getContents();

            // The way is a value, compared by equals; shapes and forms are single instances. Two of
            // each is required and exactly two of each is used.
            if (w.getCount() >= 2 && s.getCount() >= 2 && f.getCount() >= 2 &&
                w.getAspect().equals(aFoci.way()) &&
                aFoci.shape() == s.getAspect() &&
                aFoci.form() == f.getAspect()) {
                // success is set in both passes, so a simulated run reports success without
                // changing anything.
                success = true;

                var output = iFoci.createStack();

                // Worked example: with 3 way, 2 shape and 5 form of the matching aspects, one
                // execution leaves 1, 0 and 3, and the next check fails because shape is below 2.
                if (execute) {
                    out.insertItem(0, output, false);
                    way.extract(2, IChamber.AspectAction.EXECUTE);
                    shape.extract(2, IChamber.AspectAction.EXECUTE);
                    form.extract(2, IChamber.AspectAction.EXECUTE);
                } else hash = iFoci.hashCode();
            }
        }

        return res(success, hash);
    }


    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction dir) {
        // A null direction and the sides passing the m_122478_ axis test expose nothing, and other
        // capability types get an empty result from aspectCapOrEmpty.
        if (dir == null || dir.m_122434_().m_122478_()) return LazyOptional.empty();
        return aspectCapOrEmpty(cap);
    }

    public <T> LazyOptional<T> aspectCapOrEmpty(Capability<T> cap) {
        // Each capability maps to the chamber holding that aspect type, so a neighbour can only
        // insert a matching kind.
        if (cap == Capabilities.WAY_HANDLER) return lWay.cast();
        if (cap == Capabilities.SHAPE_HANDLER) return lShape.cast();
        if (cap == Capabilities.FORM_HANDLER) return lForm.cast();
        return LazyOptional.empty();
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        lWay.invalidate();
        lShape.invalidate();
        lForm.invalidate();
    }
    
    
    @Override
    public @Nullable AbstractContainerMenu openContainer(int id, Inventory plrInv, Player player) {
        return new MultiplicationContainer(id, player, m_58899_());
    }

    @Override
    public Component getContainerName() {
        return Component.m_237113_("Coffer of the Eternal: Multiplication");
    }

    @Override
    public @Nullable Class<Object> getClazz() {
        // Returns null, leaving the type parameter's class unset for this block.
        return null;
    }
    
    @Override
    public List<AspectChamber<WayAspect>> wayInputs() {
        // Each list holds this block's only chamber of that aspect.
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
