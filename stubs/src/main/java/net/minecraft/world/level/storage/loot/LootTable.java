// Stand-in for Minecraft 1.20.1: a loot table, built as its JSON.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class LootTable {
	/** lootTable */
	public static LootTable.Builder m_79147_() {
		return new Builder();
	}

	public static class Builder {
		private final JsonArray pools = new JsonArray();
		private String type = "minecraft:empty";

		/** withPool */
		public LootTable.Builder m_79161_(LootPool.Builder pool) {
			pools.add(pool.toJson());
			return this;
		}

		/** setParamSet */
		public LootTable.Builder m_79165_(String paramSet) {
			// Stores the id string as type; the game's builder takes a LootContextParamSet.
			type = paramSet;
			return this;
		}

		public JsonObject toJson() {
			JsonObject json = new JsonObject();
			json.addProperty("type", type);
			json.add("pools", pools);
			return json;
		}
	}
}
