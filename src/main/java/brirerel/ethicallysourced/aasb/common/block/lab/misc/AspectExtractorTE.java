/*
 * Turns eaten items into one kind of aspect and stores it in a single output chamber; the kind is
 * set by the aspect class passed in. That class picks the block entity type, the waste item, the
 * container title and which of the three output lists shows the chamber. Each of these choices is
 * made by testing a sample Way, Shape or Form aspect with isInstance. Aspect enters the chamber
 * through getExtraStep, one unit per eaten item. It leaves through the push pair: getPushEssentia
 * only simulates, and onPushedEssentia then takes out the amount that actually moved.
 */
package brirerel.ethicallysourced.aasb.common.block.lab.misc;

import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import brirerel.ethicallysourced.aasb.api.alchemy.Phil;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.Essentia;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.FormAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.IAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.WayAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.chamber.AspectChamber;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.chamber.IChamber;
import brirerel.ethicallysourced.aasb.api.misc.Executor;
import brirerel.ethicallysourced.aasb.common.block.lab.IHaveChambers;
import brirerel.ethicallysourced.aasb.common.block.lab.LabTE;
import brirerel.ethicallysourced.aasb.common.block.lab.special.AshMakerTE;
import brirerel.ethicallysourced.aasb.common.gui.container.lab.AspectExtractorContainer;
import brirerel.ethicallysourced.aasb.init.AlchInit;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;
import brirerel.ethicallysourced.aasb.init.object.ItemInit;
import brirerel.ethicallysourced.aasb.util.WorldUtil;

/**
 * Extracts a Way, Shape or Form aspect into a chamber
 */
public class AspectExtractorTE<A extends IAspect<A>> extends AshMakerTE implements IHaveChambers {

    /**
     * Aspect class fixed at construction; every per-kind branch below tests a sample aspect
     * against it, trying Way, then Shape, then Form.
     */
    private final Class<A> clazz;
    public final AspectChamber<A> chamber;

    public AspectExtractorTE(BlockEntityType<? extends LabTE> type, BlockPos pWorldPosition, BlockState pBlockState, Class<A> clazz) {
        super(type, pWorldPosition, pBlockState, true, true);
        this.clazz = clazz;
        // The chamber is built by output(clazz), and saveLabData, loadLabData, the push methods
        // and the output lists all work on this one instance.
        this.chamber = output(clazz);
    }
    public AspectExtractorTE(BlockPos pWorldPosition, BlockState pBlockState, Class<A> clazz) {
        // getLabType maps the class to its registered type, or throws for an unsupported class
        // before the object exists.
        this(getLabType(clazz), pWorldPosition, pBlockState, clazz);
    }

    public Class<A> getClazz() { return clazz; }

    /**
     * Example: a Shape class fails the Way test, passes isInstance on QUINTESSENCE and gets the
     * desiccation type; a class matching none of the three throws IllegalArgumentException.
     */
    private static <A extends IAspect<A>> BlockEntityType<? extends LabTE> getLabType(Class<A> clazz) {
        if (clazz.isInstance(WayAspect.EXAMPLE_WAY))
            return BlockInit.TE_SUBLIMATION.get();
        else if (clazz.isInstance(ShapeAspect.QUINTESSENCE))
            return BlockInit.TE_DESICCATION.get();
        else if (clazz.isInstance(AlchInit.MATERIA.get()))
            return BlockInit.TE_EVAPORATION.get();
        else throw new IllegalArgumentException("Unsupported IAspect " + clazz);
    }

    @Override
    protected void saveLabData(CompoundTag save) {
        super.saveLabData(save);

        // Nothing is written for an empty chamber, so a later load finds no entry.
        String tk = tk(chamber, true);
        if (!chamber.isEmpty()) save.m_128365_(tk, chamber.serializeNBT());
    }

    @Override
    protected void loadLabData(CompoundTag save) {
        super.loadLabData(save);

        String tk = tk(chamber, true);
        // Reads the chamber only when the save holds a matching entry under the same key
        // saveLabData used; otherwise the chamber keeps whatever it already holds.
        if (save.m_128425_(tk, 10)) chamber.deserializeNBT(save.m_128469_(tk));
    }

    @Override
    public Item getWasteItem() {
        // Each aspect kind leaves its own waste item; any other class falls back to the inherited
        // waste.
        if (clazz.isInstance(WayAspect.EXAMPLE_WAY))
            return ItemInit.SPUT.get();
        else if (clazz.isInstance(ShapeAspect.QUINTESSENCE))
            return ItemInit.SALT.get();
        else if (clazz.isInstance(AlchInit.MATERIA.get()))
            return ItemInit.SOOT.get();
        else return super.getWasteItem();
    }

    @Override
    public void addWasteNBT(ItemStack og, ItemStack waste) {
        // The waste is first given a null tag, then each enchantment and level read from the eaten
        // stack is added to it through EnchantedBookItem, so only enchantments carry over.
        waste.m_41751_(null);
        for (Map.Entry<Enchantment, Integer> ench : EnchantmentHelper.m_44831_(og).entrySet())
            EnchantedBookItem.m_41153_(waste, new EnchantmentInstance(ench.getKey(), ench.getValue()));
    }

    @Override
    public @Nullable Essentia<A> getPushEssentia(WorldUtil.Side side) {
        // Essentia is offered only on the two sides whose axis is Z, and the one-unit extract here
        // is simulated, so nothing leaves until onPushedEssentia runs.
        if (WorldUtil.Side.getAxis(side) == Direction.Axis.Z) {
            Essentia<?> stack = chamber.extract(1, IChamber.AspectAction.SIMULATE);
            // An empty simulated stack means there is nothing to push, which yields null.
            if (!stack.isEmpty()) return (Essentia<A>) stack;
        }
        return null;
    }

    // Takes the pushed amount out of the chamber
    @Override
    public <A1 extends IAspect<A1>> void onPushedEssentia(Essentia<A1> pushed, WorldUtil.Side side) {
        // A zero count leaves the chamber untouched.
        if (pushed.getCount() > 0)
            chamber.extract(pushed.getCount(), IChamber.AspectAction.EXECUTE);
    }

    @Override
    public @Nullable Executor getExtraStep(ItemStack toEat, boolean execute) {
        // Items with no aspect of this class give null, meaning no extra step.
        A aspect = Phil.getAspect(toEat, clazz);
        if (aspect != null) {
            Essentia<A> stack = new Essentia<>(aspect, 1);
            // The step counts only when the simulated insert of one unit returns 0. With execute
            // false the caller gets Executor.NOTHING as a yes; with execute true the real insert
            // is deferred into the returned executor.
            if (chamber.insert(stack, IChamber.AspectAction.SIMULATE) == 0)
                return execute? () -> chamber.insert(stack, IChamber.AspectAction.EXECUTE) : Executor.NOTHING;
        }
        return null;
    }

    @Override @NotNull
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction dir) {
        if (dir != null) {
            // Front and back faces expose no capability; other faces and a null direction use the
            // inherited ones.
            switch (conv(dir)) {
                case FRONT, BACK -> { return LazyOptional.empty(); }
            }
        }
        return super.getCapability(cap, dir);
    }

    @Override
    public @Nullable AbstractContainerMenu openContainer(int id, Inventory plrInv, Player player) {
        return new AspectExtractorContainer<>(id, player, this.m_58899_(), clazz);
    }

    @Override
    public Component getContainerName() {
        if (clazz.isInstance(WayAspect.EXAMPLE_WAY))
            return Component.m_237113_("Autolens: Sublimation");
        else if (clazz.isInstance(ShapeAspect.QUINTESSENCE))
            return Component.m_237113_("Desiccator: Desiccation");
        else if (clazz.isInstance(AlchInit.MATERIA.get()))
            return Component.m_237113_("Alembic: Evaporation");
        else return super.getContainerName().m_6881_().m_130940_(ChatFormatting.DARK_RED);
    }

    @Override
    public List<AspectChamber<WayAspect>> wayOutputs() {
        // The cast relies on the isInstance test just above; each output list holds the chamber
        // only when the class matches its kind, and is empty otherwise.
        if (clazz.isInstance(WayAspect.EXAMPLE_WAY))
            return List.of((AspectChamber<WayAspect>) chamber);
        else return List.of();
    }
    @Override
    public List<AspectChamber<ShapeAspect>> shapeOutputs() {
        if (clazz.isInstance(ShapeAspect.QUINTESSENCE))
            return List.of((AspectChamber<ShapeAspect>) chamber);
        else return List.of();
    }
    @Override
    public List<AspectChamber<FormAspect>> formOutputs() {
        if (clazz.isInstance(AlchInit.MATERIA.get()))
            return List.of((AspectChamber<FormAspect>) chamber);
        else return List.of();
    }

}
