/*
 * Defines a thrown projectile that detonates through det, which is reached from m_8119_ when
 * m_6060_ holds or from any hit in m_6532_. det plays a sound, builds a damage source and a
 * WayExplosionDamageCalculator from the stack's power, explodes at the bounding-box centre, and
 * ends with m_146870_.
 */
package brirerel.ethicallysourced.aasb.common.entity.projectile;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

import brirerel.ethicallysourced.aasb.common.item.equipment.WayGrenadeItem;
import brirerel.ethicallysourced.aasb.common.level.WayExplosionDamageCalculator;
import brirerel.ethicallysourced.aasb.init.FxInit;
import brirerel.ethicallysourced.aasb.init.object.EntityInit;
import brirerel.ethicallysourced.aasb.init.object.ItemInit;

public class WayGrenadeEntity extends ThrowableItemProjectile {
    public WayGrenadeEntity(@NotNull EntityType<? extends WayGrenadeEntity> entType, Level level) {
        super(entType, level);
    }

    public WayGrenadeEntity(Level level, LivingEntity shooter) {
        super(EntityInit.ENT_WAY_GRENADE.get(), shooter, level);
    }

    public WayGrenadeEntity(Level level, LivingEntity shooter, ItemStack stack) {
        super(EntityInit.ENT_WAY_GRENADE.get(), shooter, level);
        // Only this constructor passes a stack to m_37446_; det later takes its power from the
        // stack that m_7846_ returns.
        m_37446_(stack);
    }

    public WayGrenadeEntity(Level level, double x, double y, double z) {
        super(EntityInit.ENT_WAY_GRENADE.get(), x, y, z, level);
    }

    @Override
    protected Item m_7881_() {
        return ItemInit.WAY_GRENADE.get();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_6060_()){
            det();
        }
    }

    @Override
    public void m_6532_(HitResult hitRes) {
        // The hit result is never inspected, so every hit detonates.
        det();
    }

    // Plays the explosion sound; on the server, explodes with the power of the held item stack.
    public void det(){
        // Volume is fixed at 4. For two m_188501_ draws a and b, pitch is (1 + (a - b) * 0.5) *
        // 1.25, so equal draws give 1.25 and a - b = 0.4 gives 1.5.
        m_9236_().m_5594_( null,m_20183_(), FxInit.SND_WAY_EXPLODE.get(), m_5720_(),4,(1+(m_9236_().f_46441_.m_188501_()-m_9236_().f_46441_.m_188501_())*0.5f)*1.25f);
        if (!m_9236_().f_46443_) {
            DamageSource dmgSrc=EntityInit.dmg(EntityInit.DMG_WAYBOMB, m_9236_(), this, m_19749_());
            ItemStack stack = m_7846_();
            // This cast holds only while ItemInit.WAY_GRENADE yields a WayGrenadeItem; otherwise
            // it throws ClassCastException.
            float detPower= ((WayGrenadeItem) m_7881_()).getDetPower(stack);
            @NotNull WayExplosionDamageCalculator nukeCalc=new WayExplosionDamageCalculator(detPower);
            Vec3 c = m_20191_().m_82399_();
            // detPower sets both the calculator and the explosion strength, and m_6060_ is passed
            // through as a flag.
            this.m_9236_().m_255278_(this, dmgSrc,nukeCalc, c.f_82479_, c.f_82480_, c.f_82481_, detPower, this.m_6060_(), Level.ExplosionInteraction.BLOCK,true);
        }
        m_146870_();
    }
}
