package brirerel.ethicallysourced.aasb.common.item;

import net.minecraft.ChatFormatting;

/**
 * Traits the mod gives its items and fluids.
 */
public class ItemTraits {
	/**
	 * The mod's own rarities, each made once as a game rarity.
	 */
	public enum Rarity {
		NULLIFIED("AASB_NULLIFIED", ChatFormatting.DARK_GRAY);

		private final net.minecraft.world.item.Rarity rarity;

		Rarity(String name, ChatFormatting color) {
			this.rarity = net.minecraft.world.item.Rarity.create(name, color);
		}

		public net.minecraft.world.item.Rarity get() {
			return rarity;
		}
	}
}
