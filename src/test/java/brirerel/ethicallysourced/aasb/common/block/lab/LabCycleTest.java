/*
 * Exercises the work cycle that the labs share: a queue worked item by item, restarts only when
 * the recipe changes, a save and load in the middle of a run, blocking while output is full,
 * pushing into neighbours, and fuel. burner and retort set up labs fed with way units through the
 * down face plus a load of items or a flask. Each test ticks the world, then reads getWork,
 * getFuel, the fuel buffer and the slots. getWork gives progress on the current job, or -1 when
 * idle.
 */
package brirerel.ethicallysourced.aasb.common.block.lab;

import static brirerel.ethicallysourced.aasb.common.block.lab.LabKit.cap;
import static brirerel.ethicallysourced.aasb.common.block.lab.LabKit.dirty;
import static brirerel.ethicallysourced.aasb.common.block.lab.LabKit.flask;
import static brirerel.ethicallysourced.aasb.common.block.lab.LabKit.give;
import static brirerel.ethicallysourced.aasb.common.block.lab.LabKit.lab;
import static brirerel.ethicallysourced.aasb.common.block.lab.LabKit.now;
import static brirerel.ethicallysourced.aasb.common.block.lab.LabKit.units;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.capabilities.ForgeCapabilities;

import brirerel.ethicallysourced.aasb.World;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.Essentia;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.WayAspect;
import brirerel.ethicallysourced.aasb.api.capability.Capabilities;
import brirerel.ethicallysourced.aasb.common.block.lab.misc.AspectExtractorTE;
import brirerel.ethicallysourced.aasb.common.block.lab.misc.DistillationTE;
import brirerel.ethicallysourced.aasb.common.block.lab.misc.MultiplicationTE;
import brirerel.ethicallysourced.aasb.common.block.lab.special.AshMakerTE;
import brirerel.ethicallysourced.aasb.init.AlchInit;
import brirerel.ethicallysourced.aasb.init.object.ItemInit;

/** J04 the work cycle, J05 pushing outputs out, J06 fuel. */
class LabCycleTest {
	private static AshMakerTE burner(int way, int buckets) {
		AshMakerTE burner = lab(ItemInit.BURNER, World.spot(), Direction.NORTH);
		// Way fuel is one unit of the given way through the down face.
		give(burner, Direction.DOWN, new WayAspect(way), 1);
		// Items queue as input through the east face.
		give(burner, Direction.EAST, new ItemStack(Items.f_42446_, buckets));
		return burner;
	}

	private static DistillationTE retort(BlockPos pos, int way) {
		DistillationTE retort = lab(ItemInit.RETORT, pos, Direction.NORTH);
		// Offering 2 units returns 1 left over.
		assertEquals(1, give(retort, Direction.DOWN, new WayAspect(way), 2), "one unit at a time");
		give(retort, Direction.SOUTH, flask(ItemInit.FLASK_ASPECT.get(), ShapeAspect.FIRE, AlchInit.MATERIA.get(), now()));
		return retort;
	}

	@Test
	void aLabWorksItsQueueBatchAfterBatchThenIdles() {
		AshMakerTE burner = burner(1000, 2);
		World.tick(1);
		// Work starts at 0 on the first tick.
		assertEquals(0, burner.getWork());
		World.tick(201);
		// 201 more ticks finish the first item.
		assertEquals(1, burner.output.getStackInSlot(0).m_41613_());
		assertEquals(1, burner.input.getStackInSlot(0).m_41613_());
		assertEquals(0, burner.getWork(), "the next bucket starts at once");
		World.tick(201);
		assertEquals(2, burner.output.getStackInSlot(0).m_41613_());
		// Unlike the brazier's ash in AshMakerTest, this ash carries no tag.
		assertNull(burner.output.getStackInSlot(0).m_41783_(), "way-fuelled ash is plain");
		assertTrue(burner.input.getStackInSlot(0).m_41619_());
		assertEquals(-1, burner.getWork());
		// The two jobs used 400 of the 1000 the way unit gave, 200 each.
		assertEquals(600, burner.getFuel());
	}

	@Test
	void onlyAnInputChangeThatChangesTheRecipeRestartsWork() {
		AshMakerTE burner = burner(1000, 1);
		World.tick(51);
		// 51 ticks in, a second item joins the queue behind the first.
		give(burner, Direction.EAST, new ItemStack(Items.f_42447_));
		World.tick(1);
		// The head of the queue is unchanged, so the job runs on.
		assertEquals(50, burner.getWork(), "still the bucket first");
		// Taking the first item out of slot 0 leaves the second item at the head.
		cap(burner, ForgeCapabilities.ITEM_HANDLER, Direction.EAST).extractItem(0, 1, false);
		World.tick(1);
		assertEquals(0, burner.getWork(), "the water bucket is a new recipe");
	}

	@Test
	void aLabSavedMidRunCarriesOnAfterLoading() {
		BlockPos pos = World.spot();
		AshMakerTE brazier = lab(ItemInit.BRAZIER, pos, Direction.NORTH);
		give(brazier, Direction.DOWN, new ItemStack(Items.f_42448_));
		give(brazier, Direction.EAST, new ItemStack(Items.f_42446_, 2));
		// Mid-run, more fuel and a second item are added, so the save holds a fuel buffer and a
		// second input.
		World.tick(51);
		give(brazier, Direction.DOWN, new ItemStack(Items.f_42448_));
		give(brazier, Direction.EAST, new ItemStack(Items.f_42447_));
		// reload saves the lab, clears the block, and places a new lab that loads the saved tag.
		AshMakerTE loaded = LabKit.reload(ItemInit.BRAZIER, pos);
		World.tick(1);
		assertEquals(50, loaded.getWork(), "same recipe as saved, so no restart");
		// 151 more ticks finish the saved job; the queue, the second input and the buffered fuel
		// item all survive the reload.
		World.tick(151);
		assertEquals(1, loaded.output.getStackInSlot(0).m_41613_());
		assertEquals(1, loaded.input.getStackInSlot(0).m_41613_());
		assertSame(Items.f_42447_, loaded.input.getStackInSlot(1).m_41720_());
		assertSame(Items.f_42448_, loaded.getFuelBuffer().m_41720_());
		assertEquals(19800, loaded.getFuel());
	}

	@Test
	void aBlockedLabRunsAgainOnlyOnceItPushesSomethingOut() {
		BlockPos pos = World.spot();
		AspectExtractorTE<ShapeAspect> desiccator = lab(ItemInit.DESICCATOR, pos, Direction.NORTH);
		give(desiccator, Direction.DOWN, new ItemStack(Items.f_42448_));
		give(desiccator, Direction.WEST, new ItemStack(Items.f_42446_, 4));
		// Four items with chamber room for three water units: one start tick, four 201-tick jobs,
		// and 5 spare ticks.
		World.tick(1 + 4 * 201 + 5);
		assertEquals(201, desiccator.getWork(), "the fourth bucket finds the chamber full");
		assertEquals(units(ShapeAspect.WATER, 3), desiccator.chamber.getContents());

		// A vacuum chamber placed in front, to the north, receives from the desiccator's south
		// side.
		LabTE vacuum = lab(ItemInit.VACUUM_CHAMBER, pos.m_121945_(Direction.NORTH), Direction.NORTH);
		World.tick(1);
		// One tick moves one water unit into the vacuum, freeing room. The fourth job then
		// finishes: the chamber goes 3 − 1 + 1 = 3, the output reaches 4, and the lab idles.
		assertEquals(units(ShapeAspect.WATER, 1), cap(vacuum, Capabilities.SHAPE_HANDLER, Direction.SOUTH).getChamberContents(0));
		assertEquals(units(ShapeAspect.WATER, 3), desiccator.chamber.getContents());
		assertEquals(4, desiccator.output.getStackInSlot(0).m_41613_());
		assertEquals(-1, desiccator.getWork());
	}

	@Test
	void outputsGoIntoTheNeighboursOnTheirSides() {
		BlockPos pos = World.spot();
		DistillationTE retort = retort(pos, 1000);
		// The brazier sits in front, to the north, and the coffer on the west side.
		AshMakerTE front = lab(ItemInit.BRAZIER, pos.m_121945_(Direction.NORTH), Direction.NORTH);
		MultiplicationTE left = lab(ItemInit.COFFER_OF_THE_ETERNAL, pos.m_121945_(Direction.WEST), Direction.NORTH);
		// 203 ticks cover the retort's job and the push.
		World.tick(203);
		assertTrue(retort.out.getStackInSlot(0).m_41619_());
		assertSame(Essentia.EMPTY, retort.shape.getContents());
		// The used flask goes into the front neighbour's input, and the fire unit into the side
		// neighbour's shape chamber.
		assertTrue(dirty(front.input.getStackInSlot(0)));
		assertEquals(units(ShapeAspect.FIRE, 1), left.shape.getContents());
	}

	@Test
	void wayUnitsAndThenBurningItemsFuelTheWork() {
		// Way 150 fuels 150 ticks of work.
		DistillationTE retort = retort(World.spot(), 150);
		// An item that does not burn is handed back from the fuel face.
		assertSame(Items.f_42446_, give(retort, Direction.DOWN, new ItemStack(Items.f_42446_)).m_41720_(), "does not burn");
		// A burning item is taken into the fuel buffer.
		assertTrue(give(retort, Direction.DOWN, new ItemStack(Items.f_42448_)).m_41619_());
		// While the lab still has fuel, both offered way units come back.
		assertEquals(2, give(retort, Direction.DOWN, new WayAspect(150), 2), "still fuelled");
		World.tick(151);
		// After 151 ticks the way fuel is spent at work 150, and the buffered item is still
		// untouched.
		assertEquals(150, retort.getWork());
		assertSame(Items.f_42448_, retort.getFuelBuffer().m_41720_());
		World.tick(1);
		// One more tick burns the buffered item: work reaches 151 and fuel reads 19999 after its
		// first tick.
		assertEquals(151, retort.getWork());
		assertEquals(19999, retort.getFuel());
		assertTrue(retort.getFuelBuffer().m_41619_());
	}

	@Test
	void withoutFuelOnlyAReversingLabLosesWork() {
		DistillationTE retort = retort(World.spot(), 50);
		AshMakerTE burner = burner(50, 1);
		World.tick(61);
		// Both labs get 50 fuel. After 61 ticks the retort has fallen back from 50 to 40, while
		// the burner holds at 50.
		assertEquals(40, retort.getWork());
		assertEquals(50, burner.getWork());
	}
}
