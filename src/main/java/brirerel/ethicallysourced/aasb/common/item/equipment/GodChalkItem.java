/*
 * Turns a five-by-five patch of prepared base blocks into the great transmutation circle. Unlike
 * the base chalk, it works on the clicked block itself rather than the space in front of it, and
 * it consumes nothing. canDrawCircleAt needs all 25 cells, centred on the clicked block, to be
 * accepted by the great circle, to carry the GREAT_CIRCLE_BASE tag, and to face the clicked face.
 * drawCircleAt then replaces those cells with the great circle block, each set to its own section.
 */
package brirerel.ethicallysourced.aasb.common.item.equipment;

import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.jetbrains.annotations.Nullable;

import brirerel.ethicallysourced.aasb.api.alchemy.circle.Circle;
import brirerel.ethicallysourced.aasb.common.block.TransmutationBlock;
import brirerel.ethicallysourced.aasb.data.tags.BlockTP;
import brirerel.ethicallysourced.aasb.init.AlchInit;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;

public class GodChalkItem extends ChalkItem
{

    public GodChalkItem(Item.Properties props)
    {
        super(props);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext ctx)
    {
        // The clicked position is passed unchanged because the base blocks themselves get
        // replaced. The stack is not shrunk on success.
        if(drawCircleAt(ctx.m_43722_(), ctx.m_8083_(), ctx.m_43725_(), ctx.m_43719_()))
            return InteractionResult.m_19078_(ctx.m_43725_().f_46443_);

        return InteractionResult.PASS;
    }

    @Override
    @Nullable
    public ResourceLocation getSelectedCircle(ItemStack stack)
    {
        // The id is fixed, so the stack holds no selection.
        return AlchInit.CIRC_5_GREAT.getId();
    }


    @Override
    public boolean drawCircleAt(ItemStack stack, BlockPos pos, Level level, Direction dir)
    {
        if(this.canDrawCircleAt(stack,pos,level,dir))
        {
            // idx runs from 0 to 24 row by row, so each of the first 25 section values is used
            // once. i = -2, j = -2 gets section 0, and i = 2, j = 2 gets section 24.
            int idx = 0;

            BlockState baseState = BlockInit.BLOCK_TRANSTAB_5_GREAT.get().m_49966_().m_61124_(TransmutationBlock.f_52588_, dir);

            for (int i = -2; i < 3; i++)
                for (int j = -2; j < 3; j++)
                {
                    // Uses the same face-to-world mapping as the three-wide chalks, with a radius
                    // of two. The positions match the set checked in canDrawCircleAt.
                    BlockPos placePos = switch (dir)
                    {
                        case UP -> pos.m_7918_(j, 0, i);
                        case DOWN -> pos.m_7918_(j, 0, -i);
                        case NORTH -> pos.m_7918_(-j, -i, 0);
                        case SOUTH -> pos.m_7918_(j, -i, 0);
                        case EAST -> pos.m_7918_(0, -i, -j);
                        case WEST -> pos.m_7918_(0, -i, j);
                    };

                    BlockState toPlace = baseState.m_61124_(TransmutationBlock.SECTION_5X, TransmutationBlock.CircleSection.values()[idx]);
                    level.m_46597_(placePos, toPlace);

                    idx++;
                }
            return true;
        }

        return false;
    }

    @Override
    public boolean canDrawCircleAt(ItemStack stack, BlockPos pos, Level level, Direction direction)
    {
        Circle circle = this.getCircle();

        // A lambda cannot assign a local variable, so the facing match is recorded in an
        // AtomicBoolean and reset after each cell.
        AtomicBoolean valid = new AtomicBoolean(false);

        for (int i = -2; i < 3; i++)
            for (int j = -2; j < 3; j++)
            {
                BlockPos curPos = switch (direction.m_122434_())
                {
                    case X -> pos.m_7918_(0, i, j);
                    case Y -> pos.m_7918_(i, 0, j);
                    case Z -> pos.m_7918_(i, j, 0);
                };

                BlockState inState = level.m_8055_(curPos);
                // The test uses the cell's own block, not a block behind it, because the base
                // blocks are what get converted.
                if(!circle.canExistOn(inState) || !inState.m_204336_(BlockTP.GREAT_CIRCLE_BASE)) return false;

                // A block without the facing property gives an empty Optional, which leaves valid
                // false and fails the cell.
                Optional<Direction> facing = inState.m_61145_(BlockStateProperties.f_61372_);

                facing.ifPresent(dir -> {if (dir == direction) valid.set(true);});

                // One cell facing another way is enough to reject the whole patch.
                if(!valid.get()) return false;

                valid.set(false);
            }

        return true;
    }

    @Override
    public Circle getCircle()
    {
        return AlchInit.CIRC_5_GREAT.get();
    }
}
