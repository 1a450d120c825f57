// Stand-in for Minecraft 1.20.1: the vanilla blocks the mod names, registered under their vanilla ids.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

/**
 * Unlike vanilla, ice, oak log, planks, leaves, stone and cobblestone get no strength here, so
 * their destroy time and explosion resistance are 0; the oak log is a plain Block with no axis,
 * and snow, ice and leaves never tick randomly.
 */
public class Blocks {
	/** AIR */
	public static final Block f_50016_ = register("air", new Block(BlockBehaviour.Properties.m_284310_()));
	/** WATER */
	public static final Block f_49990_ = register("water", new LiquidBlock(() -> Fluids.f_76193_, BlockBehaviour.Properties.m_284310_().m_60910_().m_60978_(100)));
	/** LAVA */
	public static final Block f_49991_ = register("lava", new LiquidBlock(() -> Fluids.f_76195_, BlockBehaviour.Properties.m_284310_().m_60910_().m_60978_(100)));
	/** the block whose properties the hermetic blocks copy: netherite block, probably */
	public static final Block f_50721_ = register("netherite_block", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(50, 1200)));

	/** FIRE */
	public static final Block f_50083_ = register("fire", new Block(BlockBehaviour.Properties.m_284310_().m_60910_().m_60966_()));
	/** SNOW: the snow layer */
	public static final Block f_50125_ = register("snow", new Block(BlockBehaviour.Properties.m_284310_().m_60978_(0.1F)));
	/** ICE */
	public static final Block f_50126_ = register("ice", new Block(BlockBehaviour.Properties.m_284310_()));
	/** OAK_LOG */
	public static final Block f_49999_ = register("oak_log", new Block(BlockBehaviour.Properties.m_284310_()));
	/** OAK_PLANKS */
	public static final Block f_50705_ = register("oak_planks", new Block(BlockBehaviour.Properties.m_284310_()));
	/** OAK_LEAVES */
	public static final Block f_50050_ = register("oak_leaves", new Block(BlockBehaviour.Properties.m_284310_()));
	/** STONE */
	public static final Block f_50069_ = register("stone", new Block(BlockBehaviour.Properties.m_284310_()));
	/** COBBLESTONE */
	public static final Block f_50652_ = register("cobblestone", new Block(BlockBehaviour.Properties.m_284310_()));
	/** BROWN_STAINED_GLASS */
	public static final Block f_50212_ = register("brown_stained_glass", new Block(BlockBehaviour.Properties.m_284310_().m_60978_(0.3F)));

	private static Block register(String name, Block block) {
		((ForgeRegistry<Block>) ForgeRegistries.BLOCKS).register(new ResourceLocation(name), block);
		return block;
	}
}
