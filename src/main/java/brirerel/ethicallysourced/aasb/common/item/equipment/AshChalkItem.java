/*
 * Places a single transmutation block of a kind the player picks, in front of the clicked face.
 * The choice is the ordinal of a ChalkOptions1x constant, stored as a byte under "ChosenCircle" in
 * the stack's NBT. Sneak-using in air steps it forward, and the selectCircle overloads set it
 * directly. Placement is guarded by ChalkItem's canDrawCircleAt, which tests the backing block
 * against getCircle and requires the target to be empty.
 */
package brirerel.ethicallysourced.aasb.common.item.equipment;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.RegistryObject;

import org.jetbrains.annotations.Nullable;

import brirerel.ethicallysourced.aasb.api.alchemy.circle.Circle;
import brirerel.ethicallysourced.aasb.common.block.TransmutationBlock;
import brirerel.ethicallysourced.aasb.init.AlchInit;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;
import brirerel.ethicallysourced.aasb.util.NBTUtil;

public class AshChalkItem extends ChalkItem
{
    public AshChalkItem(Item.Properties props)
    {
        super(props);
    }

    public ChalkOptions1x getSelected(ItemStack stack)
    {
        // With the fallback 0 a stack with no saved choice reads as BASIC. A byte outside the
        // three ordinals makes the values() lookup throw.
        return ChalkOptions1x.values()[NBTUtil.getByte(stack, "ChosenCircle", 0)];
    }

    public void selectCircle(ItemStack stack, Circle choice)
    {
        // A circle that is not one of the three one-wide circles is ignored, and the current
        // choice is kept.
        ChalkOptions1x.from(choice).ifPresent(opt -> selectCircle(stack, opt));
    }

    public void selectCircle(ItemStack stack, Block choice)
    {
        // Blocks other than the three one-wide transmutation blocks leave the stored choice as it
        // was.
        ChalkOptions1x.from(choice).ifPresent(opt -> selectCircle(stack, opt));
    }


    public void selectCircle(ItemStack stack, ChalkOptions1x choice)
    {
        // The choice is stored as its ordinal, so the order of the enum constants is part of the
        // saved data.
        NBTUtil.setByte(stack, "ChosenCircle", choice.ordinal());
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand)
    {
        ItemStack stack = player.m_21120_(hand);

        if (player.m_6144_())
        {
            // Steps forward and wraps: SHAPE (1) goes to FORM (2), and FORM (2) goes to BASIC (0).
            ChalkOptions1x next = ChalkOptions1x.values()[(getSelected(stack).ordinal() + 1) % ChalkOptions1x.values().length];
            player.m_5661_(Component.m_237113_(next.name()), true);
            selectCircle(stack, next);
            return InteractionResultHolder.m_19092_(stack, level.f_46443_);
        }

        // A plain use without sneaking passes.
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    @Override
    @Nullable
    public ResourceLocation getSelectedCircle(ItemStack stack)
    {
        return getSelected(stack).circle.name;
    }

    @Override
    public boolean drawCircleAt(ItemStack stack, BlockPos pos, Level level, Direction dir)
    {
        if(this.canDrawCircleAt(stack, pos, level, dir))
        {
            Block block = getSelected(stack).block;
            // The block's facing is set to dir, the face that was clicked.
            BlockState toPlace = block.m_49966_().m_61124_(TransmutationBlock.f_52588_, dir);
            // Only pos is written and no neighbours are touched, unlike the three- and five-wide
            // chalks.
            level.m_46597_(pos, toPlace);
            return true;
        }
        return false;
    }

    @Override
    public Circle getCircle()
    {
        // The inherited canDrawCircleAt tests surfaces with this circle's canExistOn, whichever
        // option is selected.
        return AlchInit.CIRC_1_SHAPE.get();
    }

    public enum ChalkOptions1x
    {
        /**
         * Each constant reads its registry objects during enum initialisation, so registration
         * must be done before the enum is first used.
         */
        BASIC(AlchInit.CIRC_1_BASIC, BlockInit.BLOCK_TRANSTAB_1_BASIC),
        SHAPE(AlchInit.CIRC_1_SHAPE, BlockInit.BLOCK_TRANSTAB_1_SHAPE),
        FORM(AlchInit.CIRC_1_FORM, BlockInit.BLOCK_TRANSTAB_1_FORM);


        private final Circle circle;
        private final Block block;

        ChalkOptions1x(RegistryObject<Circle> circle, RegistryObject<Block> block)
        {
            this(circle.get(), block.get());
        }

        ChalkOptions1x(Circle circle, Block block)
        {
            this.circle = circle;
            this.block = block;
        }

        public static Optional<ChalkOptions1x> from(Circle circle)
        {
            // Compares by identity with the registered instances. Any other circle, including
            // null, returns empty.
            if(circle == AlchInit.CIRC_1_BASIC.get()) return Optional.of(BASIC);
            if(circle == AlchInit.CIRC_1_SHAPE.get()) return Optional.of(SHAPE);
            if(circle == AlchInit.CIRC_1_FORM.get()) return Optional.of(FORM);
            return Optional.empty();
        }

        public static Optional<ChalkOptions1x> from(Block block)
        {
            if(block == BlockInit.BLOCK_TRANSTAB_1_BASIC.get()) return Optional.of(BASIC);
            if(block == BlockInit.BLOCK_TRANSTAB_1_SHAPE.get()) return Optional.of(SHAPE);
            if(block == BlockInit.BLOCK_TRANSTAB_1_FORM.get()) return Optional.of(FORM);
            return Optional.empty();
        }
    }
}
