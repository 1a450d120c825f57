/*
 * Lets a hopper push items into an IPerfPipe block at the second return point of ejectItems. The
 * block in front of the hopper is cast to IPerfPipe, and each non-empty slot is tried in order.
 * The first slot whose offered stack the pipe fully takes loses one item, and the hook returns
 * true. If the pipe takes nothing, the vanilla return value stands.
 */
package brirerel.ethicallysourced.aasb.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import brirerel.ethicallysourced.aasb.api.misc.IPerfPipe;

@Mixin(HopperBlockEntity.class)
public abstract class HopperBlockEntityMixin {

    @Inject(method = "ejectItems", at = @At(value = "RETURN", ordinal = 1), cancellable = true, remap = false)
    private static void onEjectItemsNoContainer(Level level, BlockPos hopperPos, BlockState hopperState, HopperBlockEntity hopper, CallbackInfoReturnable<Boolean> cir) {
        Direction hopperDir = hopperState.m_61143_(HopperBlock.f_54021_);
        BlockPos otherPos = hopperPos.m_121945_(hopperDir);
        BlockState otherState = level.m_8055_(otherPos);

        IPerfPipe<ItemStack> pipe;
        try {
            // Blocks that are not an IPerfPipe fail this cast, and pipes that carry no items fail
            // the call below; either way the hopper then reports that nothing moved.
            pipe = (IPerfPipe<ItemStack>) otherState.m_60734_();

            for (int i = 0; i < hopper.m_6643_(); i++) {
                if (!hopper.m_8020_(i).m_41619_()) {
                    ItemStack toInsert = hopper.m_8020_(i).m_255036_(1);
                    // The pipe receives the m_255036_(1) stack, the hopperDir.m_122424_() side and
                    // the true flag; only a remainder of exactly 0 counts as taken.
                    int remain = pipe.acceptFrom(toInsert, hopperDir.m_122424_(), level, otherPos, true);
                    if (remain == 0) {
                        hopper.m_7407_(i, 1);
                        // Stops at the first accepted slot, so at most one item leaves per call;
                        // for example, with slots empty, 5 and 3, only the middle slot is touched
                        // via m_7407_(i, 1).
                        cir.setReturnValue(true);
                        return;
                    }
                }
            }
        } catch (ClassCastException e) {
            cir.setReturnValue(false);
            return;
        }
    }
}
