// Stand-in for Minecraft 1.20.1: reads a stack's enchantments from its Enchantments list, and a helmet's.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class EnchantmentHelper {
	/** getEnchantments */
	public static Map<Enchantment, Integer> m_44831_(ItemStack stack) {
		Map<Enchantment, Integer> found = new LinkedHashMap<>();
		if (stack.m_41783_() == null) return found;
		// Only the Enchantments list is read, so an enchanted book's StoredEnchantments give an
		// empty map, unlike vanilla, which reads those for the book.
		for (Tag t : stack.m_41783_().m_128437_("Enchantments", 10)) {
			CompoundTag entry = (CompoundTag) t;
			ResourceLocation id = ResourceLocation.m_135820_(entry.m_128461_("id"));
			Enchantment e = id == null ? null : ForgeRegistries.ENCHANTMENTS.getValue(id);
			if (e != null) found.put(e, entry.m_128451_("lvl"));
		}
		return found;
	}

	/** hasAquaAffinity: the helmet is enchanted with minecraft:aqua_affinity */
	public static boolean m_44934_(LivingEntity entity) {
		Enchantment aquaAffinity = ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation("aqua_affinity"));
		return aquaAffinity != null && m_44831_(entity.m_6844_(EquipmentSlot.HEAD)).containsKey(aquaAffinity);
	}
}
