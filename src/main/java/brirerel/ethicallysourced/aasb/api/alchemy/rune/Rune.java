package brirerel.ethicallysourced.aasb.api.alchemy.rune;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

import brirerel.ethicallysourced.aasb.api.alchemy.aspect.IAspect;
import brirerel.ethicallysourced.aasb.util.NBTUtil;

/**
 * A rune inscribed on an item (see IRuneable), made from one aspect. Its colour is the aspect's,
 * and it is known by the aspect's text form.
 *
 * @param <A> the kind of aspect the rune is made from
 */
public abstract class Rune<A extends IAspect<A>> {
	/**
	 * The compound of a stack that lists its runes whose passive effect is switched off, by
	 * serialize(), each as a true boolean.
	 */
	public static final String TK_PASSIVE_OFF = "PassiveRunesOff";

	private final Supplier<A> aspect;
	private final ResourceLocation texture;
	private final boolean enhancer;

	/**
	 * The aspect is asked for only when used, so a registry handle may be passed before it is
	 * filled.
	 */
	protected Rune(Supplier<A> aspect, ResourceLocation texture, boolean enhancer) {
		this.aspect = aspect;
		this.texture = texture;
		this.enhancer = enhancer;
	}

	/**
	 * Whether this rune's passive effect is on for the stack: it is unless the stack lists the
	 * rune under TK_PASSIVE_OFF.
	 */
	public boolean passiveEnabled(ItemStack stack) {
		@Nullable CompoundTag off = NBTUtil.getCompound(stack, TK_PASSIVE_OFF, true);
		return off == null || !off.m_128471_(serialize());
	}

	/**
	 * RGB, no alpha: the colour of the aspect.
	 */
	public int color() {
		return aspect.get().getColor();
	}

	/**
	 * An enhancer rune after another rune is not drawn; it only lends the other rune its colour.
	 */
	public boolean isEnhancerRune() {
		return enhancer;
	}

	/**
	 * The symbol drawn for the rune.
	 */
	public ResourceLocation texture() {
		return texture;
	}

	/**
	 * The aspect's text form, e.g. "Shape.FIRE": the same from run to run.
	 */
	public String serialize() {
		return aspect.get().serializeString();
	}
}
