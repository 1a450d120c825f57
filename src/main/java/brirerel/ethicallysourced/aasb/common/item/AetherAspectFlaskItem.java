/*
 * An aspect flask that holds a single aspect, either a shape or a form, and passes
 * Integer.MAX_VALUE and false to the AspectFlaskItem constructor. fill writes the aspect's
 * serialized string into a new compound under TK_ASPECTS and then calls refreshExpiry. hasStored
 * counts the flask as filled only when exactly one of the two aspects is present.
 */
package brirerel.ethicallysourced.aasb.common.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

import brirerel.ethicallysourced.aasb.api.alchemy.aspect.FormAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect;
import brirerel.ethicallysourced.aasb.util.NBTUtil;

public class AetherAspectFlaskItem extends AspectFlaskItem {
    public AetherAspectFlaskItem(Item.Properties props) {
        super(Integer.MAX_VALUE, false, props);
    }

    @Override
    public boolean fill(ItemStack stack, @Nullable ShapeAspect shape, @Nullable FormAspect form, long now) {
        // Exactly one of shape and form must be given, and the flask must be neither bad at time
        // now nor already filled.
        if (shape == null && form == null || shape != null && form != null || isBad(stack, now) || hasStored(stack))
            return false;

        CompoundTag alchTag = new CompoundTag();

        if (shape != null) {
            alchTag.m_128359_(TK_SHAPE, shape.serializeString());
        }
        else {
            alchTag.m_128359_(TK_FORM, form.serializeString());
        }

        NBTUtil.setCompound(stack, TK_ASPECTS, alchTag);
        refreshExpiry(stack, now);
        return true;
    }

    @Override
    public boolean hasStored(ItemStack stack) {
        boolean shape = hasStoredShape(stack);
        boolean form = hasStoredForm(stack);

        return (shape || form) && !(shape && form);
    }
}
