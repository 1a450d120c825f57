/*
 * Turns filled aspect flasks into shape or form essentia, fuelled through the inherited lab tick.
 * Flasks enter a two-slot input that is exposed on the back side. process() moves each result into
 * the 1-slot output and the shape and form output chambers. Neighbours draw off results through a
 * simulate-then-commit pair: items leave on the front, shape essentia on the left and form
 * essentia on the right. Every FLASK_CHECK_INTERVAL ticks, tickServer flags expired input flasks
 * as dirty before the inherited tick runs, and process then refuses dirty flasks.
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
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import brirerel.ethicallysourced.aasb.AASB;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.Essentia;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.FormAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.IAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.chamber.AspectChamber;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.chamber.IChamber;
import brirerel.ethicallysourced.aasb.common.block.lab.FuelledLabTE;
import brirerel.ethicallysourced.aasb.common.block.lab.IHaveChambers;
import brirerel.ethicallysourced.aasb.common.block.lab.LabTE;
import brirerel.ethicallysourced.aasb.common.gui.container.lab.DistillationContainer;
import brirerel.ethicallysourced.aasb.common.item.AetherAspectFlaskItem;
import brirerel.ethicallysourced.aasb.common.item.AspectFlaskItem;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;
import brirerel.ethicallysourced.aasb.init.object.ItemInit;
import brirerel.ethicallysourced.aasb.util.InvUtil;
import brirerel.ethicallysourced.aasb.util.WorldUtil;

public class DistillationTE extends FuelledLabTE implements IHaveChambers {
    /**
     * Save key for the mode flag; saveLabData writes it only when the flag is true.
     */
    public static final String TK_MODE = "ExtractForm";
    public static final int FLASK_CHECK_INTERVAL = 4;
    /**
     * Random phase in [0, FLASK_CHECK_INTERVAL) so that instances do not all check for expiry on
     * the same tick.
     */
    private final int offset;

    public DistillationTE(BlockEntityType<? extends LabTE> type, BlockPos pos, BlockState state, int maxWork) {
        super(type, pos, state, maxWork, true, true, true, true);
        // With offset 3, the check in tickServer fires when (now + 3) % 4 == 0, that is on ticks
        // 1, 5, 9 and so on.
        offset = AASB.RNG.nextInt(FLASK_CHECK_INTERVAL);
    }

    public DistillationTE(BlockPos pos, BlockState state) {
        this(BlockInit.TE_DISTILLATION.get(), pos, state, 200);
    }
    
    /**
     * makeInv(true) builds the two-slot ExpiringItemInput, whose slot 0 takes any valid flask and
     * slot 1 only aether flasks; makeInv(false) builds the single output slot.
     */
    public final ItemStackHandler in = makeInv(true);
    public final ItemStackHandler out = makeInv(false);
    /**
     * Handed out only for the back side by getCapability and invalidated in invalidateCaps.
     */
    private final LazyOptional<IItemHandler> lIn = LazyOptional.of(() -> in);
    
    /**
     * Output chambers: the left side draws from shape and the right side draws from form.
     */
    public final AspectChamber<ShapeAspect> shape = output(ShapeAspect.class);
    public final AspectChamber<FormAspect> form = output(FormAspect.class);
    
    /**
     * false means processNormal extracts the flask's shape; true means it extracts the form.
     * Aether processing ignores this flag.
     */
    private boolean extractForm = false;
    
    @Override
    protected void saveLabData(CompoundTag tag) {
        // A false mode writes nothing, so loadLabData leaves the field at its default of false
        // when the key is absent.
        if (extractForm) tag.m_128379_(TK_MODE, true);
        
        String tk;
        
        tk = tk(in, false);
        // Empty inventories and chambers are skipped, so loadLabData's presence checks keep the
        // current contents for them.
        if (!InvUtil.isEmpty(in)) tag.m_128365_(tk, in.serializeNBT());
        
        tk = tk(shape, true, 0);
        if (!shape.isEmpty()) tag.m_128365_(tk, shape.serializeNBT());
        
        tk = tk(form, true, 1);
        if (!form.isEmpty()) tag.m_128365_(tk, form.serializeNBT());
        
        tk = tk(out, true);
        if (!InvUtil.isEmpty(out)) tag.m_128365_(tk, out.serializeNBT());
    }

    @Override
    protected void loadLabData(CompoundTag tag) {
        // Tag type 99 matches any numeric tag, so a boolean stored as a byte is accepted.
        if (tag.m_128425_(TK_MODE, 99)) extractForm = tag.m_128471_(TK_MODE);
        
        String tk;
        
        tk = tk(in, false);
        // Tag type 10 is a compound tag; keys are built by tk() from the same arguments as in
        // saveLabData, so the two methods must stay in step.
        if (tag.m_128425_(tk, 10)) in.deserializeNBT(tag.m_128469_(tk));
        
        tk = tk(shape, true, 0);
        if (tag.m_128425_(tk, 10)) shape.deserializeNBT(tag.m_128469_(tk));
        
        tk = tk(form, true, 1);
        if (tag.m_128425_(tk, 10)) form.deserializeNBT(tag.m_128469_(tk));
        
        tk = tk(out, true);
        if (tag.m_128425_(tk, 10)) out.deserializeNBT(tag.m_128469_(tk));
    }

    
    protected ItemStackHandler makeInv(boolean input) {
        // Output changes call m_6596_ directly, while input changes go through
        // ExpiringItemInput.onContentsChanged to setChangedInput.
        return input ? new ExpiringItemInput() : new ItemStackHandler(1) {
            @Override
            protected void onContentsChanged(int slot) {
                m_6596_();
            }
        };
    }
    
    
    @Override
    @Nullable
    public ItemStack getPushItem(WorldUtil.Side side) {
        // Only simulates taking one item; the neighbour reports what it accepted through
        // onPushedItem, which removes it for real.
        return side == WorldUtil.Side.FRONT && !out.getStackInSlot(0).m_41619_() ?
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
        // Simulates drawing one unit from the side's chamber; onPushedEssentia commits the amount
        // actually taken.
        Essentia essentia = switch (side) {
            case LEFT -> !shape.isEmpty() ? shape.extract(1, IChamber.AspectAction.SIMULATE) : null;
            case RIGHT -> !form.isEmpty() ? form.extract(1, IChamber.AspectAction.SIMULATE) : null;
            default -> null;
        };
        return essentia;
    }

    @Override
    public void onPushedItem(ItemStack pushed, WorldUtil.Side side) {
        // Removes exactly the count the neighbour accepted from the output slot.
        int count = pushed.m_41613_();
        if (count > 0) out.extractItem(0, count, false);
    }

    @Override
    public void onPushedFluid(FluidStack pushed, WorldUtil.Side side) {}


    @Override
    public <A extends IAspect<A>> void onPushedEssentia(Essentia<A> pushed, WorldUtil.Side side) {
        // Sides other than LEFT and RIGHT match no case and leave both chambers unchanged.
        if (pushed.getCount() > 0) {
            switch (side) {
                case LEFT -> shape.extract(pushed.getCount(), IChamber.AspectAction.EXECUTE);
                case RIGHT -> form.extract(pushed.getCount(), IChamber.AspectAction.EXECUTE);
            }
        }
    }


    @Override
    public void tickServer() {
        assert f_58857_ != null;
        var now = f_58857_.m_46467_();
        // Both slots are checked for expiry. This runs before the inherited tick.
        if ((now + offset) % FLASK_CHECK_INTERVAL == 0) {
            ((ExpiringItemInput) in).tryExpire(0);
            ((ExpiringItemInput) in).tryExpire(1);
        }
        super.tickServer();
    }

    @Override
    public ProcessResult process(boolean execute) {
        @Nullable
        ProcessResult res = null;
        
        var one = in.getStackInSlot(0);
        var two = in.getStackInSlot(1);
        
        // An aether flask in slot 0 needs a partner in slot 1; otherwise slot 0 is processed on
        // its own and slot 1 is ignored. Any null outcome becomes FAIL.
        if (!one.m_41619_()) {
            if (one.m_41720_() instanceof AetherAspectFlaskItem)
                res = two.m_41619_() ? null : processAether(execute, one, two);
            else res = processNormal(execute, one);
        }
        
        return res != null ? res : ProcessResult.FAIL;
    }
    
    @Nullable
    private ProcessResult processAether(boolean execute, ItemStack one, ItemStack two) {
        // Two aether flasks in give two FLASK_AETHER items out, plus one shape and one form
        // essentia.
        var output = new ItemStack(ItemInit.FLASK_AETHER.get(), 2);
        
        // The output slot is checked with a simulated insert before anything else, so a full
        // output stops the recipe without touching the chambers.
        if (out.insertItem(0, output, true).m_41619_()) {
            
            var f1 = (AetherAspectFlaskItem) one.m_41720_();
            var f2 = (AetherAspectFlaskItem) two.m_41720_();
            
            // A dirty flask is one that tryExpire has marked as expired, or one already processed;
            // either flask being dirty blocks the recipe.
            if (f1.isDirty(one) || f2.isDirty(two)) return null;
            
            @Nullable
            var oShape = f1.getStoredShape(one).orElse(f2.getStoredShape(two).orElse(null));
            if (oShape == null) return null;
            @Nullable
            var oForm = f1.getStoredForm(one).orElse(f2.getStoredForm(two).orElse(null));
            if (oForm == null) return null;
            
            var es = new Essentia<>(oShape, 1);
            var ef = new Essentia<>(oForm, 1);
            // Both chambers must accept their unit, or nothing is inserted, so the chambers are
            // never half-filled.
            if (!shape.canFit(es) || !form.canFit(ef)) return null;
            
            // The simulated pass returns the hash of a string built from both expiries and the
            // chosen aspects; the executing pass reports 0.
            var recipe = "2~" + f1.getExpiry(one) + "," + f2.getExpiry(two) + "~" + oShape + "," + oForm;
            var hash = execute ? 0 : recipe.hashCode();
            
            if (execute) {
                shape.insert(es, IChamber.AspectAction.EXECUTE);
                form.insert(ef, IChamber.AspectAction.EXECUTE);
                out.insertItem(0, output, false);
                
                in.extractItem(0, 1, false);
                in.extractItem(1, 1, false);
            }
            
            return res(true, hash); 
        }
        return null;
    }
    
    @Nullable
    private ProcessResult processNormal(boolean execute, ItemStack one) {
        // Slot 0 was accepted by isItemValid, so its item is an AspectFlaskItem and the cast
        // holds.
        var f1 = (AspectFlaskItem) one.m_41720_();
        if (f1.isDirty(one)) return null;
        // The output is built from the input stack with its dirty flag toggled, so processed
        // flasks come out marked dirty.
        var output = one.m_41777_();
        f1.toggleDirty(output);
        if (out.insertItem(0, output, true).m_41619_()) {
            Essentia<?> essentia;
            // The mode picks both the aspect read from the flask and the chamber it goes into; the
            // casts match the chamber's type to the aspect that was read.
            if (extractForm) {
                @Nullable
                var aspect = f1.getStoredForm(one).orElse(null);
                if (aspect == null) return null;
                essentia = new Essentia<>(aspect, 1);
                if (!form.canFit((Essentia<FormAspect>) essentia)) return null;
                if (execute) form.insert((Essentia<FormAspect>) essentia, IChamber.AspectAction.EXECUTE);
            } else {
                @Nullable
                var aspect = f1.getStoredShape(one).orElse(null);
                if (aspect == null) return null;
                essentia = new Essentia<>(aspect, 1);
                if (!shape.canFit((Essentia<ShapeAspect>) essentia)) return null;
                if (execute) shape.insert((Essentia<ShapeAspect>) essentia, IChamber.AspectAction.EXECUTE);
            }
            // The recipe string starts with "1" for form mode or "0" for shape mode, so the same
            // flask hashes differently in each mode.
            var recipe = (extractForm ? "1" : "0") + "~" + f1.getExpiry(one) + "~" + essentia.getAspect();
            var hash = execute ? 0 : recipe.hashCode();
            
            // The input is consumed only after the chamber insert above has succeeded.
            if (execute) {
                in.extractItem(0, 1, false);
                out.insertItem(0, output, false);
            }

            return res(true, hash);
        }
        
        return null;
    }
    
    
    /**
     * Read and written by code outside this class; the value persists through saveLabData and
     * loadLabData.
     */
    public boolean getMode() { return extractForm; }
    public void setMode(boolean extractForm) {
        this.extractForm = extractForm;
    }
    
    
    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction dir) {
        // conv maps the world direction onto the block's relative side; only BACK gives
        // item-handler access to the input, and every other case defers to the parent.
        if (dir != null && conv(dir) == WorldUtil.Side.BACK)
            return ForgeCapabilities.ITEM_HANDLER.orEmpty(cap, lIn);
        return super.getCapability(cap, dir);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        lIn.invalidate();
    }
    
    
    @Override
    public @Nullable AbstractContainerMenu openContainer(int id, Inventory plrInv, Player player) {
        return new DistillationContainer(id, player, m_58899_());
    }

    @Override
    public Component getContainerName() {
        return Component.m_237113_("Retort: Distillation");
    }
    
    public class ExpiringItemInput extends ItemStackHandler {
        /**
         * A non-static inner class, because its checks read the enclosing block entity's f_58857_
         * game time.
         */
        ExpiringItemInput() {
            this(2);
        }
        
        ExpiringItemInput(int size) {
            super(size);
        }
        
        @Override
        protected void onContentsChanged(int slot) {
            // Routes input changes to the parent's setChangedInput rather than the output slots'
            // m_6596_ hook.
            setChangedInput();
        }

        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            assert f_58857_ != null;
            // A flask is accepted only if it is not bad at the current game time and holds an
            // aspect. Slot 1 additionally requires an aether flask, which keeps the aether pairing
            // in process consistent.
            return stack.m_41720_() instanceof AspectFlaskItem f
                   && !f.isBad(stack, f_58857_.m_46467_())
                   && f.hasStored(stack)
                   && (slot == 0 || f instanceof AetherAspectFlaskItem);
        }
        
        public void tryExpire(int slot) {
            assert f_58857_ != null;
            // The bounds check lets tickServer call this for slots 0 and 1 whatever the handler
            // size. Only a flask that is not yet dirty and has expired is flipped, so repeated
            // checks do not toggle it back.
            if (stacks.size() > slot) {
                var stack = stacks.get(slot);
                if (!stack.m_41619_() && stack.m_41720_() instanceof AspectFlaskItem f
                    && !f.isDirty(stack)
                    && f.isExpired(stack, f_58857_.m_46467_())) {
                    f.toggleDirty(stack);
                    onContentsChanged(slot);
                }
            }
        }
    }
    
    @Override
    public List<AspectChamber<ShapeAspect>> shapeOutputs() {
        // Each list holds one chamber, matching the single shape and single form output.
        return List.of(shape);
    }

    @Override
    public List<AspectChamber<FormAspect>> formOutputs() {
        return List.of(form);
    }
}
