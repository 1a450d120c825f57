// Stand-in for Minecraft 1.20.1: the armour slots, by their index in a player's armour.
package net.minecraft.world.entity;

public enum EquipmentSlot {
	CHEST(2), HEAD(3);

	private final int index;

	EquipmentSlot(int index) {
		this.index = index;
	}

	/** getIndex: the slot's place in the armour, feet first */
	public int m_20749_() {
		return index;
	}
}
