/*
 * Forge event handlers that let a held IDigStabilizer tool and passive runes inscribed on curio
 * items change a player's mining speed, block attacks and reduce damage. Each rune check scans the
 * player's curio inventory slot by slot, keeps only IRuneable stacks whose ability is PASSIVE, and
 * looks among their inscribed runes for an enabled rune of the needed type. The handlers share no
 * state and work only from the event and the player's current equipment.
 */
package brirerel.ethicallysourced.aasb.common;

import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.items.IItemHandler;

import org.jetbrains.annotations.Nullable;

import brirerel.ethicallysourced.aasb.api.alchemy.rune.Rune;
import brirerel.ethicallysourced.aasb.api.alchemy.rune.form.TerrainRune;
import brirerel.ethicallysourced.aasb.api.alchemy.rune.shape.FireRune;
import brirerel.ethicallysourced.aasb.api.item.IDigStabilizer;
import brirerel.ethicallysourced.aasb.api.item.IRuneable;
import brirerel.ethicallysourced.aasb.common.item.equipment.armor.jewellery.AmuletItem;
import brirerel.ethicallysourced.aasb.data.tags.DmgTP;
import brirerel.ethicallysourced.aasb.util.PlayerUtil;

@Mod.EventBusSubscriber(modid = "aasb")
public class Events {

    @SubscribeEvent
    public static void staticSpeedBreakerHandler(PlayerEvent.BreakSpeed event) {
        Player player = event.getEntity();
        ItemStack stack = player.m_21205_();
        if (stack.m_41720_() instanceof IDigStabilizer tool) {
            Level level = player.m_9236_();
            BlockState state = event.getState();
            int breakTicks = tool.blockBreakSpeedInTicks(stack, state);
            // Without a block position no strength can be read, so the speed stays as the event
            // had it.
            if (event.getPosition().isPresent()) {
                float blockStrength = event.getState().m_60800_(level, event.getPosition().get());
                // Non-positive break ticks or a negative strength leave the speed untouched; one
                // tick or zero strength makes the break instant through infinite speed.
                if (breakTicks > 0 && blockStrength >= 0F) {
                    if (breakTicks > 1 && blockStrength != 0F) {
                        // The float strength makes the inner division floating point: 8 ticks at
                        // strength 2 gives 32 / 4 = 8.
                        event.setNewSpeed(32 / (breakTicks / blockStrength));
                    }
                    else {
                        event.setNewSpeed(Float.POSITIVE_INFINITY);
                    }
                }
            }
        }
        else {
            // Only reached when the stack from m_21205_ is not an IDigStabilizer, so terrain runes
            // are never checked while such a tool is returned.
            @Nullable IItemHandler curioInv = PlayerUtil.getCuriosInv(player);
            if (curioInv != null) {
                for (int i = 0; i < curioInv.getSlots(); ++i) {
                    ItemStack curioStack = curioInv.getStackInSlot(i);
                    if (curioStack.m_41720_() instanceof IRuneable item && item.getAbility(curioStack) == IRuneable.ItemAbility.PASSIVE) {
                        for (Rune r : item.getInscribedRunes(curioStack)) {
                            if (r instanceof TerrainRune && r.passiveEnabled(curioStack)) {
                                // The multiplier is 5 when m_20096_ is false, then times 5 again
                                // with eyes in water and a false m_44934_ result, so at most 25.
                                int mult = player.m_20096_() ? 1 : 5;
                                if (player.isEyeInFluidType(ForgeMod.WATER_TYPE.get()) && !EnchantmentHelper.m_44934_(player)) {
                                    mult *= 5;
                                }
                                event.setNewSpeed(event.getNewSpeed() * mult);
                                // Returning here applies one multiplier even if several items or
                                // runes would match.
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public static void entityAttackedHandler(LivingAttackEvent event) {
        Entity ent = event.getEntity();
        DamageSource dmgSrc = event.getSource();
        if (ent instanceof Player player) {
            // The strong tag gates the whole scan; each item then tests the source against the tag
            // that matches its own rune strength.
            if (dmgSrc.m_269533_(DmgTP.BLOCKED_FIRUNE_STRONG)) {
                @Nullable IItemHandler curioInv = PlayerUtil.getCuriosInv(player);
                if (curioInv != null) {
                    for (int i = 0; i < curioInv.getSlots(); ++i) {
                        ItemStack stack = curioInv.getStackInSlot(i);
                        if (stack.m_41720_() instanceof IRuneable item && item.getAbility(stack) == IRuneable.ItemAbility.PASSIVE) {
                            TagKey<DamageType> block = item.runesAreStrong(stack) ? DmgTP.BLOCKED_FIRUNE_STRONG : DmgTP.BLOCKED_FIRUNE;
                            for (Rune r : item.getInscribedRunes(stack)) {
                                if (r instanceof FireRune && r.passiveEnabled(stack)) {
                                    if (dmgSrc.m_269533_(block)) {
                                        // Cancelling on the first match also skips the amulet
                                        // check below.
                                        event.setCanceled(true);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            
            // Any attack not blocked by a fire rune, whatever its source, is offered to an
            // AmuletItem worn in the chest slot.
            ItemStack stack = player.m_6844_(EquipmentSlot.CHEST);
            if (stack.m_41720_() instanceof AmuletItem amulet) {
                amulet.tryShield(event, stack);
            }
        }
    }

    @SubscribeEvent
    public static void entityDamagedHandler(LivingDamageEvent event) {
        Entity ent = event.getEntity();
        DamageSource dmgSrc = event.getSource();
        if (ent instanceof Player player) {
            if (dmgSrc.m_269533_(DmgTP.RESISTED_FIRUNE_STRONG)) {
                @Nullable IItemHandler curioInv = PlayerUtil.getCuriosInv(player);
                if (curioInv != null) {
                    // Each matching enabled FireRune halves the running amount, compounding across
                    // runes and items: 6 becomes 3, 1.5, then 0.75, and a fourth match sees 0.75
                    // below 1 and cancels the damage.
                    float reduced = event.getAmount();
                    boolean didDo = false;
                    for (int i = 0; i < curioInv.getSlots(); ++i) {
                        ItemStack stack = curioInv.getStackInSlot(i);
                        if (stack.m_41720_() instanceof IRuneable item && item.getAbility(stack) == IRuneable.ItemAbility.PASSIVE) {
                            TagKey<DamageType> block = item.runesAreStrong(stack) ? DmgTP.RESISTED_FIRUNE_STRONG : DmgTP.RESISTED_FIRUNE;
                            for (Rune r : item.getInscribedRunes(stack)) {
                                if (r instanceof FireRune && r.passiveEnabled(stack)) {
                                    if (dmgSrc.m_269533_(block)) {
                                        if (reduced < 1F) {
                                            event.setCanceled(true);
                                            return;
                                        }
                                        reduced *= 0.5F;
                                        didDo = true;
                                    }
                                }
                            }
                        }
                    }
                    // The amount is written back only after at least one halving, so sources that
                    // match no rune keep the event's original value.
                    if (didDo) {
                        event.setAmount(reduced);
                    }
                }
            }
        }
    }

}
