/*
 * Base block entity for lab machines that run a timed recipe cycle on each server tick and push
 * their outputs into neighbouring blocks. tickServer first offers each output stack supplied by
 * the subclass (item, fluid, essentia) to the block on every side, through an IPerfPipe block or a
 * capability handler. It then advances the work counter, calling process(false) to check for a
 * recipe and process(true) to finish one. The counter, the tryStart flag and the recipe hash are
 * state shared by the tick, the input chambers (which raise tryStart through setChangedInput) and
 * NBT save/load, which writes only non-default values. Subclasses supply the stacks, react to
 * pushed amounts in the callbacks, and store their own data under the LabData subtag, with tk
 * building its key names.
 */
package brirerel.ethicallysourced.aasb.common.block.lab;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.items.IItemHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import brirerel.ethicallysourced.aasb.api.alchemy.aspect.Essentia;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.IAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.chamber.AspectChamber;
import brirerel.ethicallysourced.aasb.api.capability.Capabilities;
import brirerel.ethicallysourced.aasb.api.capability.aspect.IAspectHandler;
import brirerel.ethicallysourced.aasb.api.misc.Executor;
import brirerel.ethicallysourced.aasb.api.misc.IPerfPipe;
import brirerel.ethicallysourced.aasb.util.Logger;
import brirerel.ethicallysourced.aasb.util.WorldUtil.Side;

public abstract class LabTE extends BlockEntity {

    /**
     * The TK_ values name the base-class entries written by saveAllLabData, while the PTK_ parts
     * are joined by tk into keys for subclass data.
     */
    public static final String
            TK_WORK = "Work",
            TK_TRYSTART = "TryStart",
            TK_HASH = "RecipeHash",
            TK_LABDAT = "LabData",
            PTK_I = "Item", PTK_F = "Fluid", PTK_A = "Aspect", PTK_IN = "In", PTK_OUT = "Out";

    public final int maxWork;
    public final boolean canPush;

    /**
     * Work counter: -1 means idle, 0 to maxWork counts up toward completion, and maxWork + 1 marks
     * a finished cycle whose process(true) failed and which now waits for a successful push before
     * retrying.
     */
    protected int work = -1;
    /**
     * Set when inputs change or a cycle completes; the next tick consumes it by checking for a
     * recipe.
     */
    protected boolean tryStart = false;

    /**
     * Hash of the recipe the current cycle was started for; a different hash from the recipe check
     * restarts the counter at 0.
     */
    private int rHash = 0;

    public int getWork() {
        return work;
    }

    public void setWorkThisIsMeantForClientSyncingForGUIDoNotUseThisToSetWorkServersidePlease(int work) {
        this.work = work;
    }

    public LabTE(BlockEntityType<? extends LabTE> type, BlockPos pos, BlockState state, int maxWork, boolean canPush) {
        super(type, pos, state);
        this.maxWork = maxWork;
        this.canPush = canPush;
    }

    public Direction getFacing() {
        return m_58900_().m_61143_(LabBlock.f_54117_);
    }

    public void tickServer() {
        // Pushing happens first on every tick, so output space freed here lets a stalled cycle
        // (work > maxWork) retry process(true) in the same tick.
        boolean pushed = tryPush();

        @Nullable ProcessResult res = null;

        // Example with maxWork = 3: ticks move work 0→1→2→3, and on the tick where work is 3 the
        // cycle executes. If that fails, work becomes 4 and stays there, and later ticks re-run
        // process(true) only when tryPush moved something.
        if (this.work == this.maxWork || pushed && this.work > this.maxWork) {
            res = this.process(true);

            // On success the machine goes idle and at once schedules a new recipe check below, in
            // the same tick.
            if (res.success()) {
                this.work = -1;
                this.tryStart = true;
            } else if (this.work == this.maxWork)
                this.tickWork();

            // A cycle that is still pending (failed or stalled) ends the tick here, so neither the
            // recipe check nor the counter runs.
            if (this.work != -1)
                return;
        }

        // A recipe check takes the whole tick: the counter does not advance on a tick that
        // consumes tryStart.
        if (this.tryStart) {
            this.tryStart = false;
            // After a completed cycle, the executed result is reused here rather than simulating
            // again.
            res = res != null ? res : this.process(false);

            if (res.success) {
                // An idle machine starts only for a non-zero hash. A running or stalled machine
                // restarts at 0 only when the hash differs from rHash, so a matching recipe keeps
                // its progress. Example: work 2 with rHash 7 and a result hash of 7 leaves work at
                // 2.
                if (this.work < 0 && res.recipeHash != 0 || this.work >= 0 && res.recipeHash() != this.rHash) {
                    this.work = 0;
                    this.rHash = res.recipeHash;
                }
            }
        } else if (0 <= this.work &&  this.work < this.maxWork)
            this.tickWork();
    }

    /**
     * Used as the updater of input chambers, so any input change calls m_6596_ and triggers a
     * recipe check on the next tick.
     */
    protected void setChangedInput() {
        m_6596_();
        this.tryStart = true;
    }

    /**
     * Step of the counter, open to override; tickServer also uses it to move work from maxWork to
     * maxWork + 1 when a finishing run fails.
     */
    protected void tickWork() {
        this.work++;
    }

    private boolean tryPush() {
        boolean didDo = false;

        // Each of the six directions is mapped to a Side relative to the facing before the getPush
        // calls, so outputs are chosen per relative side. Each push call stands to the left of ||
        // didDo so that it still runs after an earlier success.
        for (Direction dir : Direction.values()) {
            assert f_58857_ != null;
            BlockPos targetPos = f_58858_.m_121945_(dir);
            @Nullable BlockEntity target = f_58857_.m_7702_(targetPos);
            Side side = conv(dir);

            // Push items
            didDo = itemPush(targetPos, target, side, dir) || didDo;

            // Push fluids
            didDo = fluidPush(targetPos, target, side, dir) || didDo;

            // Push essentia
            didDo = essentiaPush(targetPos, target, side, dir) || didDo;
        }

        return didDo;
    }

    /**
     * Returns true when any part of the stack moved; the callback then receives ogItem sized to
     * the moved amount.
     */
    private boolean itemPush(BlockPos targetPos, @Nullable BlockEntity target, Side side, Direction dir) {
        ItemStack ogItem = getPushItem(side);

        if (ogItem != null) {
            assert f_58857_ != null;
            // A pipe block at the target is tried before any capability and returns the count it
            // did not take. Example: 16 offered and 10 returned, so ogItem is set to 6 and passed
            // to onPushedItem. A ClassCastException from the pipe is ignored and the capability
            // path is tried instead.
            if (f_58857_.m_8055_(targetPos).m_60734_() instanceof IPerfPipe pipe) try {
                int rem = pipe.acceptFrom(ogItem, dir.m_122424_(), f_58857_, targetPos, true);

                if (rem != ogItem.m_41613_()) {
                    ogItem.m_41764_(ogItem.m_41613_() - rem);
                    onPushedItem(ogItem, side);
                    return true;
                }
            } catch (ClassCastException ignored) {}

            if (target != null) {
                // The AtomicReference carries the shrinking remainder out of the lambda across
                // slot insertions.
                AtomicReference<ItemStack> pushItem = new AtomicReference<>(ogItem);

                boolean pushed = target.getCapability(ForgeCapabilities.ITEM_HANDLER, dir.m_122424_()).map(handler -> {
                    IItemHandler c = handler;
                    boolean did = false;

                    // Each slot receives what earlier slots left over, and the loop ends early
                    // once nothing remains.
                    for (int i = 0; i < c.getSlots(); i++) {
                        ItemStack rem = c.insertItem(i, pushItem.get(), false);

                        if (!rem.equals(pushItem.get(), false)) {
                            if (rem.m_41619_()) {
                                pushItem.set(ItemStack.f_41583_);
                                did = true;
                                break;
                            }

                            pushItem.set(rem);
                            did = true;
                        }
                    }

                    return did;
                }).orElse(false);

                if (pushed) {
                    // When something remains, its count is applied to ogItem through m_41774_
                    // before the callback; when everything fit, ogItem is passed on unchanged.
                    if (!pushItem.get().m_41619_())
                        ogItem.m_41774_(pushItem.get().m_41613_());

                    onPushedItem(ogItem, side);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Same order as itemPush: the pipe first, then the fluid handler on the opposite face of the
     * neighbour.
     */
    private boolean fluidPush(BlockPos targetPos, @Nullable BlockEntity target, Side side, Direction dir) {
        FluidStack ogItem = getPushFluid(side);

        if (ogItem != null) {
            assert f_58857_ != null;
            if (f_58857_.m_8055_(targetPos).m_60734_() instanceof IPerfPipe pipe) try {
                int rem = pipe.acceptFrom(ogItem, dir.m_122424_(), f_58857_, targetPos, true);

                if (rem != ogItem.getAmount()) {
                    ogItem.setAmount(ogItem.getAmount() - rem);
                    onPushedFluid(ogItem, side);
                    return true;
                }
            } catch (ClassCastException ignored) {}

            if (target != null) {
                AtomicReference<FluidStack> pushItem = new AtomicReference<>(ogItem);

                boolean pushed = target.getCapability(ForgeCapabilities.FLUID_HANDLER, dir.m_122424_()).map(handler -> {
                    IFluidHandler c = handler;

                    int og = pushItem.get().getAmount();
                    // fill returns the amount taken, so the remainder is derived from it. Example:
                    // 1000 offered and 300 filled gives rem 700.
                    int filled = c.fill(pushItem.get(), IFluidHandler.FluidAction.EXECUTE);
                    int rem = og - filled;

                    if (og != rem) {
                        if (rem == 0)
                            pushItem.set(FluidStack.EMPTY);
                        else
                            // Copy so the remainder doesn't overwrite ogItem's amount
                            pushItem.set(new FluidStack(pushItem.get(), rem));

                        return true;
                    }

                    return false;
                }).orElse(false);

                if (pushed) {
                    // Shrinking by the remainder leaves ogItem holding exactly what was filled, so
                    // 1000 − 700 = 300 reaches onPushedFluid; a full fill leaves ogItem whole.
                    if (!pushItem.get().isEmpty())
                        ogItem.shrink(pushItem.get().getAmount());

                    onPushedFluid(ogItem, side);
                    return true;
                }
            }
        }

        return false;
    }

    private <A extends IAspect<A>> boolean essentiaPush(BlockPos targetPos, @Nullable BlockEntity target, Side side, Direction dir) {
        Essentia<A> ogItem = getPushEssentia(side);

        if (ogItem != null) {

            // An empty essentia is logged and skipped rather than offered to neighbours.
            if (ogItem.isEmpty()) {
                Logger.warn("LabTE.essentiaPush()", "EmptyPush", this.getClass().getName() + " (pos " + targetPos + ") tried to push an empty or invalid essentia!");
                return false;
            }

            assert f_58857_ != null;
            if (f_58857_.m_8055_(targetPos).m_60734_() instanceof IPerfPipe pipe) try {
                int rem = pipe.acceptFrom(ogItem, dir.m_122424_(), f_58857_, targetPos, true);

                if (rem != ogItem.getCount()) {
                    ogItem.setCount(ogItem.getCount() - rem);
                    onPushedEssentia(ogItem, side);
                    return true;
                }
            } catch (ClassCastException ignored) {}

            if (target != null) {
                AtomicReference<Essentia<?>> pushItem = new AtomicReference<>(ogItem);

                // The capability is picked from the essentia being pushed, so the handler is
                // looked up for its aspect type.
                boolean pushed = target.getCapability(Capabilities.essentiaCapability(ogItem), dir.m_122424_()).map(handler -> {
                    IAspectHandler c = handler;

                    int og = pushItem.get().getCount();
                    // Unlike fill, this acceptFrom returns the remainder directly, and ogItem
                    // itself is what gets offered.
                    int rem = c.acceptFrom(ogItem, dir.m_122424_(), true);

                    if (og != rem) {
                        if (rem == 0)
                            pushItem.set(Essentia.EMPTY);
                        else
                            // Copy so the remainder doesn't overwrite ogItem's count
                            pushItem.set(new Essentia<>(ogItem.getAspect(), rem));

                        return true;
                    }

                    return false;
                }).orElse(false);

                if (pushed) {
                    if (!pushItem.get().isEmpty())
                        ogItem.shrink(pushItem.get().getCount());

                    onPushedEssentia(ogItem, side);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Writes only non-default state: work when it is not idle, a non-zero hash, a true tryStart,
     * and LabData only when the subclass wrote something. A null tag gets a fresh one, and the tag
     * is returned in either case.
     */
    public CompoundTag saveAllLabData(@Nullable CompoundTag tag) {
        if (tag == null)
            tag = new CompoundTag();

        if (this.work >= 0)
            tag.m_128405_(TK_WORK, this.work);

        if (this.rHash != 0)
            tag.m_128405_(TK_HASH, this.rHash);

        if (this.tryStart)
            tag.m_128379_(TK_TRYSTART, true);

        CompoundTag labData = new CompoundTag();
        this.saveLabData(labData);

        if (!labData.m_128456_())
            tag.m_128365_(TK_LABDAT, labData);

        return tag;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        this.saveAllLabData(tag);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);

        // An absent key leaves the field's current value, which for a new entity is the default
        // that save omits.
        if (tag.m_128425_(TK_WORK, 99))
            this.work = tag.m_128451_(TK_WORK);

        if (tag.m_128425_(TK_TRYSTART, 99))
            this.tryStart = tag.m_128471_(TK_TRYSTART);

        if (tag.m_128425_(TK_HASH, 99))
            this.rHash = tag.m_128451_(TK_HASH);

        // An empty LabData subtag is never passed to loadLabData, mirroring saveAllLabData.
        if (tag.m_128425_(TK_LABDAT, 10)) {
            CompoundTag labDat = tag.m_128469_(TK_LABDAT);
            if (!labDat.m_128456_())
                this.loadLabData(labDat);
        }
    }

    protected abstract void saveLabData(CompoundTag tag);

    protected abstract void loadLabData(CompoundTag tag);

    /**
     * Null means the given relative side has nothing to push; the push code may resize the
     * returned stack before the matching callback.
     */
    @Nullable
    public abstract ItemStack getPushItem(Side side);

    @Nullable
    public abstract FluidStack getPushFluid(Side side);

    @Nullable
    public abstract <A extends IAspect<A>> Essentia<A> getPushEssentia(Side side);

    /**
     * The stack passed here has been sized to the amount that moved on that side.
     */
    public abstract void onPushedItem(ItemStack stack, Side side);

    public abstract void onPushedFluid(FluidStack stack, Side side);

    public abstract <A extends IAspect<A>> void onPushedEssentia(Essentia<A> stack, Side side);

    /**
     * With execute false it only checks for a recipe and its hash. tickServer calls it with true
     * once work reaches maxWork, or after a push while stalled.
     */
    public abstract ProcessResult process(boolean execute);

    /**
     * Converts an absolute direction to a Side relative to getFacing; the overload below converts
     * back.
     */
    protected final Side conv(Direction dir) {
        return Side.rel(dir, getFacing());
    }

    protected final Direction conv(Side dir) {
        return dir.abs(getFacing());
    }

    @Override @NotNull
    public abstract <T> LazyOptional<T> getCapability(@NotNull Capability<T> capability, @Nullable Direction side);

    @Nullable
    public abstract AbstractContainerMenu openContainer(int containerId, Inventory playerInventory, Player player);

    public abstract Component getContainerName();

    public static <A extends IAspect<A>> AspectChamber<A> create(Class<A> clazz, int capacity, Predicate<A> test, Executor updater) {
        return AspectChamber.create(clazz, capacity, test, updater);
    }

    /**
     * Input chambers default to capacity 3 and a predicate that accepts every aspect.
     */
    public <A extends IAspect<A>> AspectChamber<A> input(Class<A> clazz) {
        return input(clazz, s -> true);
    }

    public <A extends IAspect<A>> AspectChamber<A> input(Class<A> clazz, int capacity) {
        return input(clazz, capacity, s -> true);
    }

    public <A extends IAspect<A>> AspectChamber<A> input(Class<A> clazz, Predicate<A> test) {
        return input(clazz, 3, test);
    }

    /**
     * Input chambers report changes through setChangedInput, so new contents trigger a recipe
     * check.
     */
    public <A extends IAspect<A>> AspectChamber<A> input(Class<A> clazz, int capacity, Predicate<A> test) {
        return create(clazz, capacity, test, this::setChangedInput);
    }

    public <A extends IAspect<A>> AspectChamber<A> output(Class<A> clazz) {
        return output(clazz, s -> true);
    }

    public <A extends IAspect<A>> AspectChamber<A> output(Class<A> clazz, int capacity) {
        return output(clazz, capacity, s -> true);
    }

    public <A extends IAspect<A>> AspectChamber<A> output(Class<A> clazz, Predicate<A> test) {
        return output(clazz, 3, test);
    }

    /**
     * Output chambers only call m_6596_ and leave tryStart alone, so a change in an output does
     * not start a recipe check.
     */
    public <A extends IAspect<A>> AspectChamber<A> output(Class<A> clazz, int capacity, Predicate<A> test) {
        return create(clazz, capacity, test, this::m_6596_);
    }

    /**
     * A failed result always maps to the shared FAIL and drops the hash; a success with hash 0
     * will not start an idle machine.
     */
    public static ProcessResult res(boolean success, int hash) {
        return success ? new ProcessResult(true, hash) : ProcessResult.FAIL;
    }

    /**
     * The key is the type, then Out or In when out is non-null, then num when it is non-negative.
     * Example: tk(PTK_F, true, 2) gives FluidOut2, and tk(PTK_A, null, -1) gives Aspect.
     */
    public static String tk(String type, Boolean out, int num) {
        String fin = type;
        if (out != null)
            fin += out ? PTK_OUT : PTK_IN;
        if (num >= 0)
            fin += num;

        return fin;
    }

    /**
     * The handler argument only selects the prefix by overload; its value is never read.
     */
    public static String tk(IItemHandler thing, Boolean out, int num) {
        return tk(PTK_I, out, num);
    }

    public static String tk(IItemHandler thing, Boolean out) {
        return tk(PTK_I, out, -1);
    }

    public static String tk(IItemHandler thing, int num) {
        return tk(PTK_I, null, num);
    }

    public static String tk(IItemHandler thing) {
        return tk(PTK_I, null, -1);
    }

    public static String tk(IFluidHandler thing, Boolean out, int num) {
        return tk(PTK_F, out, num);
    }

    public static String tk(IFluidHandler thing, Boolean out) {
        return tk(PTK_F, out, -1);
    }

    public static String tk(IFluidHandler thing, int num) {
        return tk(PTK_F, null, num);
    }

    public static String tk(IFluidHandler thing) {
        return tk(PTK_F, null, -1);
    }

    public static <A extends IAspect<A>> String tk(IAspectHandler<A> thing, Boolean out, int num) {
        return tk(PTK_A, out, num);
    }

    public static <A extends IAspect<A>> String tk(IAspectHandler<A> thing, Boolean out) {
        return tk(PTK_A, out, -1);
    }

    public static <A extends IAspect<A>> String tk(IAspectHandler<A> thing, int num) {
        return tk(PTK_A, null, num);
    }

    public static <A extends IAspect<A>> String tk(IAspectHandler<A> thing) {
        return tk(PTK_A, null, -1);
    }

    /**
     * tickServer compares recipeHash with rHash to decide whether to start or restart the cycle.
     */
    public record ProcessResult(boolean success, int recipeHash) {
        public static final ProcessResult FAIL = new ProcessResult(false, 0);
    }
}
