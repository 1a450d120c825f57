/*
 * Base for chalk items that draw transmutation circles when used on a block. The use-on handler
 * asks the subclass's drawCircleAt to draw at the position next to the clicked face, and uses up
 * one chalk only when drawing succeeds. The default canDrawCircleAt and the tooltip both rely on
 * the abstract getCircle and getSelectedCircle.
 */
package brirerel.ethicallysourced.aasb.common.item.equipment;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

import brirerel.ethicallysourced.aasb.api.alchemy.circle.Circle;

public abstract class ChalkItem extends Item
{

    public ChalkItem(Item.Properties props)
    {
        super(props);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext ctx)
    {
        // pos is the clicked block moved one step toward the clicked face, and dir is that face,
        // so the circle goes on the face that was clicked.
        if(drawCircleAt(ctx.m_43722_(), ctx.m_8083_().m_121945_(ctx.m_43719_()), ctx.m_43725_(), ctx.m_43719_()))
        {
            // One chalk is consumed for each successful drawing. A failed drawing passes and keeps
            // the stack.
            ctx.m_43722_().m_41774_(1);
            return InteractionResult.m_19078_(ctx.m_43725_().f_46443_);
        }
        return InteractionResult.PASS;
    }

    public boolean canDrawCircleAt(ItemStack stack, BlockPos pos, Level level, Direction dir )
    {
        // Stepping from pos opposite dir lands back on the clicked block, which is the surface the
        // circle must be allowed on.
        BlockState onState = level.m_8055_(pos.m_121945_(dir.m_122424_()));
        Circle circle = this.getCircle();
        // Both must hold: the circle accepts the surface, and the target position is empty.
        return (circle.canExistOn(onState)) ? level.m_46859_(pos) : false;
    }

    @Nullable
    public abstract ResourceLocation getSelectedCircle(ItemStack stack);

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tips, TooltipFlag flags)
    {
        super.m_7373_(stack, level, tips, flags);
        @Nullable ResourceLocation circleRL = getSelectedCircle(stack);
        // A subclass returning null adds no tooltip line. Otherwise only the path of the id is
        // shown.
        if (circleRL != null)
            tips.add(Component.m_237113_(circleRL.m_135815_()));
    }

    public abstract boolean drawCircleAt(ItemStack stack, BlockPos pos, Level level, Direction dir );

    public abstract Circle getCircle();
}
