// Stand-in for Minecraft 1.20.1: the protection enchantments, by the kind of damage each protects from.
package net.minecraft.world.item.enchantment;

public class ProtectionEnchantment extends Enchantment {
	/** type */
	public final ProtectionEnchantment.Type f_45124_;

	public ProtectionEnchantment(ProtectionEnchantment.Type type) {
		this.f_45124_ = type;
	}

	public enum Type {
		FIRE
	}
}
