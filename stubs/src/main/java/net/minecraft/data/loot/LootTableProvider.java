// Stand-in for Minecraft 1.20.1: writes the loot tables of its sub-providers as data/<ns>/loot_tables/<path>.json.
package net.minecraft.data.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

public class LootTableProvider implements DataProvider {
	private final PackOutput output;
	private final List<SubProviderEntry> subProviders;

	/**
	 * requiredTables and each entry's paramSet are ignored: unlike the game, no missing required
	 * table is reported and no table is validated.
	 */
	public LootTableProvider(PackOutput output, Set<ResourceLocation> requiredTables, List<SubProviderEntry> subProviders) {
		this.output = output;
		this.subProviders = subProviders;
	}

	@Override
	public CompletableFuture<?> m_213708_(CachedOutput cache) {
		List<CompletableFuture<?>> writes = new ArrayList<>();
		for (SubProviderEntry entry : subProviders)
			entry.provider().get().m_245126_((id, table) -> writes.add(DataProvider.m_253162_(cache, table.toJson(),
					output.m_245114_().resolve("data/" + id.m_135827_() + "/loot_tables/" + id.m_135815_() + ".json"))));
		return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
	}

	@Override
	public String m_6055_() {
		return "Loot Tables";
	}

	public record SubProviderEntry(Supplier<? extends BlockLootSubProvider> provider, String paramSet) {
	}
}
