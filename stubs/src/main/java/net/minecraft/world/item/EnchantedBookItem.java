// Stand-in for Minecraft 1.20.1: the enchanted book, whose enchantments are stored under StoredEnchantments.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraftforge.registries.ForgeRegistries;

public class EnchantedBookItem extends Item {
	public EnchantedBookItem(Item.Properties properties) {
		super(properties);
	}

	/** addEnchantment */
	public static void m_41153_(ItemStack stack, EnchantmentInstance instance) {
		net.minecraft.nbt.ListTag stored = stack.m_41784_().m_128437_("StoredEnchantments", 10);
		CompoundTag entry = new CompoundTag();
		entry.m_128359_("id", String.valueOf(ForgeRegistries.ENCHANTMENTS.getKey(instance.f_44947_)));
		entry.m_128405_("lvl", instance.f_44948_);
		// Always appends a new entry, unlike vanilla, which raises an already stored enchantment's
		// level instead of adding it twice.
		stored.add(entry);
		stack.m_41784_().m_128365_("StoredEnchantments", stored);
	}
}
