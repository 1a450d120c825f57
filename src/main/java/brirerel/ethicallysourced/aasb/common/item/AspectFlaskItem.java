package brirerel.ethicallysourced.aasb.common.item;

import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

import brirerel.ethicallysourced.aasb.api.alchemy.aspect.FormAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect;
import brirerel.ethicallysourced.aasb.api.item.IOverrideAspectTooltip;
import brirerel.ethicallysourced.aasb.data.LangData;
import brirerel.ethicallysourced.aasb.util.NBTUtil;

/**
 * A flask holding a dissolved shape and form. Filling sets its expiry to the game time plus its
 * lifetime. From the expiry on the flask is expired, and a dirty or expired flask is bad: it can be
 * neither filled nor processed. A filled flask's aspect tooltip shows its contents.
 */
public class AspectFlaskItem extends Item implements IOverrideAspectTooltip<LangData.FlaskTooltip> {
	public static final String TK_ASPECTS = "DissolvedAspects";
	public static final String TK_SHAPE = "StoredShape";
	public static final String TK_FORM = "StoredForm";
	public static final String TK_EXPIRY = "Expiry";
	public static final String TK_DIRTY = "Dirty";

	/** Ticks from filling to expiry. */
	private final int lifetime;
	public final boolean gold;

	public AspectFlaskItem(int lifetime, boolean gold, Item.Properties props) {
		super(props);
		this.lifetime = lifetime;
		this.gold = gold;
	}

	/**
	 * Stores both aspects and starts the expiry. Refused, with false, when either is null or the
	 * flask is bad or already holds something.
	 */
	public boolean fill(ItemStack stack, @Nullable ShapeAspect shape, @Nullable FormAspect form, long now) {
		if (shape == null || form == null || isBad(stack, now) || hasStored(stack)) return false;

		CompoundTag alchTag = new CompoundTag();
		alchTag.m_128359_(TK_SHAPE, shape.serializeString());
		alchTag.m_128359_(TK_FORM, form.serializeString());

		NBTUtil.setCompound(stack, TK_ASPECTS, alchTag);
		refreshExpiry(stack, now);
		return true;
	}

	/**
	 * True when both a shape and a form are stored.
	 */
	public boolean hasStored(ItemStack stack) {
		return hasStoredShape(stack) && hasStoredForm(stack);
	}

	public boolean hasStoredShape(ItemStack stack) {
		return getStoredShape(stack).isPresent();
	}

	public boolean hasStoredForm(ItemStack stack) {
		return getStoredForm(stack).isPresent();
	}

	/**
	 * Empty when no shape is stored or the stored text names none.
	 */
	public Optional<ShapeAspect> getStoredShape(ItemStack stack) {
		@Nullable CompoundTag tag = NBTUtil.getCompound(stack, TK_ASPECTS, true);
		if (tag == null || !tag.m_128441_(TK_SHAPE)) return Optional.empty();
		return Optional.ofNullable(ShapeAspect.deserialize(tag.m_128461_(TK_SHAPE)));
	}

	/**
	 * Empty when no form is stored or the stored text names none.
	 */
	public Optional<FormAspect> getStoredForm(ItemStack stack) {
		@Nullable CompoundTag tag = NBTUtil.getCompound(stack, TK_ASPECTS, true);
		if (tag == null || !tag.m_128441_(TK_FORM)) return Optional.empty();
		return Optional.ofNullable(FormAspect.deserialize(tag.m_128461_(TK_FORM)));
	}

	public boolean isDirty(ItemStack stack) {
		return NBTUtil.getByte(stack, TK_DIRTY, 0) != 0;
	}

	/**
	 * A clean flask becomes dirty and a dirty one clean. The flag is removed rather than cleared, so
	 * a cleaned flask carries no trace of it.
	 */
	public void toggleDirty(ItemStack stack) {
		if (isDirty(stack)) NBTUtil.removeEntry(stack, TK_DIRTY);
		else NBTUtil.setByte(stack, TK_DIRTY, 1);
	}

	/**
	 * The game time the flask expires at; Long.MAX_VALUE for a flask never filled.
	 */
	public long getExpiry(ItemStack stack) {
		return NBTUtil.getLong(stack, TK_EXPIRY, Long.MAX_VALUE);
	}

	public boolean isExpired(ItemStack stack, long gameTime) {
		return gameTime >= getExpiry(stack);
	}

	public boolean isBad(ItemStack stack, long gameTime) {
		return isDirty(stack) || isExpired(stack, gameTime);
	}

	/**
	 * The flask expires lifetime ticks after now.
	 */
	public void refreshExpiry(ItemStack stack, long now) {
		NBTUtil.setLong(stack, TK_EXPIRY, now + lifetime);
	}

	@Override
	public boolean shouldOverride(ItemStack stack) {
		return hasStored(stack);
	}

	@Override
	public String getTitleLang(ItemStack stack) {
		return LangData.TIP_FLASK;
	}

	@Override
	public LangData.FlaskTooltip getTooltip(ItemStack stack) {
		return new LangData.FlaskTooltip(getStoredShape(stack).orElse(null), getStoredForm(stack).orElse(null), getExpiry(stack), isDirty(stack), lifetime);
	}
}
