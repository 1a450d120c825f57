/*
 * Defines block loot tables. The overridden entry method gives a long list of blocks self-drop
 * tables and gives two blocks fixed single-item drops built by dropping. Every block passed to
 * m_247577_ is recorded in a set that getKnownBlocks returns.
 */
package brirerel.ethicallysourced.aasb.data.loot;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.data.loot.BlockLootSubProvider;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraftforge.registries.RegistryObject;

import org.jetbrains.annotations.NotNull;

import brirerel.ethicallysourced.aasb.init.object.BlockInit;
import brirerel.ethicallysourced.aasb.init.object.ItemInit;

public class BlockLootData extends BlockLootSubProvider
{
	/**
	 * A HashSet, so a block registered twice is stored once.
	 */
	private final Set<Block> knownBlocks = new HashSet<>();

	public BlockLootData()
	{
		// The set holds the m_5456_ results of the three hermetic blocks, so each of those
		// registry objects must already resolve when this constructor runs.
		super(Set.of(BlockInit.BLOCK_HERMETIC.get().m_5456_(), BlockInit.BLOCK_HERMETIC_SLAB.get().m_5456_(),
			BlockInit.BLOCK_ULTRASMOOTH_HERMETIC_SLAB.get().m_5456_()), FeatureFlags.f_244377_);
	}

	@Override
	protected void m_245660_()
	{
		// The arguments are RegistryObjects, so this call resolves to the varargs overload that
		// calls get() on each one.
		dropSelf(BlockInit.BLOCK_ASHEN_STONE, BlockInit.BLOCK_ASHEN_STONE_POLISHED, BlockInit.BLOCK_HERMETIC, BlockInit.BLOCK_HERMETIC_SLAB, BlockInit.BLOCK_PIPE_ITEM,
				 BlockInit.BLOCK_PIPE_FLUID, BlockInit.BLOCK_PIPE_FLUID_AETHER, BlockInit.BLOCK_PIPE_ESSENTIA, BlockInit.BLOCK_PIPE_ESSENTIA_HERMETIC,
				 BlockInit.BLOCK_PIPE_ESSENTIA_IMPOSSIBLE, BlockInit.BLOCK_PIPE_AUTOMOVER, BlockInit.BLOCK_EVAPORATION, BlockInit.BLOCK_DESICCATION, BlockInit.BLOCK_SUBLIMATION,
				 BlockInit.BLOCK_DISTILLATION, BlockInit.BLOCK_COHOBATION, BlockInit.BLOCK_OXIDATION, BlockInit.BLOCK_CONGELATION, BlockInit.BLOCK_CERATION, BlockInit.BLOCK_DEHYDRATION,
				 BlockInit.BLOCK_EXALTATION, BlockInit.BLOCK_CONDEMNATION, BlockInit.BLOCK_FIXATION, BlockInit.BLOCK_AMALGAMATION, BlockInit.BLOCK_HOMOGENIZATION,
				 BlockInit.BLOCK_CONJUNCTION, BlockInit.BLOCK_STAGNATION, BlockInit.BLOCK_SEPARATION, BlockInit.BLOCK_FILTRATION, BlockInit.BLOCK_PROJECTION,
				 BlockInit.BLOCK_CONDENSATION, BlockInit.BLOCK_SOLUTION, BlockInit.BLOCK_DIGESTION, BlockInit.BLOCK_MULTIPLICATION, BlockInit.BLOCK_CALCINATION,
				 BlockInit.BLOCK_INCINERATION, BlockInit.BLOCK_FERMENTATION, BlockInit.BLOCK_INSERTION, BlockInit.BLOCK_EXTRACTION);

		// This slab drops the hermetic slab item, not an item of its own.
		m_246125_(BlockInit.BLOCK_ULTRASMOOTH_HERMETIC_SLAB.get(), ItemInit.HERMETIC_SLAB.get());
		m_246125_(BlockInit.BLOCK_TRANSTAB_5_GREAT.get(), ItemInit.QUINTESSENCE.get());
	}

	private void dropSelf(Block... blocks)
	{
		for (Block block : blocks)
			m_245724_(block);
	}

	/**
	 * Builds a table with one pool named "main" that rolls exactly 1 time and holds one entry for
	 * item. That pool is passed through m_247733_ with the same item.
	 */
	protected LootTable.Builder dropping(ItemLike item)
	{
		return LootTable.m_79147_().m_79161_(this.m_247733_(item,
			LootPool.m_79043_().m_165133_(ConstantValue.m_165692_(1.0F)).name("main")
			.m_79076_(LootItem.m_79579_(item))));
	}

	/**
	 * Combines dropping with m_247577_, so the block is also added to knownBlocks.
	 */
	public void m_246125_(@NotNull Block block, @NotNull ItemLike drop)
	{
		m_247577_(block, dropping(drop));
	}

	// Records every block that receives a loot table so the provider can validate coverage.
	@Override
	protected void m_247577_(@NotNull Block block, @NotNull LootTable.Builder table)
	{
		super.m_247577_(block, table);
		knownBlocks.add(block);
	}

	@NotNull
	protected Iterable<Block> getKnownBlocks()
	{
		// Returns the live set itself, so blocks registered later show up through this reference.
		return knownBlocks;
	}

	/**
	 * Calls get() on each object when it runs, so the registry entries must already exist.
	 */
	@SafeVarargs
	private void dropSelf(RegistryObject<? extends Block>... blocks)
	{
		for (RegistryObject<? extends Block> block : blocks)
			m_245724_(block.get());
	}

}
