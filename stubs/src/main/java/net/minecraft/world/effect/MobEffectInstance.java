// Stand-in for Minecraft 1.20.1: an effect on an entity: its amplifier and remaining duration (-1 is infinite). An
// instance merged with a stronger one keeps itself hidden underneath and comes back when the stronger one runs out.
package net.minecraft.world.effect;

import org.jetbrains.annotations.Nullable;

public class MobEffectInstance {
	private final MobEffect effect;
	private int duration;
	private int amplifier;
	@Nullable
	private MobEffectInstance hiddenEffect;

	public MobEffectInstance(MobEffect effect, int duration) {
		this(effect, duration, 0);
	}

	public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
		this(effect, duration, amplifier, false, true);
	}

	public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
		this.effect = effect;
		this.duration = duration;
		this.amplifier = amplifier;
	}

	private MobEffectInstance(MobEffectInstance copied) {
		this(copied.effect, copied.duration, copied.amplifier);
		this.hiddenEffect = copied.hiddenEffect;
	}

	/** getEffect */
	public MobEffect m_19544_() {
		return effect;
	}

	/** getDuration */
	public int m_19557_() {
		return duration;
	}

	/** getAmplifier */
	public int m_19564_() {
		return amplifier;
	}

	private boolean infinite() {
		return duration == -1;
	}

	private boolean shorterThan(MobEffectInstance other) {
		return !infinite() && (duration < other.duration || other.infinite());
	}

	/**
	 * update: a higher amplifier takes over, hiding this one underneath when this one would outlast it; the same
	 * amplifier only lengthens; a lower, longer one is kept hidden. True when this instance changed.
	 */
	public boolean m_19558_(MobEffectInstance other) {
		if (other.amplifier > amplifier) {
			if (other.shorterThan(this)) {
				MobEffectInstance hidden = hiddenEffect;
				hiddenEffect = new MobEffectInstance(this);
				hiddenEffect.hiddenEffect = hidden;
			}
			amplifier = other.amplifier;
			duration = other.duration;
			return true;
		}
		if (shorterThan(other)) {
			if (other.amplifier == amplifier) {
				duration = other.duration;
				return true;
			}
			if (hiddenEffect == null) hiddenEffect = new MobEffectInstance(other);
			else hiddenEffect.m_19558_(other);
		}
		return false;
	}

	/** tick: counts down, a hidden instance with it; false once it has run out */
	public boolean m_19552_() {
		if (infinite() || duration > 0) {
			countDown();
			if (duration == 0 && hiddenEffect != null) {
				duration = hiddenEffect.duration;
				amplifier = hiddenEffect.amplifier;
				hiddenEffect = hiddenEffect.hiddenEffect;
			}
		}
		return infinite() || duration > 0;
	}

	private void countDown() {
		if (hiddenEffect != null) hiddenEffect.countDown();
		if (!infinite()) duration--;
	}
}
