/*
 * While astral projection is enabled, Gui's camera-player lookup is cancelled at HEAD and answered
 * with the f_91074_ of ClientUtil.mc(), so vanilla's own lookup never runs. When projection is
 * off, the method behaves as in vanilla.
 */
package brirerel.ethicallysourced.aasb.mixin;

import net.minecraft.client.gui.Gui;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.NotNull;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import brirerel.ethicallysourced.aasb.util.ClientUtil;

@Mixin(Gui.class)
public class GuiClientMixin {
    @SuppressWarnings("UnresolvedMixinReference")
    @Inject(method = "getCameraPlayer", at = @At("HEAD"), cancellable = true)
    private void onGetCameraPlayer(@NotNull CallbackInfoReturnable<Player> cir) {
        if (ClientUtil.AstralProjection.isEnabled()) {
            cir.setReturnValue(ClientUtil.mc().f_91074_);
        }
    }
}
