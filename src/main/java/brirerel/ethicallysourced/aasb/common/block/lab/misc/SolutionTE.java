/*
 * Runs a lab machine that fills aspect flasks with one shape aspect and one form aspect, using 250
 * units of alkahest per run. Items, alkahest and the two aspect chambers come in through
 * capabilities on the back, top, left and right faces. Outputs leave only through the push calls,
 * from the front. process(false) checks whether a run would succeed and returns a hash of the
 * would-be output, while process(true) commits it. Two aether flasks instead split the pair: one
 * flask gets the shape and the other gets the form.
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
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.templates.FluidTank;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import brirerel.ethicallysourced.aasb.api.alchemy.aspect.Essentia;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.FormAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.IAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.chamber.AspectChamber;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.chamber.IChamber;
import brirerel.ethicallysourced.aasb.api.capability.Capabilities;
import brirerel.ethicallysourced.aasb.api.capability.aspect.IAspectHandler;
import brirerel.ethicallysourced.aasb.common.block.lab.FuelledLabTE;
import brirerel.ethicallysourced.aasb.common.block.lab.IHaveChambers;
import brirerel.ethicallysourced.aasb.common.block.lab.LabTE;
import brirerel.ethicallysourced.aasb.common.gui.container.lab.SolutionContainer;
import brirerel.ethicallysourced.aasb.common.item.AetherAspectFlaskItem;
import brirerel.ethicallysourced.aasb.common.item.AspectFlaskItem;
import brirerel.ethicallysourced.aasb.common.item.FlaskItem;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;
import brirerel.ethicallysourced.aasb.util.InvUtil;
import brirerel.ethicallysourced.aasb.util.NBTUtil;
import brirerel.ethicallysourced.aasb.util.WorldUtil;

public class SolutionTE extends FuelledLabTE implements IHaveChambers {
    public SolutionTE(BlockPos blockPos, BlockState blockState) {
        super(BlockInit.TE_SOLUTION.get(), blockPos, blockState, 200, true, false, true, true);
    }

    /**
     * Input flasks, one per slot. Slot 0 takes any FlaskItem that has an aspect flask, while slot
     * 1 takes only aether ones; a normal run reads slot 0 alone. Changes mark the input as
     * changed, so the result can be worked out again.
     */
    public final ItemStackHandler in = new ItemStackHandler(2) {
        @Override
        protected void onContentsChanged(int slot) {
            setChangedInput();
        }

        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            if (stack.m_41720_() instanceof FlaskItem) {
                @Nullable final var aspectFlask = ((FlaskItem) stack.m_41720_()).getAspectFlask();
                return aspectFlask != null && (slot == 0 || aspectFlask instanceof AetherAspectFlaskItem);
            }
            return false;
        }

        @Override
        public int getSlotLimit(int slot) {
            return 1;
        }
    };
    private final LazyOptional<IItemHandler> lIn = LazyOptional.of(() -> in);

    /**
     * Capacity 1000 and only alkahest is accepted, so a full tank covers four runs at 250 each.
     */
    public final FluidTank alk = new FluidTank(1000, fluid -> fluid.getFluid().equals(BlockInit.FL_ALKAHEST.get())) {
        @Override
        protected void onContentsChanged() {
            setChangedInput();
        }
    };
    private final LazyOptional<IFluidHandler> lAlk = LazyOptional.of(() -> alk);

    public final AspectChamber<ShapeAspect> shape = input(ShapeAspect.class);
    public final AspectChamber<FormAspect> form = input(FormAspect.class);
    private final LazyOptional<? extends IAspectHandler<ShapeAspect>> lShape = LazyOptional.of(() -> shape);
    private final LazyOptional<? extends IAspectHandler<FormAspect>> lForm = LazyOptional.of(() -> form);

    /**
     * Changes here only mark the block dirty, not the input, because output slots do not affect
     * whether a run can start.
     */
    public final ItemStackHandler out = new ItemStackHandler(2) {
        @Override
        protected void onContentsChanged(int slot) {
            m_6596_();
        }
    };

    // ~~~~ Saving / Processing ~~~~

    @Override
    protected void saveLabData(CompoundTag compound) {
        // Save and load must build each key with the same arguments, or saved data is not found on
        // load. Empty containers are not written at all.
        String tk = tk(this.in,false);
        if (!InvUtil.isEmpty(this.in)) compound.m_128365_(tk,this.in.serializeNBT());
        tk = tk(this.alk,false);
        if (!this.alk.isEmpty()) compound.m_128365_(tk,this.alk.writeToNBT(new CompoundTag()));
        // The shape and form chambers share a type of key, so the trailing 0 or 1 keeps their keys
        // apart.
        tk = tk(this.shape,false,0); // index is needed here because there are 2 input chambers
        if (!this.shape.isEmpty()) compound.m_128365_(tk,this.shape.serializeNBT());
        tk = tk(this.form,false,1); // index is needed here because there are 2 input chambers
        if (!this.form.isEmpty()) compound.m_128365_(tk,this.form.serializeNBT());
        tk = tk(this.out,true);
        if (!InvUtil.isEmpty(this.out)) compound.m_128365_(tk,this.out.serializeNBT());
    }

    @Override
    protected void loadLabData(CompoundTag compound) {
        // A key is read only when it holds a compound tag (NBT type 10). Missing keys leave the
        // field as it was when constructed.
        String tk = tk(this.in,false);
        if (compound.m_128425_(tk,10)) this.in.deserializeNBT(compound.m_128469_(tk));
        tk = tk(this.alk,false);
        if (compound.m_128425_(tk,10)) this.alk.readFromNBT(compound.m_128469_(tk));
        tk = tk(this.shape,false,0); // index is needed here because there are 2 input chambers
        if (compound.m_128425_(tk,10)) this.shape.deserializeNBT(compound.m_128469_(tk));
        tk = tk(this.form,false,1); // index is needed here because there are 2 input chambers
        if (compound.m_128425_(tk,10)) this.form.deserializeNBT(compound.m_128469_(tk));
        tk = tk(this.out,true);
        if (compound.m_128425_(tk,10)) this.out.deserializeNBT(compound.m_128469_(tk));
    }

    /**
     * Offers at most one item from the first slot that yields one, and only from the front. The
     * extract is simulated, so nothing is removed until onPushedItem is called.
     */
    @Override
    @Nullable
    public ItemStack getPushItem(WorldUtil.Side side) {
        // check out inv to see if we have anything to push
        if (side == WorldUtil.Side.FRONT) {
            for (int i = 0; i < this.out.getSlots(); ++i) {
                ItemStack stack = this.out.extractItem(i, 1, true);
                if (!stack.m_41619_()) return stack;
            }
        }
        return null;
    }

    @Override
    @Nullable public FluidStack getPushFluid(WorldUtil.Side side) {return null;}

    @Nullable
    @Override
    public <A extends IAspect<A>> Essentia<A> getPushEssentia(WorldUtil.Side side) {return null;}

    /**
     * Removes the pushed count from the first output slot holding an equal stack, ignoring count;
     * empty or zero-count pushes do nothing.
     */
    @Override
    public void onPushedItem(ItemStack pushed, WorldUtil.Side side) {
        int count = pushed.m_41613_();
        if (count > 0) {
            for (int i = 0; i < this.out.getSlots(); ++i) {
                ItemStack stack = this.out.getStackInSlot(i);
                if (NBTUtil.stacksSameIgnoreCount(stack, pushed, false)) {
                    this.out.extractItem(i, count, false);
                    return;
                }
            }
        }
    }

    @Override public void onPushedFluid(FluidStack pushed, WorldUtil.Side side) {}

    @Override public <A extends IAspect<A>> void onPushedEssentia(Essentia<A> pushed, WorldUtil.Side side) {}

    /**
     * A run needs a stack in slot 0, at least one unit in each chamber and 250 or more alkahest.
     * The chamber extracts follow the execute flag, so a simulated check consumes nothing. The
     * hash is only set when simulating; on execute it stays 0.
     */
    @Override
    public LabTE.ProcessResult process(boolean execute) {
        // result
        boolean success = false;
        int hash = 0;
        ItemStack one = this.in.getStackInSlot(0);
        if (!one.m_41619_() && !this.shape.isEmpty() && !this.form.isEmpty() && this.alk.getFluidAmount()>=250) {
            AspectFlaskItem aspectFlask = ((FlaskItem)one.m_41720_()).getAspectFlask();
            assert aspectFlask!=null : "null AspectFlaskItem for FlaskItem "+ForgeRegistries.ITEMS.getKey(one.m_41720_());
            assert this.f_58857_!=null : "Why is the level null? rude";
            // The level time is stored in the filled flask as its fill time.
            long now = this.f_58857_.m_46467_();
            if (aspectFlask instanceof AetherAspectFlaskItem aetherFlask) {
                // aether flasks need a second flask in the other input slot
                ItemStack two = this.in.getStackInSlot(1);
                if (!two.m_41619_()) {
                    var processed = this.processAether(execute, one, two, aetherFlask, now);
                    if (processed!=null) {
                        success = true;
                        hash = processed;
                    }
                }
            } else {
                // normal flask solution reaction
                // need to first check if our output is not full - cheaper than trying to create output stack
                for (int i = 0; i < this.out.getSlots(); ++i) {
                    if (this.out.getStackInSlot(i).m_41619_()) {
                        success = true; // we done
                        // create the output stack and store essentia
                        ItemStack output = new ItemStack(aspectFlask);
                        ShapeAspect shapeAspect = this.shape.extract(1, execute ? IChamber.AspectAction.EXECUTE : IChamber.AspectAction.SIMULATE).getAspect();
                        FormAspect formAspect = this.form.extract(1, execute ? IChamber.AspectAction.EXECUTE : IChamber.AspectAction.SIMULATE).getAspect();
                        aspectFlask.fill(output,shapeAspect,formAspect,now);
                        // Commit order: place the output, then take one input flask and drain 250
                        // alkahest. The break skips the hash, which is therefore 0 after an
                        // execute.
                        if (execute) {
                            this.out.insertItem(i,output,false);
                            this.in.extractItem(0,1,false);
                            this.alk.drain(250,IFluidHandler.FluidAction.EXECUTE);
                            break;
                        }
                        hash = (output.toString()+output.m_41783_()).hashCode();
                        break;
                    }
                }
            }
        }
        return res(success,hash);
    }

    /**
     * Returns null when the run cannot happen, otherwise the hash (0 on execute). Both flasks are
     * filled at once, so both output slots must be empty. The cast of the second flask relies on
     * slot 1 taking only aether flasks.
     */
    private @Nullable Integer processAether(boolean execute, ItemStack one, ItemStack two, AetherAspectFlaskItem aetherFlask, long time) {
        // both outputs are needed, so every output slot must be empty
        for (int i = 0; i < this.out.getSlots(); ++i) if (!this.out.getStackInSlot(i).m_41619_()) return null;
        AetherAspectFlaskItem otherAetherFlask = (AetherAspectFlaskItem) ((FlaskItem)two.m_41720_()).getAspectFlask();
        assert otherAetherFlask!=null : "null AspectFlaskItem for FlaskItem "+ForgeRegistries.ITEMS.getKey(two.m_41720_());
        ItemStack output1 = new ItemStack(aetherFlask);
        ItemStack output2 = new ItemStack(otherAetherFlask);
        // create the output stacks and store essentia
        ShapeAspect shapeAspect = this.shape.extract(1, execute ? IChamber.AspectAction.EXECUTE : IChamber.AspectAction.SIMULATE).getAspect();
        FormAspect formAspect = this.form.extract(1, execute ? IChamber.AspectAction.EXECUTE : IChamber.AspectAction.SIMULATE).getAspect();
        // The flask from slot 0 receives only the shape and the one from slot 1 only the form.
        // Each goes into the output slot with its own index.
        aetherFlask.fill(output1,shapeAspect,null,time);
        otherAetherFlask.fill(output2,null,formAspect,time);
        int hash = 0;
        if (execute) {
            this.out.insertItem(0,output1,false);
            this.out.insertItem(1,output2,false);
            this.in.extractItem(0,1,false);
            this.in.extractItem(1,1,false);
            this.alk.drain(250,IFluidHandler.FluidAction.EXECUTE);
        } else hash = (output1.toString()+output1.m_41783_()+","+output2.toString()+output2.m_41783_()).hashCode();
        return hash; // still succeeded
    }

    // ~~~~ Capability ~~~~

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // Sideless queries go to the parent. Faces not listed below fall back to the parent too,
        // so the output inventory is never offered here.
        if (side == null) return super.getCapability(cap, null);
        return switch (conv(side)) {
            case TOP -> ForgeCapabilities.FLUID_HANDLER.orEmpty(cap,this.lAlk);
            case BACK -> ForgeCapabilities.ITEM_HANDLER.orEmpty(cap,this.lIn);
            case LEFT -> Capabilities.FORM_HANDLER.orEmpty(cap,this.lForm);
            case RIGHT -> Capabilities.SHAPE_HANDLER.orEmpty(cap,this.lShape);
            default -> super.getCapability(cap, side);
        };
    }

    @Override
    public void invalidateCaps() {
        // Each LazyOptional created here is invalidated, so cached handlers held by neighbours
        // stop working once the block entity's capabilities are dropped.
        super.invalidateCaps();
        this.lIn.invalidate();
        this.lAlk.invalidate();
        this.lShape.invalidate();
        this.lForm.invalidate();
    }

    // ~~~~ Screen ~~~~

    @Override
    @Nullable
    public AbstractContainerMenu openContainer(int id, Inventory plrInv, Player player) {
        return new SolutionContainer(id, player, m_58899_());
    }

    @Override
    public Component getContainerName() {
        return Component.m_237113_("Automixer: Solution");
    }

    /**
     * Single-element lists, because this machine has exactly one chamber of each kind.
     */
    @Override
    public List<AspectChamber<ShapeAspect>> shapeInputs() {
        return List.of(shape);
    }

    @Override
    public List<AspectChamber<FormAspect>> formInputs() {
        return List.of(form);
    }
}
