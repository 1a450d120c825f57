/*
 * Checks generated data in two ways. First, a data run into a temporary folder must write exactly
 * the files committed under src/generated/resources, with the same contents, and spot checks
 * confirm some loot tables, tags and language entries. Second, in a running level, the generated
 * fluid tag must decide which pipe feeds volatile fluids into a bottler, and the language file
 * must give a filled flask its name.
 */
package brirerel.ethicallysourced.aasb.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.fluids.FluidStack;

import brirerel.ethicallysourced.aasb.StartTest;
import brirerel.ethicallysourced.aasb.World;
import brirerel.ethicallysourced.aasb.common.block.lab.misc.BottlerTE;
import brirerel.ethicallysourced.aasb.common.block.pipe.FluidPipeBlock;
import brirerel.ethicallysourced.aasb.common.item.FlaskItem;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;
import brirerel.ethicallysourced.aasb.init.object.ItemInit;

class GeneratedDataTest {
	private static String read(Path file) throws Exception {
		return Files.readString(file);
	}

	@Test
	void dataRunWritesTheCommittedLootTablesTagsAndLanguage(@TempDir Path out) throws Exception {
		// Launches the game in data mode, writing everything under out.
		StartTest.launch(List.of("--data", out.toString()));
		// The basedir system property locates the project. Without it, the path falls back to
		// ../.. relative to the working directory.
		Path committed = Path.of(System.getProperty("basedir", "../.."), "src/generated/resources");
		try (Stream<Path> files = Files.walk(committed)) {
			List<Path> expected = files.filter(Files::isRegularFile).map(committed::relativize).sorted().toList();
			try (Stream<Path> written = Files.walk(out)) {
				// The sorted relative path lists must be equal, so an extra or missing file fails
				// before any contents are compared.
				assertEquals(expected, written.filter(Files::isRegularFile).map(out::relativize).sorted().toList());
			}
			// The file path is the failure message, so a mismatch names the file that differs.
			for (Path f : expected) assertEquals(read(committed.resolve(f)), read(out.resolve(f)), f.toString());
		}
		// Kept as a string and joined with Path.of, so the trailing slash does no harm.
		String loot = out.resolve("data/aasb/loot_tables/blocks/").toString();
		assertTrue(read(Path.of(loot, "funnel.json")).contains("\"name\": \"aasb:funnel\""));
		// An ultrasmooth slab drops a plain hermetic slab.
		assertTrue(read(Path.of(loot, "ultrasmooth_hermetic_slab.json")).contains("\"name\": \"aasb:hermetic_slab\""));
		assertTrue(read(Path.of(loot, "transtab_5_great.json")).contains("\"name\": \"aasb:quintessence\""));
		assertTrue(read(out.resolve("data/aasb/tags/fluids/requires_aetherpipe.json")).contains("\"aasb:alkahest\""));
		assertTrue(read(out.resolve("data/aasb/tags/damage_type/resisted_firune_strong.json")).contains("\"#aasb:resisted_firune\""));
		assertTrue(read(out.resolve("assets/aasb/lang/en_us.json")).contains("\"block.aasb.coffer_of_the_eternal\": \"Coffer of the Eternal\""));
		for (String key : List.of("entity.aasb.mustang", "effect.aasb.transmuting", "death.attack.aasb.waybomb"))
			assertTrue(read(out.resolve("assets/aasb/lang/en_us.json")).contains("\"" + key + "\": "), key);
	}

	@Test
	void theGeneratedTagsAndNamesAreReadAtRunTime() {
		World.level();
		// Only the aetherpipe carries volatile fluids into the bottler below it.
		for (var pipe : List.of(BlockInit.BLOCK_PIPE_FLUID.get(), BlockInit.BLOCK_PIPE_FLUID_AETHER.get()))
			for (var fluid : List.of(Fluids.f_76195_, BlockInit.FL_ALKAHEST.get())) {
				BlockPos bottler = World.spot();
				World.place(BlockInit.BLOCK_INSERTION.get(), bottler, Direction.NORTH);
				BlockPos at = bottler.m_121945_(Direction.UP);
				World.place(pipe, at, Direction.NORTH);
				int carried = pipe == BlockInit.BLOCK_PIPE_FLUID_AETHER.get() ? 100 : 0;
				// acceptFrom returns what it could not pass on. The plain pipe returns all 100 and
				// the aetherpipe returns 0, for lava and for alkahest alike.
				assertEquals(100 - carried, ((FluidPipeBlock) pipe).acceptFrom(new FluidStack(fluid, 100), Direction.UP, World.level(), at, true));
				assertEquals(carried, ((BottlerTE) World.at(bottler)).fluid.getFluidAmount());
			}

		// A flask scoops the water source the player looks at, and is named after it.
		BlockPos water = World.spot();
		World.level().m_46597_(water, Blocks.f_49990_.m_49966_());
		// The player stands 1.5 blocks north of the water's centre, eyes level with it, and then
		// faces south.
		World.player().m_6034_(water.m_123341_() + 0.5, water.m_123342_() + 0.5 - 1.62, water.m_123343_() - 1.5);
		World.face(Direction.SOUTH);
		World.player().m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ItemInit.FLASK.get()));
		World.player().f_8941_.m_6261_(World.player(), World.level(), World.player().m_21205_(), InteractionHand.MAIN_HAND);
		ItemStack flask = World.player().m_21205_();
		assertEquals(Fluids.f_76193_, FlaskItem.getStored(flask).getFluid());
		// The name comes from the stored fluid, so it reads as a flask of water.
		assertEquals("Flask of Water", flask.m_41720_().m_7626_(flask).getString());
	}
}
