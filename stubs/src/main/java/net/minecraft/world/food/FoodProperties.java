// Stand-in for Minecraft 1.20.1: what eating an item gives; only whether it can always be eaten matters here.
package net.minecraft.world.food;

public class FoodProperties {
	private final boolean canAlwaysEat;

	FoodProperties(boolean canAlwaysEat) {
		this.canAlwaysEat = canAlwaysEat;
	}

	/** canAlwaysEat */
	public boolean m_38747_() {
		return canAlwaysEat;
	}

	public static class Builder {
		private boolean canAlwaysEat;

		/** alwaysEat */
		public FoodProperties.Builder m_38765_() {
			canAlwaysEat = true;
			return this;
		}

		/** build */
		public FoodProperties m_38767_() {
			return new FoodProperties(canAlwaysEat);
		}
	}
}
