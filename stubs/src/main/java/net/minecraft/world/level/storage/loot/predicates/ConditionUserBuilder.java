// Stand-in for Minecraft 1.20.1: a loot builder that takes conditions.
package net.minecraft.world.level.storage.loot.predicates;

import com.google.gson.JsonObject;

public interface ConditionUserBuilder<T> {
	/** when: the condition, as its JSON */
	T when(JsonObject condition);
}
