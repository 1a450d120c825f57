// Stand-in for Minecraft 1.20.1: a loot entry of an item.
package net.minecraft.world.level.storage.loot.entries;

import com.google.gson.JsonObject;

import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public class LootItem extends LootPoolSingletonContainer {
	/** lootTableItem */
	public static LootPoolSingletonContainer.Builder<?> m_79579_(ItemLike item) {
		// Yields only JSON; the game's builder builds an actual LootItem entry.
		return new LootPoolSingletonContainer.Builder<Object>() {
			@Override
			public JsonObject toJson() {
				JsonObject json = new JsonObject();
				json.addProperty("type", "minecraft:item");
				json.addProperty("name", String.valueOf(ForgeRegistries.ITEMS.getKey(item.m_5456_())));
				return json;
			}
		};
	}
}
