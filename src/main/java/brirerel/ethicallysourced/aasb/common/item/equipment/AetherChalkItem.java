/*
 * Places a three-by-three transmutation circle of a kind the player picks. The choice is kept as a
 * byte in the stack's NBT under "ChosenCircle", holding the ordinal of a ChalkOptions3x constant.
 * Sneak-using the item in air moves the choice to the next option, and the selectCircle overloads
 * set it from a circle, a block or an option. When the inherited use-on handler calls
 * drawCircleAt, canDrawCircleAt first checks all nine cells. Only if every cell passes are the
 * nine blocks written, each marked with its own section of the grid.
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

public class AetherChalkItem extends ChalkItem
{
    public AetherChalkItem(Item.Properties props)
    {
        super(props);
    }

    public ChalkOptions3x getSelected(ItemStack stack)
    {
        // Passes 0 as the fallback, which selects BASIC. A stored byte outside 0 to 2 makes the
        // values() lookup throw.
        return ChalkOptions3x.values()[NBTUtil.getByte(stack, "ChosenCircle", 0)];
    }

    public void selectCircle(ItemStack stack, Circle choice)
    {
        // Only the one-wide basic, shape and form circles map to an option (see from). Any other
        // circle leaves the stored choice unchanged.
        ChalkOptions3x.from(choice).ifPresent(opt -> selectCircle(stack, opt));
    }

    public void selectCircle(ItemStack stack, Block choice)
    {
        // Works like the circle overload, but matches against the one-wide transmutation blocks.
        ChalkOptions3x.from(choice).ifPresent(opt -> selectCircle(stack, opt));
    }


    public void selectCircle(ItemStack stack, ChalkOptions3x choice)
    {
        // The ordinal is what gets saved, so reordering the enum constants changes what existing
        // stacks select.
        NBTUtil.setByte(stack, "ChosenCircle", choice.ordinal());
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand)
    {
        ItemStack stack = player.m_21120_(hand);

        if (player.m_6144_())
        {
            // The choice wraps with modulo: from FORM (ordinal 2), (2 + 1) % 3 = 0 goes back to
            // BASIC. The new name is shown to the player before it is stored.
            ChalkOptions3x next = ChalkOptions3x.values()[(getSelected(stack).ordinal() + 1) % ChalkOptions3x.values().length];
            player.m_5661_(Component.m_237113_(next.name()), true);
            selectCircle(stack, next);
            return InteractionResultHolder.m_19092_(stack, level.f_46443_);
        }

        // A use without sneaking passes and leaves the stack as it is.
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
        if(this.canDrawCircleAt(stack,pos,level,dir))
        {
            int idx = 0;
            // The nine cells map to the centre of a five-by-five section layout read row by row,
            // with index = (i + 2) * 5 + (j + 2). So i = -1, j = -1 gives 6, and i = 1, j = 1
            // gives 18.
            int[] indexes = new int[]{6, 7, 8, 11, 12, 13, 16, 17, 18};

            // Every cell shares the chosen block with its facing set to dir, and only the section
            // property differs between cells.
            BlockState baseState = getSelected(stack).block.m_49966_().m_61124_(TransmutationBlock.f_52588_, dir);

            for (int i = -1; i < 2; i++)
                for (int j = -1; j < 2; j++)
                {
                    // i walks the rows and j the columns, and each face turns them into world
                    // offsets. For NORTH, i = -1, j = -1 lands at offset (1, 1, 0). Every face
                    // covers the same nine positions that canDrawCircleAt checked.
                    BlockPos placePos = switch (dir)
                    {
                        case UP -> pos.m_7918_(j, 0, i);
                        case DOWN -> pos.m_7918_(j, 0, -i);
                        case NORTH -> pos.m_7918_(-j, -i, 0);
                        case SOUTH -> pos.m_7918_(j, -i, 0);
                        case EAST -> pos.m_7918_(0, -i, -j);
                        case WEST -> pos.m_7918_(0, -i, j);
                    };

                    BlockState toPlace = baseState.m_61124_(TransmutationBlock.SECTION_3X,
                            TransmutationBlock.CircleSection.values()[indexes[idx]]);
                    level.m_46597_(placePos, toPlace);

                    idx++;
                }
            return true;
        }
        return false;
    }

    @Override
    public boolean canDrawCircleAt(ItemStack stack, BlockPos pos, Level level, Direction dir)
    {
        // The placement rule comes from getCircle, not from the stored option, so an override of
        // getCircle changes this test.
        Circle circle = this.getCircle();
        for(int i = -1; i < 2; i++)
            for(int j = -1; j < 2; j++)
            {
                // Cells lie in the plane across the face's axis, centred on pos.
                BlockPos curPos = switch (dir.m_122434_())
                {
                    case X -> pos.m_7918_(0, i, j);
                    case Y -> pos.m_7918_(i, 0, j);
                    case Z -> pos.m_7918_(i, j, 0);
                };

                BlockState inState = level.m_8055_(curPos);
                // onState is the block one step opposite dir from the cell, which is the surface
                // the chalk is drawn on.
                BlockState onState = level.m_8055_(curPos.m_121945_(dir.m_122424_()));

                // One cell that is not air, or whose surface the circle rejects, fails the whole
                // grid before anything is placed.
                if(!circle.canExistOn(onState) || !inState.m_60795_()) return false;
            }
        return true;
    }

    @Override
    public Circle getCircle()
    {
        return AlchInit.CIRC_3_BASIC.get();
    }

    public enum ChalkOptions3x
    {
        /**
         * Each option pairs a circle with the block that draws it. Both are taken from their
         * registry entries while the enum initialises, so those entries must already be registered
         * the first time the enum is used.
         */
        BASIC(AlchInit.CIRC_3_BASIC, BlockInit.BLOCK_TRANSTAB_3_BASIC),
        SHAPE(AlchInit.CIRC_3_SHAPE, BlockInit.BLOCK_TRANSTAB_3_SHAPE),
        FORM(AlchInit.CIRC_3_FORM, BlockInit.BLOCK_TRANSTAB_3_FORM);


        private final Circle circle;
        private final Block block;

        ChalkOptions3x(RegistryObject<Circle> circle, RegistryObject<Block> block)
        {
            this(circle.get(), block.get());
        }

        ChalkOptions3x(Circle circle, Block block)
        {
            this.circle = circle;
            this.block = block;
        }

        public static Optional<ChalkOptions3x> from(Circle circle)
        {
            // Matches by identity against the one-wide circles and returns the option of the same
            // kind. The three-wide circles themselves return empty.
            if(circle == AlchInit.CIRC_1_BASIC.get()) return Optional.of(BASIC);
            if(circle == AlchInit.CIRC_1_SHAPE.get()) return Optional.of(SHAPE);
            if(circle == AlchInit.CIRC_1_FORM.get()) return Optional.of(FORM);
            return Optional.empty();
        }

        public static Optional<ChalkOptions3x> from(Block block)
        {
            if(block == BlockInit.BLOCK_TRANSTAB_1_BASIC.get()) return Optional.of(BASIC);
            if(block == BlockInit.BLOCK_TRANSTAB_1_SHAPE.get()) return Optional.of(SHAPE);
            if(block == BlockInit.BLOCK_TRANSTAB_1_FORM.get()) return Optional.of(FORM);
            return Optional.empty();
        }
    }
}
