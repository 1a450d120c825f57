/*
 * Turns astral projection off at the start of client respawn handling. toggle is called only when
 * isEnabled reports true, so a respawn while projection is off leaves it as it is.
 */
package brirerel.ethicallysourced.aasb.mixin;

import net.minecraft.client.multiplayer.ClientPacketListener;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import brirerel.ethicallysourced.aasb.util.ClientUtil;

@Mixin(ClientPacketListener.class)
public class ClientPacketListenerClientMixin {
    @SuppressWarnings("UnresolvedMixinReference")
    @Inject(method = "handleRespawn", at = @At("HEAD"))
    private void onPlayerRespawn(CallbackInfo ci) {
        if (ClientUtil.AstralProjection.isEnabled()) {
            ClientUtil.AstralProjection.toggle();
        }
    }
}
