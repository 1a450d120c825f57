/*
 * One block entity class serves four lab machines, each chosen by the shape aspect passed to the
 * constructor. The machine accepts only that aspect in its input chamber and turns each unit into
 * one unit of the aspect's getPrev. The chosen aspect fixes the block entity type, the accepted
 * input, the menu and the title. Input comes through the shape-handler capability on the front and
 * back. Output is offered on the sides whose axis is X, with the removal done in onPushedEssentia
 * once a push succeeds.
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
import net.minecraft.world.level.block.entity.BlockEntityType;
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
import brirerel.ethicallysourced.aasb.common.block.lab.IHaveChambers;
import brirerel.ethicallysourced.aasb.common.block.lab.LabTE;
import brirerel.ethicallysourced.aasb.common.gui.container.lab.ShapeChangerContainer;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;
import brirerel.ethicallysourced.aasb.util.WorldUtil;

public class ShapeChangerTE extends LabTE implements IHaveChambers {
    /**
     * The aspect this instance converts; it is fixed at construction and read by process,
     * openContainer and getContainerName.
     */
    public final ShapeAspect inputShape;
    public final AspectChamber<ShapeAspect> in;
    public final AspectChamber<ShapeAspect> out;
    private final LazyOptional<? extends IAspectHandler<ShapeAspect>> lIn;

    public ShapeChangerTE(BlockPos pos, BlockState state, ShapeAspect type) {
        // getLab is static because it runs as an argument to super, before any instance field
        // exists.
        super(getLab(type), pos, state, 200, true);

        inputShape = type;
        // The chambers depend on the constructor argument, so they are built here rather than in
        // field initializers.
        this.in = this.input(ShapeAspect.class, type::equals);
        this.lIn = LazyOptional.of(() -> in);
        this.out = this.output(ShapeAspect.class);
    }

    /**
     * Save and load use the same key call for each chamber, and an empty chamber is not written.
     */
    protected void saveLabData(CompoundTag tag)
    {
        String id = tk(in, false);
        if (!in.isEmpty()) tag.m_128365_(id, in.serializeNBT());

        id = tk(out, true);
        if (!out.isEmpty()) tag.m_128365_(id, out.serializeNBT());
    }

    protected void loadLabData(CompoundTag nbt)
    {
        String id = tk(in, false);
        if (nbt.m_128425_(id, 10)) in.deserializeNBT(nbt.m_128469_(id));

        id = tk(out, true);
        if (nbt.m_128425_(id, 10)) out.deserializeNBT(nbt.m_128469_(id));
    }

    /**
     * Maps each of the four element aspects to its registered block entity type; any other aspect
     * yields null.
     */
    private static @Nullable BlockEntityType<? extends LabTE> getLab(ShapeAspect type) {
        return switch (type) {
            case AIR -> BlockInit.TE_OXIDATION.get();
            case FIRE -> BlockInit.TE_CONGELATION.get();
            case EARTH -> BlockInit.TE_CERATION.get();
            case WATER -> BlockInit.TE_DEHYDRATION.get();
            default -> null;
        };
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
        // Only sides on the X axis receive output, and only a simulated single unit; an empty
        // simulated stack is turned into null so callers see no push.
        if (WorldUtil.Side.getAxis(s) == Direction.Axis.X) {
            var stack = out.extract(1, IChamber.AspectAction.SIMULATE);
            if (!stack.isEmpty()) return (Essentia<A>) stack;
        }
        return null;
    }

    @Override
    public void onPushedItem(ItemStack pushed, WorldUtil.Side s) {
    }

    @Override
    public void onPushedFluid(FluidStack pushed, WorldUtil.Side s) {
    }

    @Override
    public <A extends IAspect<A>> void onPushedEssentia(Essentia<A> pushed, WorldUtil.Side s) {
        // Removes the amount the neighbour actually took; a zero or negative count removes
        // nothing.
        if (pushed.getCount() > 0) this.out.extract(pushed.getCount(), IChamber.AspectAction.EXECUTE);
    }

    @Override
    public LabTE.ProcessResult process(boolean execute) {
        boolean success = false;
        int hash = 0;
        // One input unit and one free output unit are enough for a step; with execute false
        // nothing is changed.
        if (!in.isEmpty()) {
            if (out.spaceLeft() > 0) {
                success = true;
                hash = 1;
                if (execute) {
                    this.in.extract(1, IChamber.AspectAction.EXECUTE);
                    // The product is always the previous aspect of inputShape, whatever the output
                    // already holds.
                    this.out.insert(new Essentia<>(inputShape.getPrev(), 1), IChamber.AspectAction.EXECUTE);
                    // Once the last input unit is used, the hash is reset to 0. For example, with
                    // 1 unit in, an executed step succeeds, the output gains one unit and the
                    // result carries hash 0.
                    if (in.isEmpty()) {
                        hash = 0;
                    }
                }
            }
        }

        return res(success, hash);
    }

    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // Non-shape capabilities and a null side get an empty optional and are not passed to the
        // superclass.
        if (side == null || cap != Capabilities.SHAPE_HANDLER) return LazyOptional.empty();
        return switch (conv(side)) {
            // Front and back both reach the same input chamber; the output has no handler face.
            case FRONT, BACK -> lIn.cast();
            default -> LazyOptional.empty();
        };
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        lIn.invalidate();
    }

    @Override
    @Nullable
    public AbstractContainerMenu openContainer(int windowId, Inventory plrInv, Player player) {
        // The menu also gets inputShape, since the class is shared by four machines.
        return new ShapeChangerContainer(windowId, player, m_58899_(), inputShape);
    }

    public Component getContainerName() {
        // Each of the four machines gets its own title. Any other aspect falls through to the
        // fallback text.
        return Component.m_237113_(switch (inputShape) {
            case AIR -> "Phlogisticator: Oxidation";
            case FIRE -> "Icebox: Congelation";
            case EARTH -> "Heating Mantle: Ceration";
            case WATER -> "Vacuum Chamber: Dehydration";
            default -> "If yro'ue reading this, you found a bug!";
        });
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
