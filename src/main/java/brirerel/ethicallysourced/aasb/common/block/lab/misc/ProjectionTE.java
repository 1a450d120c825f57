/*
 * A lab block entity that turns one input item plus up to three aspect chambers (way, shape, form)
 * into a single output stack. process first asks a cached recipe lookup for a projection recipe,
 * using a read-only view of the chambers and slots. If none fits and the way chamber holds one
 * specific aspect, it tries to inscribe a rune, chosen by the shape or form aspect, onto an
 * IRuneable input. A simulated call reports a hash of the pending work through res, while an
 * executed call moves items and consumes aspects. Neighbours reach the input and chambers through
 * capabilities on faces found by conv, and take the output only through the push hooks.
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
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.entity.BlockEntityType;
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
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.FormAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.IAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.WayAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.chamber.AspectChamber;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.chamber.IChamber;
import brirerel.ethicallysourced.aasb.api.alchemy.rune.Rune;
import brirerel.ethicallysourced.aasb.api.capability.Capabilities;
import brirerel.ethicallysourced.aasb.api.capability.aspect.IAspectHandler;
import brirerel.ethicallysourced.aasb.api.item.IRuneable;
import brirerel.ethicallysourced.aasb.api.recipe.ProjectionRecipe;
import brirerel.ethicallysourced.aasb.common.block.lab.IHaveChambers;
import brirerel.ethicallysourced.aasb.common.block.lab.LabTE;
import brirerel.ethicallysourced.aasb.common.gui.container.lab.ProjectionContainer;
import brirerel.ethicallysourced.aasb.init.AlchInit;
import brirerel.ethicallysourced.aasb.init.ModInit;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;
import brirerel.ethicallysourced.aasb.util.InvUtil;
import brirerel.ethicallysourced.aasb.util.Logger;
import brirerel.ethicallysourced.aasb.util.MathUtil;
import brirerel.ethicallysourced.aasb.util.WorldUtil;

public class ProjectionTE extends LabTE implements IHaveChambers {

    /**
     * Shared by every instance and queried with containerWrapper, so a lookup always sees this
     * block's current chamber and slot contents.
     */
    private static final RecipeManager.CachedCheck<ProjectionRecipe.Container, ProjectionRecipe> RCHECK = RecipeManager.m_220267_(ModInit.RTYPE_PROJECTION.get());

    public ProjectionTE(BlockPos pos, BlockState state) {
        super(BlockInit.TE_PROJECTION.get(), pos, state, 200, true);
    }

    // ========================================
    // Inventory
    // ========================================

    //<editor-fold desc="Inventory">

    public final ItemStackHandler in = new ItemStackHandler(1) {
        // Changes to the input slot go through setChangedInput, unlike the output slot below.
        @Override
        protected void onContentsChanged(int slot) { setChangedInput(); }
    };
    /**
     * Handed out for the FRONT side in getCapability and invalidated in invalidateCaps.
     */
    private final LazyOptional<IItemHandler> lIn = LazyOptional.of(() -> in);

    /**
     * The same chamber objects are returned by wayInputs, shapeInputs and formInputs and wrapped
     * for capabilities below, so every path edits one shared instance.
     */
    public final AspectChamber<WayAspect> way = input(WayAspect.class);
    public final AspectChamber<ShapeAspect> shape = input(ShapeAspect.class);
    public final AspectChamber<FormAspect> form = input(FormAspect.class);
    /**
     * Each wrapper is handed out for one side in getCapability and invalidated in invalidateCaps.
     */
    private final LazyOptional<? extends IAspectHandler<WayAspect>> lWay = LazyOptional.of(() -> way);
    private final LazyOptional<? extends IAspectHandler<ShapeAspect>> lShape = LazyOptional.of(() -> shape);
    private final LazyOptional<? extends IAspectHandler<FormAspect>> lForm = LazyOptional.of(() -> form);

    public final ItemStackHandler out = new ItemStackHandler(1) {
        @Override
        protected void onContentsChanged(int slot) { m_6596_(); }
    };

    @Override
    protected void saveLabData(CompoundTag tag) {
        // Each handler is written only when non-empty, under a key from tk; the chambers use
        // indices 0, 1 and 2, and in and out differ by the boolean flag.
        String tk = tk(in, false);
        if (!InvUtil.isEmpty(in)) tag.m_128365_(tk, in.serializeNBT());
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
        // Keys must match saveLabData exactly; when a key fails the check, that handler keeps its
        // current contents, so an empty handler that was skipped on save is not cleared on load.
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

    /**
     * Read-only view passed to RCHECK and to the recipe's result call; each aspect getter returns
     * the chamber's aspect, or null when that chamber is empty.
     */
    private final ProjectionRecipe.Container containerWrapper = new ProjectionRecipe.Container() {
        @Override
        @Nullable
        public WayAspect getWay() {
            Essentia<WayAspect> e = way.getContents();
            if (!e.isEmpty()) return e.getAspect();
            return null;
        }
        @Override
        @Nullable
        public ShapeAspect getShape() {
            Essentia<ShapeAspect> e = shape.getContents();
            if (!e.isEmpty()) return e.getAspect();
            return null;
        }
        @Override
        @Nullable
        public FormAspect getForm() {
            Essentia<FormAspect> e = form.getContents();
            if (!e.isEmpty()) return e.getAspect();
            return null;
        }

        @Override public int m_6643_() { return 0; }
        @Override
        public boolean m_7983_() {
            // True only when all three chambers and both item slots are empty.
            return way.isEmpty() && shape.isEmpty() && form.isEmpty()
                    && in.getStackInSlot(0).m_41619_()
                    && out.getStackInSlot(0).m_41619_();
        }
        @Override public ItemStack m_8020_(int slot) {
            // Slot 0 maps to the input; any other index maps to the output, so both 1 and 5 return
            // the output stack.
            ItemStackHandler inv = (slot == 0) ? in : out;
            return inv.getStackInSlot(0);
        }
        @Override
        public ItemStack m_7407_(int slot, int amount) {
            // The mutating and access members of this view only log a warning and change nothing,
            // so contents move only through process.
            Logger.warn("ProjectionTE.containerWrapper.removeItem()", "StubMethod",
                    "This method should never be getting called!"
            );
            return ItemStack.f_41583_;
        }
        @Override
        public ItemStack m_8016_(int slot) {
            Logger.warn("ProjectionTE.containerWrapper.removeItemNoUpdate()", "StubMethod",
                    "This method should never be getting called!"
            );
            return ItemStack.f_41583_;
        }
        @Override
        public void m_6836_(int pSlot, ItemStack stack) {
            Logger.warn("ProjectionTE.containerWrapper.setItem()", "StubMethod",
                    "This method should never be getting called!"
            );
        }
        @Override
        public void m_6596_() {
            Logger.warn("ProjectionTE.containerWrapper.setItem()", "StubMethod",
                    "This method should never be getting called!"
            );
        }
        @Override
        public boolean m_6542_(Player player) {
            Logger.warn("ProjectionTE.containerWrapper.setItem()", "StubMethod",
                    "This method should never be getting called!"
            );
            return false;
        }
        @Override
        public void m_6211_() {
            Logger.warn("ProjectionTE.containerWrapper.setItem()", "StubMethod",
                    "This method should never be getting called!"
            );
        }
    };

    @Override
    @Nullable
    public ItemStack getPushItem(WorldUtil.Side side) {
        // Only the top side offers output, and only when the slot holds something; the extraction
        // is simulated, so nothing leaves until onPushedItem.
        if (side == WorldUtil.Side.TOP && !out.getStackInSlot(0).m_41619_()) {
            return out.extractItem(0, 1, true);
        }
        return null;
    }
    /**
     * This block never pushes fluid or essentia, so their push hooks return null and do nothing.
     */
    @Override @Nullable public FluidStack getPushFluid(WorldUtil.Side side) { return null; }
    @Override @Nullable public <A extends IAspect<A>> Essentia<A> getPushEssentia(WorldUtil.Side side) { return null; }
    @Override
    public void onPushedItem(ItemStack pushed, WorldUtil.Side side) {
        // Removes for real the count that was actually pushed, matching the simulated offer from
        // getPushItem.
        if (!pushed.m_41619_()) out.extractItem(0, pushed.m_41613_(), false);
    }
    @Override public void onPushedFluid(FluidStack pushed, WorldUtil.Side side) {}
    @Override public <A extends IAspect<A>> void onPushedEssentia(Essentia<A> pushed, WorldUtil.Side side) {}

    //</editor-fold>

    // ========================================
    // Processing
    // ========================================

    //<editor-fold desc="Processing">

    @Override
    public ProcessResult process(boolean execute) {
        boolean success = false;
        // Stays 0 whenever nothing can run.
        int hash = 0;

        // Try to recipe something
        assert f_58857_ != null;
        // Null when no projection recipe matches the current contents.
        @Nullable ProjectionRecipe recipe = RCHECK.m_213657_(containerWrapper, f_58857_).orElse(null);
        if (recipe != null) {
            ItemStack result = recipe.m_5874_(containerWrapper, f_58857_.m_9598_());
            // The simulated insert must leave no remainder, so the whole result must fit; if it
            // does not, success stays false and inscription is tried instead.
            if (out.insertItem(0, result, true).m_41619_()) {
                success = true;
                if (execute) {
                    // Carry it out
                    out.insertItem(0, result, false);
                    // Output is inserted before inputs are consumed; the recipe sets how many
                    // input items to take, and each eatAspects flag removes one unit from its
                    // chamber.
                    in.extractItem(0, recipe.inputCount(), false);
                    // Index 0 is way, 1 is shape and 2 is form, the same order as the chamber
                    // keys.
                    boolean[] eat = recipe.eatAspects();
                    if (eat[0]) way.extract(1, IChamber.AspectAction.EXECUTE);
                    if (eat[1]) shape.extract(1, IChamber.AspectAction.EXECUTE);
                    if (eat[2]) form.extract(1, IChamber.AspectAction.EXECUTE);
                    // Check if we've got another recipe coming
                    if (!in.getStackInSlot(0).m_41619_()) {
                        // After consuming, the lookup runs again on the new contents, so an
                        // executed call reports the next recipe's hash; it stays 0 if the input
                        // slot is empty or nothing matches.
                        recipe = RCHECK.m_213657_(containerWrapper, f_58857_).orElse(null);
                        if (recipe != null) hash = recipe.m_6423_().hashCode();
                    }
                } else {
                    // A simulated call reports the hash of the recipe it would run now.
                    hash = recipe.m_6423_().hashCode();
                }
            }
        }
        // If we didn't recipe, maybe we can inscribe
        if (!success && !way.isEmpty() && way.getContents().getAspect().value() == 6304L) {
            // A simulated extract yields a single-item copy to test without taking it from the
            // slot.
            ItemStack toInscribe = in.extractItem(0, 1, true);
            if (!toInscribe.m_41619_() && toInscribe.m_41720_() instanceof IRuneable runable) {
                // Check Shape Aspect
                if (!shape.isEmpty()) {
                    // A simulated extract reads the shape aspect without consuming it; no rune for
                    // it, or a rune the item already has, skips this branch.
                    ShapeAspect sa = shape.extract(1, IChamber.AspectAction.SIMULATE).getAspect();
                    Rune<ShapeAspect> rune = AlchInit.runeFor(sa);
                    if (rune != null && !runable.hasRune(toInscribe, rune)) {
                        // Slot indices are tried from 0 up; if a slot accepts the rune but the
                        // result does not fit the output, later slots are still tried, and the
                        // first that fits ends the loop.
                        for (int i = 0; i < runable.getMaxRunes(toInscribe); ++i) {
                            if (runable.canInscribeRune(rune, toInscribe, i)) {
                                // Inscribes a copy so the tested stack stays unchanged until the
                                // output check passes.
                                ItemStack inscribed = toInscribe.m_41777_();
                                runable.inscribeRune(rune, inscribed, i);
                                if (out.insertItem(0, inscribed, true).m_41619_()) {
                                    success = true;
                                    if (execute) {
                                        out.insertItem(0, inscribed, false);
                                        // Executing takes one shape, one way and one input item,
                                        // whatever any recipe's eat flags would say.
                                        shape.extract(1, IChamber.AspectAction.EXECUTE);
                                        way.extract(1, IChamber.AspectAction.EXECUTE);
                                        in.extractItem(0, 1, false);
                                    } else {
                                        // Only a simulated call sets the hash; an executed
                                        // inscription leaves it 0.
                                        hash = inscriptionHash(toInscribe, rune);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
                // Check Form Aspect
                if (!success && !form.isEmpty()) {
                    // The form branch runs only when the shape branch did not succeed, so the
                    // shape rune wins when both could apply.
                    FormAspect fa = form.extract(1, IChamber.AspectAction.SIMULATE).getAspect();
                    Rune<FormAspect> rune = AlchInit.runeFor(fa);
                    if (rune != null && !runable.hasRune(toInscribe, rune)) {
                        for (int i = 0; i < runable.getMaxRunes(toInscribe); ++i) {
                            if (runable.canInscribeRune(rune, toInscribe, i)) {
                                ItemStack inscribed = toInscribe.m_41777_();
                                runable.inscribeRune(rune, inscribed, i);
                                if (out.insertItem(0, inscribed, true).m_41619_()) {
                                    success = true;
                                    if (execute) {
                                        out.insertItem(0, inscribed, false);
                                        form.extract(1, IChamber.AspectAction.EXECUTE);
                                        way.extract(1, IChamber.AspectAction.EXECUTE);
                                        in.extractItem(0, 1, false);
                                    } else {
                                        hash = inscriptionHash(toInscribe, rune);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

        return res(success, hash);
    }

    private static int inscriptionHash(ItemStack toInscribe, Rune<?> rune) {
        // Mixes a hash of the item's text plus m_41783_ with the hash of the rune's serialized
        // form; Long.hashCode folds the long to an int as high XOR low, so a long of
        // 0x0000000100000002 gives 1 ^ 2 = 3.
        return Long.hashCode(MathUtil.compositeLong(
                (toInscribe.toString() + toInscribe.m_41783_()).hashCode(),
                rune.serialize().hashCode()
        ));
    }

    //</editor-fold>

    // ========================================
    // Capability
    // ========================================

    //<editor-fold desc="Capability">

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction dir) {
        // Gives nothing for a null direction or when the axis check fails; otherwise conv maps the
        // face to a relative side, and orEmpty returns the handler only when the requested
        // capability matches that side's type, so asking FRONT for the way handler yields empty.
        return (dir == null || !dir.m_122434_().m_122479_()) ? LazyOptional.empty()
                : switch (conv(dir)) {
            case FRONT -> ForgeCapabilities.ITEM_HANDLER.orEmpty(cap, lIn);
            case BACK -> Capabilities.WAY_HANDLER.orEmpty(cap, lWay);
            case LEFT -> Capabilities.SHAPE_HANDLER.orEmpty(cap, lShape);
            case RIGHT -> Capabilities.FORM_HANDLER.orEmpty(cap, lForm);
            default -> LazyOptional.empty();
        };
    }

    @Override
    public void invalidateCaps() {
        // All four wrappers are invalidated after the parent's, so neighbours holding them see
        // them become invalid.
        super.invalidateCaps();
        lIn.invalidate();
        lWay.invalidate();
        lShape.invalidate();
        lForm.invalidate();
    }

    //</editor-fold>

    @Override
    @Nullable
    public AbstractContainerMenu openContainer(int id, Inventory plrInv, Player player) {
        // The menu gets the window id, the player and m_58899_(), not this object.
        return new ProjectionContainer(id, player, m_58899_());
    }

    @Override public Component getContainerName() { return Component.m_237113_("Magic Mirror: Projection"); }
    /**
     * Each returns a one-element list holding the same chamber instance used for capabilities and
     * saving.
     */
    @Override public List<AspectChamber<WayAspect>> wayInputs() { return List.of(way); }
    @Override public List<AspectChamber<ShapeAspect>> shapeInputs() { return List.of(shape); }
    @Override public List<AspectChamber<FormAspect>> formInputs() { return List.of(form); }

}
