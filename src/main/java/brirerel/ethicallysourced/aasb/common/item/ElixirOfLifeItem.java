/*
 * A drinkable elixir that restores its user, either when drunk or at the moment a player dies.
 * Finishing the 40-tick DRINK use calls grantImmortality on the server, spends one elixir and
 * yields a gold flask. The LivingDeathEvent listener instead spends one elixir from a hand and
 * cancels the death. Both paths end in grantImmortality, which refills health to m_21233_ and
 * applies several effects.
 */
package brirerel.ethicallysourced.aasb.common.item;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.stats.Stats;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.NotNull;

import brirerel.ethicallysourced.aasb.init.FxInit;
import brirerel.ethicallysourced.aasb.init.object.EntityInit;
import brirerel.ethicallysourced.aasb.init.object.ItemInit;

@Mod.EventBusSubscriber(modid = "aasb")
public class ElixirOfLifeItem extends Item {

    public ElixirOfLifeItem(Item.Properties props) {
        super(props);
    }

    @Override
    public SoundEvent m_6023_() {
        return FxInit.SND_ELIXIR.get();
    }

    @Override
    public SoundEvent m_6061_() {
        return FxInit.SND_ELIXIR.get();
    }

    @Override
    public int m_8105_(ItemStack stak) {
        return 40;
    }

    @Override
    public @NotNull UseAnim m_6164_(ItemStack stack) {
        return UseAnim.DRINK;
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // Non-player entities still get the effects, but no criteria trigger, statistic,
        // consumption or inventory insert.
        Player player = entity instanceof Player ? (Player) entity : null;

        if (player instanceof ServerPlayer) {
            CriteriaTriggers.f_10592_.m_23682_((ServerPlayer)player, stack);
        }

        if (!level.f_46443_) {
            grantImmortality(entity);
        }

        if (player != null) {
            player.m_36246_(Stats.f_12982_.m_12902_(this));
            if (!player.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }
        }

        // If the stack is now empty, the gold flask becomes the result. Otherwise the flask goes
        // to the inventory via m_36054_ and the rest of the stack is returned. All of this is
        // skipped when f_35937_ is set.
        if (player == null || !player.m_150110_().f_35937_) {
            if (stack.m_41619_()) {
                return new ItemStack(ItemInit.FLASK_GOLD.get());
            }
            if (player != null) {
                player.m_150109_().m_36054_(new ItemStack(ItemInit.FLASK_GOLD.get()));
            }
        }

        entity.m_146850_(GameEvent.f_223704_);
        return stack;
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onEntityDied(LivingDeathEvent evt) {
        LivingEntity le = evt.getEntity();
        // Returns on a level where m_5776_ is true, for non-players and FakePlayer instances, and
        // when m_7500_ or m_5833_ is true; playerH stays in scope below because this branch
        // returns.
        if (le.m_9236_().m_5776_() || !(le instanceof Player playerH && !(le instanceof FakePlayer) && !playerH.m_7500_() && !playerH.m_5833_()))
            return;

        ItemStack main = playerH.m_21205_();
        ItemStack off = playerH.m_21206_();

        boolean didDo = false;
        if (main.m_41720_() instanceof ElixirOfLifeItem) {
            main.m_41774_(1);
            didDo = true;
        }
        else if (off.m_41720_() instanceof ElixirOfLifeItem) {
            off.m_41774_(1);
            didDo = true;
        }

        if (didDo) {
            grantImmortality(le);
            // Cancelling LivingDeathEvent stops the death, and HIGHEST priority runs this before
            // lower-priority listeners.
            evt.setCanceled(true);
        }
    }

    public static void grantImmortality(@NotNull LivingEntity pl) {
        if (!pl.m_9236_().f_46443_) {
            pl.m_9236_().m_5594_(null, pl.m_20183_(), SoundEvents.f_12513_, pl.m_5720_(), 1.0f, 0.1f);
            pl.m_21153_(pl.m_21233_());
            pl.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 120, 5));
            pl.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 60, 4));
            pl.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 200, 0));

            MobEffectInstance trans = pl.m_21124_(EntityInit.BUFF_TRANSMUTING.get());
            // An existing transmuting buff doubles in duration and gains one amplifier level, e.g.
            // 100 ticks at amplifier 0 becomes 200 ticks at amplifier 1. Without one, it is added
            // for 80 ticks.
            if (trans != null) {
                pl.m_7292_(new MobEffectInstance(EntityInit.BUFF_TRANSMUTING.get(), 2 * trans.m_19557_(), trans.m_19564_() + 1));
            }
            else {
                pl.m_7292_(new MobEffectInstance(EntityInit.BUFF_TRANSMUTING.get(), 80));
            }

            MobEffectInstance regen = pl.m_21124_(MobEffects.f_19616_);
            // At amplifier 9 or above, the effect is renewed for 1200 ticks with 5 more levels,
            // e.g. 9 becomes 14. Otherwise a duration -1 instance at amplifier 4 with both flags
            // false is added, then a 1200-tick one at amplifier 9.
            if (regen != null && regen.m_19564_() >= 9) {
                pl.m_7292_(new MobEffectInstance(MobEffects.f_19616_, 1200, regen.m_19564_() + 5));
            }
            else {
                pl.m_7292_(new MobEffectInstance(MobEffects.f_19616_, -1, 4, false, false));
                pl.m_7292_(new MobEffectInstance(MobEffects.f_19616_, 1200, 9));
            }
        }
    }
}
