// Stand-in for Minecraft 1.20.1 with Forge's getKnownBlocks: block loot tables, each under blocks/<path>; every
// known block must get one.
package net.minecraft.data.loot;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.predicates.ConditionUserBuilder;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class BlockLootSubProvider {
	private final Set<Item> explosionResistant;
	private final Map<ResourceLocation, LootTable.Builder> map = new HashMap<>();

	/**
	 * The enabled feature flags are dropped, so unlike the game no known block is skipped for
	 * being disabled.
	 */
	protected BlockLootSubProvider(Set<Item> explosionResistant, FeatureFlagSet enabled) {
		this.explosionResistant = explosionResistant;
	}

	/** generate */
	protected abstract void m_245660_();

	/** Forge: the blocks that must have a table */
	protected Iterable<Block> getKnownBlocks() {
		return ForgeRegistries.BLOCKS.getValues();
	}

	/** generate(output): every table made, by id; a known block without one is an error */
	public void m_245126_(BiConsumer<ResourceLocation, LootTable.Builder> output) {
		m_245660_();
		// Unlike the game, which skips blocks that drop nothing, such as air, and takes each id
		// from the block's own loot table setting, every known block here needs a table at
		// blocks/<its registry path>.
		for (Block block : getKnownBlocks()) {
			ResourceLocation id = lootTable(block);
			LootTable.Builder table = map.remove(id);
			if (table == null) throw new IllegalStateException("Missing loottable '" + id + "' for '" + ForgeRegistries.BLOCKS.getKey(block) + "'");
			output.accept(id, table.m_79165_(LootContextParamSets.f_81421_));
		}
		if (!map.isEmpty()) throw new IllegalStateException("Created block loot tables for non-blocks: " + map.keySet());
	}

	private static ResourceLocation lootTable(Block block) {
		ResourceLocation id = ForgeRegistries.BLOCKS.getKey(block);
		return new ResourceLocation(id.m_135827_(), "blocks/" + id.m_135815_());
	}

	/** applyExplosionCondition: items that do not resist explosions drop only when they survive one */
	protected <T extends ConditionUserBuilder<T>> T m_247733_(ItemLike item, T builder) {
		if (explosionResistant.contains(item.m_5456_())) return builder;
		JsonObject condition = new JsonObject();
		condition.addProperty("condition", "minecraft:survives_explosion");
		return builder.when(condition);
	}

	/** dropOther */
	protected void m_246125_(Block block, ItemLike drop) {
		m_247577_(block, LootTable.m_79147_().m_79161_(m_247733_(drop, LootPool.m_79043_().m_165133_(ConstantValue.m_165692_(1)).m_79076_(LootItem.m_79579_(drop)))));
	}

	/** dropSelf */
	protected void m_245724_(Block block) {
		m_246125_(block, block);
	}

	/** add */
	protected void m_247577_(Block block, LootTable.Builder table) {
		map.put(lootTable(block), table);
	}
}
