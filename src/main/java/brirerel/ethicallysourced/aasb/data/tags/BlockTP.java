package brirerel.ethicallysourced.aasb.data.tags;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.data.BlockTagsProvider;
import net.minecraftforge.common.data.ExistingFileHelper;

import org.jetbrains.annotations.NotNull;

import brirerel.ethicallysourced.aasb.AASB;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;

/**
 * The mod's block tags, static so code can test blocks against them.
 */
public class BlockTP extends BlockTagsProvider {

	public BlockTP(PackOutput out, CompletableFuture<HolderLookup.Provider> lp, ExistingFileHelper help) {
		super(out, lp, "aasb", help);
	}

	/**
	 * Blocks a circle of size 1, 3 or 5 may be drawn on.
	 */
	public static final TagKey<Block> SUPPORTS_CHALK_1 = c("supports_chalk_1");
	public static final TagKey<Block> SUPPORTS_CHALK_3 = c("supports_chalk_3");
	public static final TagKey<Block> SUPPORTS_CHALK_5 = c("supports_chalk_5");
	/**
	 * Blocks that can become cells of a great circle.
	 */
	public static final TagKey<Block> GREAT_CIRCLE_BASE = c("great_circle_base");
	/**
	 * What the Mustang's fire blast does to a block, tested in this order: vaporise, melt,
	 * incinerate, liquefy.
	 */
	public static final TagKey<Block> MUSTANG_VAPORIZES = c("mustang_vaporizes");
	public static final TagKey<Block> MUSTANG_MELTS = c("mustang_melts");
	public static final TagKey<Block> MUSTANG_INCINERATES = c("mustang_incinerates");
	public static final TagKey<Block> MUSTANG_LIQUEFIES = c("mustang_liquefies");

	/**
	 * Chalk takes on the mod's stone and hermetic blocks; a great circle is drawn on hermetic slabs. The Mustang
	 * vaporises snow, melts it and ice, incinerates wood and liquefies stone.
	 */
	@Override
	protected void m_6577_(HolderLookup.Provider prov) {
		for (TagKey<Block> chalk : List.of(SUPPORTS_CHALK_1, SUPPORTS_CHALK_3))
			this.m_206424_(chalk).m_255179_(BlockInit.BLOCK_ASHEN_STONE.get(), BlockInit.BLOCK_ASHEN_STONE_POLISHED.get(), BlockInit.BLOCK_HERMETIC.get());
		this.m_206424_(SUPPORTS_CHALK_5).m_255245_(BlockInit.BLOCK_HERMETIC_SLAB.get());
		this.m_206424_(GREAT_CIRCLE_BASE).m_255245_(BlockInit.BLOCK_HERMETIC_SLAB.get());
		this.m_206424_(MUSTANG_VAPORIZES).m_255245_(Blocks.f_50125_);
		this.m_206424_(MUSTANG_MELTS).m_255179_(Blocks.f_50125_, Blocks.f_50126_);
		this.m_206424_(MUSTANG_INCINERATES).m_255179_(Blocks.f_49999_, Blocks.f_50705_, Blocks.f_50050_);
		this.m_206424_(MUSTANG_LIQUEFIES).m_255179_(Blocks.f_50069_, Blocks.f_50652_);
	}

	@NotNull
	private static TagKey<Block> c(String name) {
		return TagKey.m_203882_(Registries.f_256747_, AASB.rl(name));
	}

	@Override
	public @NotNull String m_6055_() {
		return "aasb".toUpperCase() + " | Block Tags";
	}
}
