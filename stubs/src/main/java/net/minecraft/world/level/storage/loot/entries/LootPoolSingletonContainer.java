// Stand-in for Minecraft 1.20.1: a loot entry of one thing.
package net.minecraft.world.level.storage.loot.entries;

public abstract class LootPoolSingletonContainer extends LootPoolEntryContainer {
	public abstract static class Builder<T> extends LootPoolEntryContainer.Builder<T> {
	}
}
