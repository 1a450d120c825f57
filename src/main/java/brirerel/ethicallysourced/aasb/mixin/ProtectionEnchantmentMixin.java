/*
 * Runs after vanilla computes the protection value. For a Type.FIRE enchantment hit by a source
 * for which m_269533_ with DmgTP.IS_STRONG_FIRE is true, the result is replaced with twice the
 * enchantment level.
 */
package brirerel.ethicallysourced.aasb.mixin;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.enchantment.ProtectionEnchantment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import brirerel.ethicallysourced.aasb.data.tags.DmgTP;

@Mixin(ProtectionEnchantment.class)
public abstract class ProtectionEnchantmentMixin {

    @Shadow
    @Final
    public ProtectionEnchantment.@Nullable Type f_45124_;

    @Inject(method = "getDamageProtection", at = @At("RETURN"), cancellable = true)
    protected void onGetDamageProtection(int enchLevel, @NotNull DamageSource dmgSrc, CallbackInfoReturnable<Integer> cir) {
        // The vanilla value is replaced, not added to; level 3 yields 6 whatever vanilla returned,
        // and any other type or source keeps the vanilla value.
        if (f_45124_ == ProtectionEnchantment.Type.FIRE && dmgSrc.m_269533_(DmgTP.IS_STRONG_FIRE))
            cir.setReturnValue(enchLevel * 2);
    }
}
