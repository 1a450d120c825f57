/*
 * Turns astral projection off when the connection handles a disconnection. toggle is called only
 * when isEnabled reports true, so a disconnect while projection is off leaves it unchanged.
 */
package brirerel.ethicallysourced.aasb.mixin;

import net.minecraft.network.Connection;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import brirerel.ethicallysourced.aasb.util.ClientUtil;

@Mixin(Connection.class)
public class ConnectionClientMixin {
    @SuppressWarnings("UnresolvedMixinReference")
    @Inject(method = "handleDisconnection", at = @At("HEAD"))
    private void onHandleDisconnection(CallbackInfo ci) {
        if (ClientUtil.AstralProjection.isEnabled()) {
            ClientUtil.AstralProjection.toggle();
        }
    }
}
