// Stand-in for Minecraft 1.20.1: an entity that lives: health, effects, hands and armour, using an item over its use
// duration, and hurt and death through Forge's LivingAttackEvent, LivingDamageEvent and LivingDeathEvent.
package net.minecraft.world.entity;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;

public abstract class LivingEntity extends Entity {
	private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
	private float health = m_21233_();
	/** hurtTime: ticks left of the hurt shake, 10 after each hit */
	public int f_20916_;
	private ItemStack useItem = ItemStack.f_41583_;
	private InteractionHand usedHand = InteractionHand.MAIN_HAND;
	private int useItemRemaining;

	protected LivingEntity(@Nullable EntityType<?> type, Level level) {
		super(type, level);
	}

	protected LivingEntity(Level level) {
		super(level);
	}

	/** getMainHandItem */
	public abstract ItemStack m_21205_();

	/** getOffhandItem */
	public abstract ItemStack m_21206_();

	/** getMainArm */
	public HumanoidArm m_5737_() {
		return HumanoidArm.RIGHT;
	}

	/** getItemInHand */
	public ItemStack m_21120_(InteractionHand hand) {
		return hand == InteractionHand.MAIN_HAND ? m_21205_() : m_21206_();
	}

	/** setItemInHand */
	public abstract void m_21008_(InteractionHand hand, ItemStack stack);

	/** getItemBySlot: an entity without armour wears nothing */
	public ItemStack m_6844_(EquipmentSlot slot) {
		return ItemStack.f_41583_;
	}

	/** setItemSlot */
	public void m_8061_(EquipmentSlot slot, ItemStack stack) {
	}

	/** getMaxHealth: the max_health attribute's default */
	public float m_21233_() {
		return 20.0F;
	}

	/** getHealth */
	public float m_21223_() {
		return health;
	}

	/** setHealth */
	public void m_21153_(float health) {
		this.health = Math.max(0, Math.min(health, m_21233_()));
	}

	/** isDeadOrDying */
	public boolean m_21224_() {
		return health <= 0;
	}

	/** addEffect: merged into an effect of the same kind as vanilla does */
	public boolean m_7292_(MobEffectInstance effect) {
		MobEffectInstance had = effects.get(effect.m_19544_());
		if (had == null) {
			effects.put(effect.m_19544_(), effect);
			return true;
		}
		return had.m_19558_(effect);
	}

	/** getEffect */
	@Nullable
	public MobEffectInstance m_21124_(MobEffect effect) {
		return effects.get(effect);
	}

	/** hasEffect */
	public boolean m_21023_(MobEffect effect) {
		return effects.containsKey(effect);
	}

	/** startUsingItem: the held stack is used for its use duration */
	public void m_6672_(InteractionHand hand) {
		ItemStack stack = m_21120_(hand);
		if (stack.m_41619_() || !useItem.m_41619_()) return;
		useItem = stack;
		usedHand = hand;
		useItemRemaining = stack.m_41779_();
	}

	/**
	 * hurt: a cancelled LivingAttackEvent stops the attack; the LivingDamageEvent may change or cancel the amount;
	 * health reaching 0 posts LivingDeathEvent.
	 */
	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
		if (m_9236_().f_46443_ || m_21224_()) return false;
		f_20916_ = 10;
		LivingDamageEvent damage = new LivingDamageEvent(this, source, amount);
		if (!MinecraftForge.EVENT_BUS.post(damage) && damage.getAmount() > 0) m_21153_(health - damage.getAmount());
		if (m_21224_()) MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
		return true;
	}

	/** tick: the hurt shake and effects count down, and an item in use is finished when its time is up */
	@Override
	public void m_8119_() {
		MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this));
		super.m_8119_();
		if (f_20916_ > 0) f_20916_--;
		for (Iterator<MobEffectInstance> it = effects.values().iterator(); it.hasNext(); )
			if (!it.next().m_19552_()) it.remove();
		if (useItem.m_41619_()) return;
		if (m_21120_(usedHand) != useItem) useItem = ItemStack.f_41583_;
		else if (--useItemRemaining <= 0 && !m_9236_().f_46443_) {
			ItemStack used = useItem;
			useItem = ItemStack.f_41583_;
			ItemStack result = used.m_41671_(m_9236_(), this);
			if (result != used) m_21008_(usedHand, result);
		}
	}
}
