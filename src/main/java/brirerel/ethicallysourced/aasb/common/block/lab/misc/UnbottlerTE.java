/*
 * Runs a lab machine that empties flasks with stored contents and filled buckets into a one-bucket
 * tank, and collects the emptied items in a single output slot. Filled items enter through the
 * four side faces. The push calls hand out the emptied items from the top and fluid from the
 * bottom, 250 at a time. process simulates or commits one bottle per call, and each run must fit
 * both the emptied item and all of its fluid.
 */
package brirerel.ethicallysourced.aasb.common.block.lab.misc;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.templates.FluidTank;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import brirerel.ethicallysourced.aasb.api.alchemy.aspect.Essentia;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.IAspect;
import brirerel.ethicallysourced.aasb.common.block.lab.LabTE;
import brirerel.ethicallysourced.aasb.common.gui.container.lab.UnbottlerContainer;
import brirerel.ethicallysourced.aasb.common.item.FlaskItem;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;
import brirerel.ethicallysourced.aasb.util.InvUtil;
import brirerel.ethicallysourced.aasb.util.NBTUtil;
import brirerel.ethicallysourced.aasb.util.WorldUtil;

/**
 * Empties filled flasks and buckets into an internal tank and outputs the emptied items
 */
@SuppressWarnings("DuplicatedCode")
public class UnbottlerTE extends LabTE {
    public UnbottlerTE(BlockPos blockPos, BlockState blockState) {
        super(BlockInit.TE_EXTRACTION.get(), blockPos, blockState, 5, true);
    }

    /**
     * Accepts flasks that have stored contents, or bucket items whose fluid is not
     * Fluids.f_76191_. The bucket branch of process casts on that basis.
     */
    public final ItemStackHandler bottles = new ItemStackHandler(3) {
        @Override
        protected void onContentsChanged(int slot) {
            setChangedInput();
        }

        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            return stack.m_41720_() instanceof FlaskItem && FlaskItem.hasStored(stack) || stack.m_41720_() instanceof BucketItem bucket && !bucket.getFluid().equals(Fluids.f_76191_);
        }
    };
    private final LazyOptional<IItemHandler> lBottles = LazyOptional.of(() -> bottles);

    /**
     * Capacity FluidType.BUCKET_VOLUME with no fluid filter. The fluid match is enforced in
     * process instead.
     */
    public final FluidTank fluidOut = new FluidTank(FluidType.BUCKET_VOLUME) {
        @Override
        protected void onContentsChanged() {
            m_6596_();
        }
    };

    public final ItemStackHandler out = new ItemStackHandler(1) {
        @Override
        protected void onContentsChanged(int slot) {
            m_6596_();
        }
    };

    // ~~~~ Saving / Processing ~~~~

    @Override
    protected void saveLabData(CompoundTag compound) {
        // The flag passed to tk differs between input and output containers. Save and load must
        // pass the same arguments so that the keys match.
        String tk = tk(this.bottles,false);
        if (!InvUtil.isEmpty(this.bottles)) compound.m_128365_(tk,this.bottles.serializeNBT());
        tk = tk(this.fluidOut,true);
        if (!this.fluidOut.isEmpty()) compound.m_128365_(tk,this.fluidOut.writeToNBT(new CompoundTag()));
        tk = tk(this.out,true);
        if (!InvUtil.isEmpty(this.out)) compound.m_128365_(tk,this.out.serializeNBT());
    }

    @Override
    protected void loadLabData(CompoundTag compound) {
        String tk = tk(this.bottles,false);
        // Reads only keys holding a compound tag (NBT type 10).
        if (compound.m_128425_(tk,10)) this.bottles.deserializeNBT(compound.m_128469_(tk));
        tk = tk(this.fluidOut,true);
        if (compound.m_128425_(tk,10)) this.fluidOut.readFromNBT(compound.m_128469_(tk));
        tk = tk(this.out,true);
        if (compound.m_128425_(tk,10)) this.out.deserializeNBT(compound.m_128469_(tk));
    }

    @Override
    @Nullable public ItemStack getPushItem(WorldUtil.Side side) {
        // check out inv to see if we have anything to push
        if (side == WorldUtil.Side.TOP) {
            for (int i = 0; i < this.out.getSlots(); ++i) {
                ItemStack toPush = this.out.extractItem(i, 1, true);
                if (!toPush.m_41619_()) return toPush;
            }
        }
        return null;
    }

    @Override
    @Nullable public FluidStack getPushFluid(WorldUtil.Side side) {
        // check out tanks to see if we have anything to push
        if (side == WorldUtil.Side.BOTTOM) {
            // Offers up to 250 from the tank, simulated. onPushedFluid drains whatever amount was
            // actually taken.
            FluidStack toPush = this.fluidOut.drain(250, IFluidHandler.FluidAction.SIMULATE);
            if (!toPush.isEmpty()) return toPush;
        }
        return null;
    }

    @Override @Nullable public <A extends IAspect<A>> Essentia<A> getPushEssentia(WorldUtil.Side side) {return null;}

    /**
     * Unlike the solution machine, this removes the pushed count from every matching slot, but
     * with one output slot that is the same result.
     */
    @Override
    public void onPushedItem(ItemStack pushed, WorldUtil.Side side) {
        if (!pushed.m_41619_()) {
            for (int i = 0; i < this.out.getSlots(); ++i) {
                ItemStack toPush = this.out.getStackInSlot(i);
                if (NBTUtil.stacksSameIgnoreCount(toPush, pushed, false)) this.out.extractItem(i, pushed.m_41613_(), false);
            }
        }
    }

    @Override
    public void onPushedFluid(FluidStack pushed, WorldUtil.Side side) {
        // Drains by amount alone, ignoring side and fluid type, since the tank holds one fluid.
        this.fluidOut.drain(pushed.getAmount(), IFluidHandler.FluidAction.EXECUTE);
    }

    @Override public <A extends IAspect<A>> void onPushedEssentia(Essentia<A> pushed, WorldUtil.Side side) {}

    @Override
    public ProcessResult process(boolean execute) {
        // result
        boolean success = false;
        int hash = 0;
        // temp vars
        FluidStack outFluidStack = this.fluidOut.getFluid();
        boolean fluidOutEmpty = this.fluidOut.isEmpty();
        // check we will fit output
        if (fluidOutEmpty || outFluidStack.getAmount()<=750) {
            // An empty tank accepts any fluid; otherwise the drained fluid must equal the stored
            // one.
            Predicate<FluidStack> fluidCheck = fluidStack -> fluidOutEmpty || outFluidStack.isFluidEqual(fluidStack);
            ItemStack outBottlesStack = this.out.getStackInSlot(0);
            boolean itemOutEmpty = InvUtil.isEmpty(this.out);
            // The output slot must be empty or pass the comparison of its two stack values. The
            // emptied item must then match the stack already there, ignoring count.
            if (itemOutEmpty || outBottlesStack.m_41741_() > outBottlesStack.m_41613_()) {
                Predicate<ItemStack> itemCheck = itemStack -> itemOutEmpty || NBTUtil.stacksSameIgnoreCount(itemStack, outBottlesStack, false);
                // iterate the bottles
                for (int i = 0; i < this.bottles.getSlots(); ++i) {
                    // Simulated, so the bottle stays put until the run is committed.
                    ItemStack bottleToDrain = this.bottles.extractItem(i, 1, true);
                    // need these to live outside the if
                    ItemStack emptiedStack = ItemStack.f_41583_;
                    FluidStack drainedFluid = FluidStack.EMPTY;
                    // check item type
                    if (bottleToDrain.m_41720_() instanceof FlaskItem) {
                        // The emptied flask is a copy with its storage cleared, while the fluid
                        // comes from the original stack.
                        emptiedStack = bottleToDrain.m_41777_();
                        FlaskItem.clearStorage(emptiedStack);
                        drainedFluid = FlaskItem.getStored(bottleToDrain);
                    } else if (!bottleToDrain.m_41619_()) {
                        // Any other non-empty stack is treated as a bucket. It yields
                        // Items.f_42446_ and one bucket volume of its fluid.
                        emptiedStack = new ItemStack(Items.f_42446_);
                        drainedFluid = new FluidStack(((BucketItem) bottleToDrain.m_41720_()).getFluid(),FluidType.BUCKET_VOLUME);
                    }
                    // The first slot that passes every check wins, so one bottle is handled per
                    // call. All of its fluid must fit in the tank.
                    if (!emptiedStack.m_41619_() && !drainedFluid.isEmpty() && itemCheck.test(emptiedStack) && fluidCheck.test(drainedFluid)
                            && this.fluidOut.fill(drainedFluid, IFluidHandler.FluidAction.SIMULATE) == drainedFluid.getAmount()) {
                        success = true;
                        // Commit order: place the emptied item, fill the tank, then remove the
                        // bottle. The break skips the hash, so executes return 0.
                        if (execute) {
                            this.out.insertItem(0, emptiedStack, false);
                            this.fluidOut.fill(drainedFluid, IFluidHandler.FluidAction.EXECUTE);
                            this.bottles.extractItem(i, 1, false);
                            break;
                        }
                        hash = (bottleToDrain.toString()+bottleToDrain.m_41783_()).hashCode();
                        break;
                    }
                }
            }
        }
        return res(success,hash);
    }
    
    // ~~~~ Capability ~~~~

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // Returns nothing for null sides and for faces that fail the axis check. The tank and
        // output slot are not exposed here; their contents leave through pushes.
        if (side == null || !side.m_122434_().m_122479_()) return LazyOptional.empty();
        return switch (conv(side)) {
            case FRONT,BACK,LEFT,RIGHT -> ForgeCapabilities.ITEM_HANDLER.orEmpty(cap,this.lBottles);
            default -> LazyOptional.empty();
        };
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        // Invalidates the bottle handler so that neighbours drop their cached reference.
        this.lBottles.invalidate();
    }

    // ~~~~ Screen ~~~~

    @Override
    @Nullable
    public AbstractContainerMenu openContainer(int id, Inventory plrInv, Player player) {
        return new UnbottlerContainer(id, player, m_58899_());
    }

    @Override
    public Component getContainerName() {
        return Component.m_237113_("Autosiphon: Extraction");
    }
}
