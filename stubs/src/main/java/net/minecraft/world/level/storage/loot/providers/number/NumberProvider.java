// Stand-in for Minecraft 1.20.1: a number in a loot table.
package net.minecraft.world.level.storage.loot.providers.number;

import com.google.gson.JsonElement;

public interface NumberProvider {
	JsonElement toJson();
}
