package brirerel.ethicallysourced.aasb.common.item.equipment.armor.jewellery;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

import brirerel.ethicallysourced.aasb.api.alchemy.aspect.FormAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.rune.Rune;
import brirerel.ethicallysourced.aasb.api.item.IRuneable;
import brirerel.ethicallysourced.aasb.init.AlchInit;
import brirerel.ethicallysourced.aasb.util.NBTUtil;

/**
 * A curio whose runes work while it is worn (common.Events, the trinket HUD). The projection lab inscribes up to two
 * runes on it, each in a free slot; they are kept in its tag under the slot number, in their serialized form.
 */
@SuppressWarnings("rawtypes")
public class RuneableItem extends Item implements IRuneable {
	public static final String TK_RUNES = "Runes";
	private static final int MAX_RUNES = 2;

	public RuneableItem(Item.Properties props) {
		super(props);
	}

	@Override
	public ItemAbility getAbility(ItemStack stack) {
		return ItemAbility.PASSIVE;
	}

	@Override
	public List<Rune> getInscribedRunes(ItemStack stack) {
		List<Rune> runes = new ArrayList<>();
		@Nullable CompoundTag tag = NBTUtil.getCompound(stack, TK_RUNES, true);
		for (int slot = 0; tag != null && slot < MAX_RUNES; slot++) {
			@Nullable Rune rune = read(tag.m_128461_(Integer.toString(slot)));
			if (rune != null) runes.add(rune);
		}
		return runes;
	}

	@Override
	public boolean runesAreStrong(ItemStack stack) {
		return false;
	}

	@Override
	public int getMaxRunes(ItemStack stack) {
		return MAX_RUNES;
	}

	@Override
	public boolean canInscribeRune(Rune<?> rune, ItemStack stack, int slot) {
		@Nullable CompoundTag tag = NBTUtil.getCompound(stack, TK_RUNES, true);
		return slot >= 0 && slot < MAX_RUNES && (tag == null || !tag.m_128441_(Integer.toString(slot)));
	}

	@Override
	public void inscribeRune(Rune<?> rune, ItemStack stack, int slot) {
		CompoundTag tag = NBTUtil.getCompound(stack, TK_RUNES, false);
		tag.m_128359_(Integer.toString(slot), rune.serialize());
		NBTUtil.setCompound(stack, TK_RUNES, tag);
	}

	/**
	 * The rune of a serialized shape or form; null for an empty or unknown one.
	 */
	@Nullable
	private static Rune read(String serialized) {
		@Nullable ShapeAspect shape = ShapeAspect.deserialize(serialized);
		if (shape != null) return AlchInit.runeFor(shape);
		@Nullable FormAspect form = FormAspect.deserialize(serialized);
		return form == null ? null : AlchInit.runeFor(form);
	}
}
