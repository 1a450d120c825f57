/*
 * Checks that the mod's blocks, block entities, fluids, fluid types, items, menus and recipe types
 * can be found in Forge's registries under their aasb ids. It also checks that placing the
 * separation block gives it its own block entity type, SeparationTE, which faces the way it was
 * placed.
 */
package brirerel.ethicallysourced.aasb.common.block.lab;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraftforge.registries.ForgeRegistries;

import brirerel.ethicallysourced.aasb.AASB;
import brirerel.ethicallysourced.aasb.World;
import brirerel.ethicallysourced.aasb.common.block.lab.way.SeparationTE;
import brirerel.ethicallysourced.aasb.init.ModInit;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;
import brirerel.ethicallysourced.aasb.init.object.ItemInit;

class RegistrationTest {
	@Test
	void everythingIsRegisteredUnderItsAasbIdAndAPlacedLabGetsItsOwnBlockEntity() {
		// The call is made only to start the test world, and its result is not used.
		World.level();
		assertSame(BlockInit.BLOCK_SEPARATION.get(), ForgeRegistries.BLOCKS.getValue(AASB.rl("funnel")));
		assertNotNull(ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(AASB.rl("funnel")));
		assertSame(BlockInit.FL_ALKAHEST.get(), ForgeRegistries.FLUIDS.getValue(AASB.rl("alkahest")));
		assertNotNull(ForgeRegistries.FLUID_TYPES.getValue(AASB.rl("tar")));
		assertNotNull(ForgeRegistries.ITEMS.getValue(AASB.rl("funnel")));
		// The flask is looked up by the id its own registry object reports, not by an AASB.rl
		// name.
		assertSame(ItemInit.FLASK_GOLD.get(), ForgeRegistries.ITEMS.getValue(ItemInit.FLASK_GOLD.getId()));
		assertNotNull(ForgeRegistries.MENU_TYPES.getValue(AASB.rl("funnel")));
		assertSame(ModInit.RTYPE_PROJECTION.get(), ForgeRegistries.RECIPE_TYPES.getValue(AASB.rl("projection")));
		// LAB_MAP must hold exactly 28 entries, so adding or removing a lab changes this count.
		assertEquals(28, BlockInit.LAB_MAP.size());

		BlockPos pos = World.spot();
		World.place(BlockInit.BLOCK_SEPARATION.get(), pos, Direction.EAST);
		assertInstanceOf(SeparationTE.class, World.at(pos));
		// The facing passed to World.place is the one the lab's block entity reports back.
		assertEquals(Direction.EAST, ((LabTE) World.at(pos)).getFacing());
	}
}
