package brirerel.ethicallysourced.aasb.api.item;

import java.util.List;

import net.minecraft.world.item.ItemStack;

import brirerel.ethicallysourced.aasb.api.alchemy.rune.Rune;

/**
 * An item that runes can be inscribed on, in slots 0 to getMaxRunes(stack) - 1. Inscribing changes
 * the given stack in place.
 */
@SuppressWarnings("rawtypes")
public interface IRuneable {
	/**
	 * Whether the stack's runes work on their own (PASSIVE) or when used (ACTIVE).
	 */
	ItemAbility getAbility(ItemStack stack);

	/**
	 * The runes on the stack in slot order; empty when there are none.
	 */
	List<Rune> getInscribedRunes(ItemStack stack);

	/**
	 * Whether the stack's runes use the strong variant of their effect.
	 */
	boolean runesAreStrong(ItemStack stack);

	default boolean isInscribed(ItemStack stack) {
		return !getInscribedRunes(stack).isEmpty();
	}

	/**
	 * Runes are the same when they serialize the same.
	 */
	default boolean hasRune(ItemStack stack, Rune<?> rune) {
		String key = rune.serialize();
		for (Rune r : getInscribedRunes(stack)) {
			if (r.serialize().equals(key)) return true;
		}
		return false;
	}

	int getMaxRunes(ItemStack stack);

	boolean canInscribeRune(Rune<?> rune, ItemStack stack, int slot);

	/**
	 * Puts the rune in the given slot of the stack; check canInscribeRune first.
	 */
	void inscribeRune(Rune<?> rune, ItemStack stack, int slot);

	enum ItemAbility {
		PASSIVE, ACTIVE
	}
}
