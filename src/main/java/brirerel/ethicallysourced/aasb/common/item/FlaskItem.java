/*
 * Keeps at most one fluid in a flask stack's TK_STORAGE compound, as a registry id plus optional
 * data, and always reports it as FLUID_AMOUNT. The static helpers own that compound. Right-click
 * scooping and Alkahest use, the display name, the stack-size rule and the per-stack
 * FlaskFluidHandler read and write it only through them. The handler exposes the compound as one
 * all-or-nothing tank.
 */
package brirerel.ethicallysourced.aasb.common.item;

import java.util.Optional;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import brirerel.ethicallysourced.aasb.common.block.FaceSlabBlock;
import brirerel.ethicallysourced.aasb.data.LangData;
import brirerel.ethicallysourced.aasb.data.tags.FluidTP;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;
import brirerel.ethicallysourced.aasb.util.NBTUtil;

/**
 * "Flask" items can store an instance of one fluid at a time. They can be
 * queried using the FluidStack standard format. An empty flask can also be
 * filled by RMB on a fluid source block whose fluid is in the scoopable tag.
 *
 * A flask holding Alkahest, used on a hermetic slab, turns it into an
 * ultrasmooth hermetic slab and is emptied.
 */
public class FlaskItem extends Item {

    /**
     * Every filled flask reads back as exactly this many millibuckets; the amount itself is never
     * written to NBT.
     */
    public static final short FLUID_AMOUNT = 250;
    public static final String TK_STORAGE = "StoredLiquid";
    public static final String TK_LIQUID = "Fluid";
    public static final String TK_LIQUIDDAT = "Data";

    /**
     * Filter handed to each FlaskFluidHandler. isFluidValid, and therefore fill, consult it, while
     * right-click scooping uses the FLASK_SCOOPS tag instead.
     */
    private final Predicate<FluidStack> test;
    @Nullable
    private final Supplier<? extends Item> aspect;

    public FlaskItem(Predicate<FluidStack> test, @Nullable Supplier<? extends Item> aspect, Item.Properties props) {
        super(props);

        this.test = test;
        this.aspect = aspect;
    }

    @Nullable
    public AspectFlaskItem getAspectFlask() {
        // Casts the supplied item, so the supplier must yield an AspectFlaskItem; null when no
        // supplier was given.
        return this.aspect == null ? null : (AspectFlaskItem)this.aspect.get();
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack inHand = player.m_21120_(hand);
        // An empty flask aims with SOURCE_ONLY so the ray stops on fluid source blocks; a filled
        // one only acts when it holds Alkahest.
        if (!hasStored(inHand)) {
            BlockHitResult bhr = m_41435_(level, player, ClipContext.Fluid.SOURCE_ONLY);
            FluidState fluidState = level.m_6425_(bhr.m_82425_());

            // Only sources in FLASK_SCOOPS are taken, into one flask of the stack. The block itself
            // is never changed, so the source stays in place.
            if (!fluidState.m_76178_() && fluidState.m_205070_(FluidTP.FLASK_SCOOPS)) {
                ItemStack filled = setStored(inHand.m_41620_(1), new FluidStack(fluidState.m_76152_(), FLUID_AMOUNT));
                // If that was the last flask in hand, the filled one takes its place. Otherwise it
                // is added to the inventory via m_150079_ and the rest stays in hand.
                if (inHand.m_41619_()) return InteractionResultHolder.m_19096_(filled);
                player.m_150109_().m_150079_(filled);
                return InteractionResultHolder.m_19096_(inHand);
            }
        }
        else if (getStored(inHand).getFluid().m_6212_(BlockInit.FL_ALKAHEST.get())) {
            // Fluid.NONE lets the ray pass through fluids to reach the slab. The new slab keeps
            // the old one's f_52588_ facing and is placed with flag 3.
            BlockHitResult bhr = m_41435_(level, player, ClipContext.Fluid.NONE);
            if (bhr.m_6662_() == HitResult.Type.BLOCK) {
                BlockPos target = bhr.m_82425_();
                BlockState bs = level.m_8055_(target);

                if (!bs.m_60795_()) {
                    if (bs.m_60713_(BlockInit.BLOCK_HERMETIC_SLAB.get())) {
                        Direction dir = bs.m_61143_(FaceSlabBlock.f_52588_);
                        level.m_7731_(target, BlockInit.BLOCK_ULTRASMOOTH_HERMETIC_SLAB.get().m_49966_().m_61124_(FaceSlabBlock.f_52588_, dir), 3);
                        clearStorage(inHand);
                        return InteractionResultHolder.m_19096_(inHand);
                    }
                }
            }
        }

        return super.m_7203_(level, player, hand);
    }

    @Override
    public final int getMaxStackSize(ItemStack stack) {
        // A filled flask never stacks, so the single tank of its handler always describes one
        // flask.
        return hasStored(stack) ? 1 : super.getMaxStackSize(stack);
    }

    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, CompoundTag nbt) {
        // Each stack gets its own handler wrapping that exact ItemStack, so fills and drains edit
        // its NBT directly.
        return new FlaskFluidHandler(stack, this.test);
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        Component name = super.m_7626_(stack);

        if (hasStored(stack)) {
            FluidStack fstack = getStored(stack);
            // The suffix is added only for a non-empty stored fluid, so an unregistered id leaves
            // the plain name.
            if (!fstack.isEmpty()) {
                name = name.m_6881_().m_7220_(LangData.tc(LangData.ITEM_NAMED_CONTAINER_SUFFIX, fstack.getDisplayName()));
            }
        }

        return name;
    }

    public static boolean hasStored(ItemStack stack) {
        return NBTUtil.verifyExistance(stack, TK_STORAGE);
    }

    public static void clearStorage(ItemStack stack) {
        NBTUtil.removeEntry(stack, TK_STORAGE);
    }

    /**
     * Only acts on a non-empty FlaskItem stack. The entry is removed first and rewritten only for
     * a non-empty fluid, so passing FluidStack.EMPTY clears the flask. Only the fluid's registry
     * id and optional tag are kept, e.g. 1000 mB of water is stored as just the water id.
     */
    public static ItemStack setStored(ItemStack item, FluidStack fluid) {
        if (!item.m_41619_() && item.m_41720_() instanceof FlaskItem) {
            CompoundTag flaskTag = NBTUtil.getCompound(item, TK_STORAGE, false);
            assert(flaskTag != null);

            clearStorage(item);

            if (!fluid.isEmpty()) {
                flaskTag.m_128359_(TK_LIQUID, ForgeRegistries.FLUIDS.getKey(fluid.getFluid()).toString());
                if (fluid.hasTag()) {
                    flaskTag.m_128365_(TK_LIQUIDDAT, fluid.getTag());
                }

                NBTUtil.setCompound(item, TK_STORAGE, flaskTag);
            }
        }

        return item;
    }

    public static FluidStack getStored(ItemStack stack) {
        Fluid fluid = getStoredFluid(stack);
        // The amount is always FLUID_AMOUNT, whatever was offered to setStored; when no usable
        // fluid is stored, the result is FluidStack.EMPTY.
        FluidStack lqid = new FluidStack(fluid, FLUID_AMOUNT);

        getStoredFluidData(stack).ifPresent(lqid::setTag);

        return lqid.isEmpty() ? FluidStack.EMPTY : lqid;
    }

    public static Fluid getStoredFluid(ItemStack stack) {
        CompoundTag tag = NBTUtil.getCompound(stack, TK_STORAGE, true);
        if (tag != null) {
            // A missing or malformed id makes m_135820_ return null, and an unregistered id fails
            // containsKey. Both fall through to Fluids.f_76191_, which drain treats as nothing
            // stored.
            ResourceLocation fluidRl = ResourceLocation.m_135820_(tag.m_128461_(TK_LIQUID));
            if (fluidRl != null && ForgeRegistries.FLUIDS.containsKey(fluidRl)) {
                Fluid fl = ForgeRegistries.FLUIDS.getValue(fluidRl);

                if (fl != null) {
                    return fl;
                }
            }
        }

        return Fluids.f_76191_;
    }

    public static Optional<CompoundTag> getStoredFluidData(ItemStack stack) {
        CompoundTag tag = NBTUtil.getCompound(stack, TK_STORAGE, true);

        // Only a present Data entry is returned; otherwise Optional.empty, which getStored skips.
        if (tag != null && tag.m_128441_(TK_LIQUIDDAT)) {
            return Optional.of(tag.m_128469_(TK_LIQUIDDAT));
        }

        return Optional.empty();
    }

    /**
     * Inner class tied to one ItemStack; it is both the capability provider and the one-tank
     * handler it exposes.
     */
    public class FlaskFluidHandler implements IFluidHandlerItem, ICapabilityProvider {
        /**
         * Built once per handler and always resolves to this handler.
         */
        private final LazyOptional<IFluidHandlerItem> lo = LazyOptional.of(() -> this);

        private final ItemStack stack;
        private final Predicate<FluidStack> test;

        public FlaskFluidHandler(ItemStack stack, Predicate<FluidStack> test) {
            this.stack = stack;
            this.test = test;
        }

        @Override
        public <T> @NotNull LazyOptional<T> getCapability(@NotNull Capability<T> capability, @Nullable Direction facing) {
            return ForgeCapabilities.FLUID_HANDLER_ITEM.orEmpty(capability, this.lo);
        }

        @Override
        public ItemStack getContainer() {
            return this.stack;
        }

        @Override
        public int getTanks() {
            // A single tank holding one flask's worth of fluid
            return 1;
        }

        @Override
        public FluidStack getFluidInTank(int slot) {
            return FlaskItem.getStored(this.stack);
        }

        @Override
        public int getTankCapacity(int slot) {
            return FLUID_AMOUNT;
        }

        @Override
        public boolean isFluidValid(int slot, FluidStack stack) {
            return this.test.test(stack);
        }

        @Override
        public int fill(FluidStack fluidRef, FluidAction action) {
            // Refuses while anything is stored, when less than FLUID_AMOUNT is offered or when the
            // fluid is not valid for this flask. The fill is never partial.
            if (hasStored(this.stack) || fluidRef.getAmount() < FLUID_AMOUNT || !isFluidValid(0, fluidRef))
                return 0;

            // A simulated fill reports FLUID_AMOUNT without touching NBT. Offering 1000 mB fills
            // the flask and returns 250, so the caller keeps 750.
            if (action.execute()) {
                FlaskItem.setStored(this.stack, fluidRef);
            }

            return FLUID_AMOUNT;
        }

        @Override
        public @NotNull FluidStack drain(FluidStack fluidRef, IFluidHandler.FluidAction action) {
            // Requests below FLUID_AMOUNT get nothing; larger ones still get only one full flask.
            if (fluidRef.isEmpty() || fluidRef.getAmount() < FLUID_AMOUNT)
                return FluidStack.EMPTY;

            Fluid stored = FlaskItem.getStoredFluid(this.stack);
            if (stored != Fluids.f_76191_) {
                // Only the fluid identity is compared, not its tag. E.g. asking for 1000 mB of
                // water from a water flask returns 250 mB and, on execute, empties the flask.
                if (stored == fluidRef.getFluid()) {
                    FluidStack outgoing = FlaskItem.getStored(this.stack);

                    if (action.execute()) {
                        FlaskItem.clearStorage(this.stack);
                    }

                    return outgoing;
                }
            }

            return FluidStack.EMPTY;
        }

        @Override
        public @NotNull FluidStack drain(int toDrain, FluidAction action) {
            // Requests the stored fluid itself, so the fluid check always matches. drain(100)
            // returns EMPTY, and drain(250) or more returns the whole flask.
            return this.drain(new FluidStack(FlaskItem.getStoredFluid(this.stack), toDrain), action);
        }
    }
}
