/*
 * Adapts the vanilla camera to the astral projection free camera. On each setup, when the focus
 * moves between two different entities and either one is a FreeCamera, f_90562_ and f_90563_ are
 * both set from the new entity's m_20192_(). While projection is enabled, the fluid query is
 * answered with no fog type before vanilla runs.
 */
package brirerel.ethicallysourced.aasb.mixin;

import net.minecraft.client.Camera;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.material.FogType;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import brirerel.ethicallysourced.aasb.util.ClientUtil;

@Mixin(Camera.class)
public abstract class CameraClientMixin {

    @Shadow private @Nullable Entity f_90551_;
    @Shadow private float f_90563_;
    @Shadow private float f_90562_;

    @SuppressWarnings("UnresolvedMixinReference")
    @Inject(method = "setup", at = @At("HEAD"))
    public void onSetup(BlockGetter area, @Nullable Entity newFocusedEntity, boolean thirdPerson, boolean inverseView, float tickDelta, CallbackInfo ci) {
        // Runs at HEAD, so f_90551_ still holds the previous focus; nothing happens on the first
        // focus, on a null focus or when the focus is unchanged.
        if (newFocusedEntity == null || f_90551_ == null || newFocusedEntity.equals(f_90551_)) {
            return;
        }

        if (newFocusedEntity instanceof ClientUtil.AstralProjection.FreeCamera || f_90551_ instanceof ClientUtil.AstralProjection.FreeCamera) {
            f_90562_ = newFocusedEntity.m_20192_();
            f_90563_ = f_90562_;
        }
    }

    @SuppressWarnings("UnresolvedMixinReference")
    @Inject(method = "getFluidInCamera", at = @At("HEAD"), cancellable = true)
    public void onGetSubmersionType(CallbackInfoReturnable<FogType> cir) {
        if (ClientUtil.AstralProjection.isEnabled()) {
            // Because the hook is cancellable and runs at HEAD, vanilla's fluid check is skipped
            // entirely while projection is on.
            cir.setReturnValue(FogType.NONE);
        }
    }
}
