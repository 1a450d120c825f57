package brirerel.ethicallysourced.aasb.data.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.NotNull;

import brirerel.ethicallysourced.aasb.AASB;

/**
 * The mod's block tags, static so code can test blocks against them.
 */
public class BlockTP {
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

	@NotNull
	private static TagKey<Block> c(String name) {
		return TagKey.m_203882_(Registries.f_256747_, AASB.rl(name));
	}
}
