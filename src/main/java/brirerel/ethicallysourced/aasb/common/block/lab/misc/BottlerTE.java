/*
 * Fills empty flasks or buckets from a one-bucket tank and places the filled items into three
 * output slots. Bottles enter through the side faces and fluid through the top. Filled items leave
 * only by being pushed out of the bottom: getPushItem simulates taking one item, and onPushedItem
 * then removes what was accepted. process does at most one fill per call. It runs either as a
 * check, returning a hash of what it would make, or for real.
 */
package brirerel.ethicallysourced.aasb.common.block.lab.misc;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.ItemStack;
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
import brirerel.ethicallysourced.aasb.common.gui.container.lab.BottlerContainer;
import brirerel.ethicallysourced.aasb.common.item.FlaskItem;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;
import brirerel.ethicallysourced.aasb.util.InvUtil;
import brirerel.ethicallysourced.aasb.util.ModUtil;
import brirerel.ethicallysourced.aasb.util.NBTUtil;
import brirerel.ethicallysourced.aasb.util.WorldUtil;

public class BottlerTE extends LabTE {
    public BottlerTE(BlockPos pWorldPosition, BlockState pBlockState) {
        super(BlockInit.TE_INSERTION.get(), pWorldPosition, pBlockState, 5, true);
    }

    /**
     * Single input slot; any change goes through setChangedInput.
     */
    public final ItemStackHandler bottles = new ItemStackHandler(1) {
        @Override protected void onContentsChanged(int slot) { setChangedInput(); }

        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            // Accepts a flask that stores nothing yet, or a bucket whose own fluid equals the one
            // Fluids constant tested here; anything else is refused.
            return (stack.m_41720_() instanceof FlaskItem && !FlaskItem.hasStored(stack))
                    || (stack.m_41720_() instanceof BucketItem bucket && bucket.getFluid().equals(Fluids.f_76191_));
        }
    };
    private final LazyOptional<IItemHandler> lBottles = LazyOptional.of(() -> bottles);

    /**
     * Holds at most one bucket volume, enough for one bucket fill or four flask fills.
     */
    public final FluidTank fluid = new FluidTank(FluidType.BUCKET_VOLUME) {
        @Override protected void onContentsChanged() { setChangedInput(); }
    };
    private final LazyOptional<IFluidHandler> lFluid = LazyOptional.of(() -> fluid);

    /**
     * Output changes use the plain change hook instead of setChangedInput.
     */
    public final ItemStackHandler out = new ItemStackHandler(3) {
        @Override protected void onContentsChanged(int slot) { m_6596_(); }
    };

    @Override
    protected void saveLabData(CompoundTag save) {
        // Each store is written only when non-empty; loadLabData reads each back only if its entry
        // exists, so an absent entry leaves that store as it is.
        String tk = tk(bottles, false);
        if (!InvUtil.isEmpty(bottles)) save.m_128365_(tk, bottles.serializeNBT());

        tk = tk(fluid, false);
        if (!fluid.isEmpty()) save.m_128365_(tk, fluid.writeToNBT(new CompoundTag()));

        tk = tk(out, true);
        if (!InvUtil.isEmpty(out)) save.m_128365_(tk, out.serializeNBT());
    }

    @Override
    protected void loadLabData(CompoundTag save) {
        String tk = tk(bottles, false);
        if (save.m_128425_(tk, 10)) bottles.deserializeNBT(save.m_128469_(tk));

        tk = tk(fluid, false);
        if (save.m_128425_(tk, 10)) fluid.readFromNBT(save.m_128469_(tk));

        tk = tk(out, true);
        if (save.m_128425_(tk, 10)) out.deserializeNBT(save.m_128469_(tk));
    }

    @Override
    @Nullable
    public ItemStack getPushItem(WorldUtil.Side side) {
        // Only the bottom face gets items, taken from the first output slot that yields something
        // in a simulated extract of one.
        if (side == WorldUtil.Side.BOTTOM) {
            for (int i = 0; i < out.getSlots(); i++) {
                ItemStack toPush = out.extractItem(i, 1, true);
                if (!toPush.m_41619_()) return toPush;
            }
        }
        return null;
    }

    @Override
    public void onPushedItem(ItemStack pushed, WorldUtil.Side side) {
        if (!pushed.m_41619_()) {
            for (int i = 0; i < out.getSlots(); i++) {
                ItemStack toPush = out.getStackInSlot(i);
                // Matches by item and tag, ignoring count. Only the first matching slot gives.
                if (NBTUtil.stacksSameIgnoreCount(toPush, pushed, false)) {
                    out.extractItem(i, pushed.m_41613_(), false);
                    return;
                }
            }
        }
    }

    /**
     * The bottler never offers fluid or essentia, and reports of either being pushed are ignored.
     */
    @Override
    public @Nullable FluidStack getPushFluid(WorldUtil.Side side) { return null; }

    @Override
    public <A extends IAspect<A>> @Nullable Essentia<A> getPushEssentia(WorldUtil.Side side) { return null; }

    @Override
    public void onPushedFluid(FluidStack pushed, WorldUtil.Side side) {}

    @Override
    public <A extends IAspect<A>> void onPushedEssentia(Essentia<A> pushed, WorldUtil.Side side) {}

    @SuppressWarnings("UnstableApiUsage")
    @Override
    public ProcessResult process(boolean execute) {
        boolean success = false;
        int hash = 0;
        FluidStack fluidStack = this.fluid.getFluid();

        // Index of the first empty output slot, or -1 when all three hold something, in which case
        // nothing is filled.
        int outputSpace = -1;
        for (int i = 0; i < out.getSlots(); i++)
            if (out.getStackInSlot(i).m_41619_()) { outputSpace = i; break; }

        // A quarter bucket is the least any fill needs: 250 mB out of the 1000 mB bucket volume.
        if (outputSpace >= 0 && fluidStack.getAmount() >= FluidType.BUCKET_VOLUME/4) {
            for (int i = 0; i < bottles.getSlots(); i++) {
                ItemStack stackToFill = bottles.getStackInSlot(i);
                boolean isBucket = stackToFill.m_41720_() instanceof BucketItem;

                // Because && binds tighter than ||, a flask only needs the quarter-bucket check
                // above. A bucket needs a full bucket of a fluid whose ModUtil name has namespace
                // "minecraft". Example: with 600 mB a flask fills and leaves 350 mB, but a bucket
                // is skipped.
                if (!stackToFill.m_41619_() && (!isBucket || fluidStack.getAmount() >= FluidType.BUCKET_VOLUME
                        && ModUtil.getName(fluidStack.getFluid()).m_135827_().equals("minecraft"))) {
                    success = true;
                    // A bucket becomes the fluid's own bucket item; a flask becomes a stack made
                    // from the input with count 1, which then records the tank's fluid.
                    ItemStack filledStack = isBucket? new ItemStack(fluidStack.getFluid().m_6859_()) : stackToFill.m_255036_(1);

                    if (!isBucket) FlaskItem.setStored(filledStack, fluidStack);
                    // On execute: place into the chosen empty output slot, take one input item,
                    // then drain 1000 mB for a bucket or 250 mB for a flask.
                    if (execute) {
                        out.insertItem(outputSpace, filledStack, false);
                        bottles.extractItem(i, 1, false);
                        fluid.drain(isBucket? FluidType.BUCKET_VOLUME : FluidType.BUCKET_VOLUME/4, IFluidHandler.FluidAction.EXECUTE);
                    } else {
                        // A check run returns a hash of the filled stack's text and tag; real runs
                        // keep hash 0.
                        hash = (filledStack.toString() + filledStack.m_41783_()).hashCode();
                    }
                    // Stops after the first fillable input slot.
                    break;
                }
            }
        }
        return res(success, hash);
    }

    // Fluid at top, bottles on the sides
    @Override @NotNull
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction dir) {
        if (dir != null) {
            // Any other face, and a null direction, get no capability; the output slots are never
            // exposed here and only leave by being pushed from the bottom.
            return switch (conv(dir)) {
                case TOP -> ForgeCapabilities.FLUID_HANDLER.orEmpty(cap, lFluid);
                case FRONT, BACK, LEFT, RIGHT -> ForgeCapabilities.ITEM_HANDLER.orEmpty(cap, lBottles);
                default -> LazyOptional.empty();
            };
        }
        return LazyOptional.empty();
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        lBottles.invalidate();
        lFluid.invalidate();
    }

    @Override
    public @Nullable AbstractContainerMenu openContainer(int id, Inventory plrInv, Player player) {
        return new BottlerContainer(id, player, this.m_58899_());
    }

    @Override
    public Component getContainerName() {
        return Component.m_237113_("Bottler: Insertion");
    }

}
