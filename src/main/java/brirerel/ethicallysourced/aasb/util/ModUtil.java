package brirerel.ethicallysourced.aasb.util;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Registry names of game objects.
 */
public class ModUtil {
	/**
	 * The registry id of a registered fluid.
	 */
	public static ResourceLocation getName(Fluid fluid) {
		return ForgeRegistries.FLUIDS.getKey(fluid);
	}

	/**
	 * The path of a registered block entity type's id, without the namespace.
	 */
	public static String getPath(BlockEntityType<?> type) {
		return ForgeRegistries.BLOCK_ENTITY_TYPES.getKey(type).m_135815_();
	}
}
