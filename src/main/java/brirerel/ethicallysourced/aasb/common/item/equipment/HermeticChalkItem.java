/*
 * Draws a fixed three-by-three minium circle and reuses the validity check from AetherChalkItem.
 * The placement grid and section indexing match that class. The difference is that the block is
 * always the minium transmutation block, the tooltip always names the minium circle, and sneak-use
 * no longer cycles a choice. Because the inherited canDrawCircleAt calls getCircle, overriding
 * getCircle here makes that check use the minium circle.
 */
package brirerel.ethicallysourced.aasb.common.item.equipment;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

import brirerel.ethicallysourced.aasb.api.alchemy.circle.Circle;
import brirerel.ethicallysourced.aasb.common.block.TransmutationBlock;
import brirerel.ethicallysourced.aasb.init.AlchInit;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;

public class HermeticChalkItem extends AetherChalkItem
{
    public HermeticChalkItem(Item.Properties props)
    {
        super(props);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand)
    {
        // Every use in air passes, so this method never changes the stored selection byte.
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    @Override
    @Nullable
    public ResourceLocation getSelectedCircle(ItemStack stack)
    {
        // The stack is ignored, so any stored choice has no effect on the tooltip.
        return AlchInit.CIRC_3_MINIUM.getId();
    }

    @Override
    public boolean drawCircleAt(ItemStack stack, BlockPos pos, Level level, Direction dir)
    {
        if(this.canDrawCircleAt(stack,pos,level,dir))
        {
            int idx = 0;
            // These are the centre nine of the five-by-five section layout, (i + 2) * 5 + (j + 2)
            // for i and j from -1 to 1.
            int[] indexes = new int[]{6, 7, 8, 11, 12, 13, 16, 17, 18};

            // Unlike the parent, this does not read the stored option: every cell uses the minium
            // block facing dir.
            BlockState baseState = BlockInit.BLOCK_TRANSTAB_3_MINIUM.get().m_49966_().m_61124_(TransmutationBlock.f_52588_, dir);

            for (int i = -1; i < 2; i++)
                for (int j = -1; j < 2; j++)
                {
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
    public Circle getCircle()
    {
        // This also drives the inherited canDrawCircleAt, which tests each surface block against
        // this circle.
        return AlchInit.CIRC_3_MINIUM.get();
    }
}
