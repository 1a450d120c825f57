// Stand-in for Minecraft 1.20.1: a pool of a loot table, built as its JSON.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.predicates.ConditionUserBuilder;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public class LootPool {
	/** lootPool */
	public static LootPool.Builder m_79043_() {
		return new Builder();
	}

	public static class Builder implements ConditionUserBuilder<LootPool.Builder> {
		/**
		 * Rolls get no default here, so a pool built without m_165133_ has no rolls key;
		 * Minecraft's builder starts rolls at exactly one.
		 */
		private final JsonObject json = new JsonObject();
		private final JsonArray entries = new JsonArray();
		private final JsonArray conditions = new JsonArray();

		/** setRolls */
		public LootPool.Builder m_165133_(NumberProvider rolls) {
			json.add("rolls", rolls.toJson());
			return this;
		}

		/** Forge: the pool's name */
		public LootPool.Builder name(String name) {
			json.addProperty("name", name);
			return this;
		}

		/** add */
		public LootPool.Builder m_79076_(LootPoolEntryContainer.Builder<?> entry) {
			entries.add(entry.toJson());
			return this;
		}

		@Override
		public LootPool.Builder when(JsonObject condition) {
			conditions.add(condition);
			return this;
		}

		public JsonObject toJson() {
			JsonObject out = json.deepCopy();
			out.add("entries", entries);
			if (!conditions.isEmpty()) out.add("conditions", conditions);
			return out;
		}
	}
}
