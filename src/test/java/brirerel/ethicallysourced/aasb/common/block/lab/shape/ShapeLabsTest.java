/*
 * Runs the shape labs in a server test world. The altar joins one each of fire, air, water and
 * earth into quintessence, the centrifuge splits quintessence into the shape of its focus, and
 * four shape changers step a shape round a cycle by pushing into one another. Labs are placed with
 * LabKit.lab, their foci are set by LabKit.focus, and aspects are fed on named sides with
 * LabKit.feed; the results are read from each lab's stores after ticking. The last test goes
 * through the cases in which a lab must refuse input or hold still.
 */
package brirerel.ethicallysourced.aasb.common.block.lab.shape;

import static brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect.AIR;
import static brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect.EARTH;
import static brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect.FIRE;
import static brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect.QUINTESSENCE;
import static brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect.WATER;
import static brirerel.ethicallysourced.aasb.common.block.lab.LabKit.feed;
import static brirerel.ethicallysourced.aasb.common.block.lab.LabKit.focus;
import static brirerel.ethicallysourced.aasb.common.block.lab.LabKit.lab;
import static net.minecraft.core.Direction.DOWN;
import static net.minecraft.core.Direction.EAST;
import static net.minecraft.core.Direction.NORTH;
import static net.minecraft.core.Direction.SOUTH;
import static net.minecraft.core.Direction.UP;
import static net.minecraft.core.Direction.WEST;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.util.LazyOptional;

import brirerel.ethicallysourced.aasb.Game;
import brirerel.ethicallysourced.aasb.World;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.Essentia;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.WayAspect;
import brirerel.ethicallysourced.aasb.api.capability.Capabilities;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;
import brirerel.ethicallysourced.aasb.init.object.ItemInit;

/** The shape labs, placed facing north: FRONT is north, BACK south, RIGHT east, LEFT west. */
class ShapeLabsTest {
	@BeforeAll
	static void boot() {
		Game.server();
	}

	@Test
	void altarTurnsOneOfEachElementIntoQuintessenceBurningWay() {
		ExaltationTE altar = lab(BlockInit.BLOCK_EXALTATION, World.spot(), NORTH);
		// One way of value 400 is 400 fuel, and a run of 200 ticks of work leaves 200.
		assertEquals(0, feed(altar, DOWN, new WayAspect(400), 1));
		// Each element goes to the chamber on its own side: fire at the front, air at the left,
		// water at the back and earth at the right.
		assertEquals(0, feed(altar, NORTH, FIRE, 1));
		assertEquals(0, feed(altar, WEST, AIR, 1));
		assertEquals(0, feed(altar, SOUTH, WATER, 1));
		assertEquals(0, feed(altar, EAST, EARTH, 1));
		World.tick(205);
		assertEquals(new Essentia<>(QUINTESSENCE, 1), altar.out.getContents());
		assertTrue(altar.inF.isEmpty() && altar.inA.isEmpty() && altar.inW.isEmpty() && altar.inE.isEmpty());
		assertEquals(200, altar.getFuel(), "one way unit per tick of work");

		// The capability is fetched before the altar's block is replaced, so the check shows that
		// the LazyOptional handed out earlier is invalidated once the block is gone.
		LazyOptional<?> fireIn = altar.getCapability(Capabilities.SHAPE_HANDLER, NORTH);
		World.level().m_7731_(altar.m_58899_(), Blocks.f_50016_.m_49966_(), 3);
		assertFalse(fireIn.isPresent(), "a broken altar's chambers are let go");
	}

	@Test
	void centrifugeTurnsQuintessenceFedFromBehindIntoThreeOfTheFocusShape() {
		BlockPos pos = World.spot();
		CondemnationTE centrifuge = lab(BlockInit.BLOCK_CONDEMNATION, pos, NORTH);
		// The bucket focus's shape is water, and one quintessence becomes three water.
		focus(pos, Items.f_42446_);
		assertEquals(0, feed(centrifuge, SOUTH, QUINTESSENCE, 1));
		World.tick(205);
		assertEquals(new Essentia<>(WATER, 3), centrifuge.out.getContents());
		assertTrue(centrifuge.in.isEmpty());
	}

	/**
	 * Four changers in a ring, each pushing out of its sides into the next one's back: water becomes air, fire,
	 * earth and water again, and is back in the first one after four runs.
	 */
	@Test
	void shapeChangersStepWaterRoundTheCycleThroughEachOther() {
		BlockPos p = World.spot();
		// Each lab's back faces the one before it in the ring: the phlogisticator's back (west) is
		// the vacuum, the icebox's back (north) is the phlogisticator, the mantle's back (east) is
		// the icebox, and the vacuum's back (south) is the mantle.
		ShapeChangerTE vacuum = lab(BlockInit.BLOCK_DEHYDRATION, p, NORTH);
		ShapeChangerTE phlogisticator = lab(BlockInit.BLOCK_OXIDATION, p.m_121945_(EAST), EAST);
		ShapeChangerTE icebox = lab(BlockInit.BLOCK_CONGELATION, p.m_121945_(EAST).m_121945_(SOUTH), SOUTH);
		ShapeChangerTE mantle = lab(BlockInit.BLOCK_CERATION, p.m_121945_(SOUTH), WEST);
		// The water is fed to the vacuum's front only to start the cycle, and after that each
		// changer receives its input from the one before it.
		assertEquals(0, feed(vacuum, NORTH, WATER, 1));
		// 900 ticks leave time for four runs of about 200 ticks each, plus the pushes between
		// them.
		World.tick(900);
		assertEquals(new Essentia<>(WATER, 1), vacuum.in.getContents());
		// At the end only the vacuum may hold anything, and only in its input, and each lab's name
		// labels a check that fails.
		for (ShapeChangerTE lab : new ShapeChangerTE[] { vacuum, phlogisticator, icebox, mantle })
			assertTrue(lab.out.isEmpty() && (lab == vacuum || lab.in.isEmpty()), lab.getContainerName().getString());
	}

	@Test
	void shapeLabsRunOnlyWhenTheirRulesAreMet() {
		// Each altar chamber takes its own element on its own side only, and all four are needed.
		ExaltationTE altar = lab(BlockInit.BLOCK_EXALTATION, World.spot(), NORTH);
		// The front chamber refuses water and leaves the unit over as 1, while the top has no
		// chamber and gives -1.
		assertEquals(1, feed(altar, NORTH, WATER, 1));
		assertEquals(-1, feed(altar, UP, FIRE, 1));
		feed(altar, DOWN, new WayAspect(1000), 1);
		feed(altar, NORTH, FIRE, 1);
		feed(altar, WEST, AIR, 1);
		feed(altar, SOUTH, WATER, 1);
		// Three of the four elements with plenty of fuel still do not start work, so work stays at
		// -1 and out stays empty.
		World.tick(205);
		assertTrue(altar.out.isEmpty());
		assertEquals(-1, altar.getWork());
		feed(altar, EAST, EARTH, 1);
		World.tick(205);
		assertEquals(new Essentia<>(QUINTESSENCE, 1), altar.out.getContents());

		// The centrifuge takes quintessence only, from behind only, and a quintessence focus makes nothing.
		BlockPos pos = World.spot();
		CondemnationTE centrifuge = lab(BlockInit.BLOCK_CONDEMNATION, pos, NORTH);
		// Fire fed from behind is refused with 1 left over, and the front takes nothing, so it
		// gives -1.
		assertEquals(1, feed(centrifuge, SOUTH, FIRE, 1));
		assertEquals(-1, feed(centrifuge, NORTH, QUINTESSENCE, 1));
		// With a quintessence focus the centrifuge makes nothing, and both units fed stay in its
		// input.
		focus(pos, ItemInit.QUINTESSENCE.get());
		feed(centrifuge, SOUTH, QUINTESSENCE, 2);
		World.tick(205);
		assertTrue(centrifuge.out.isEmpty());
		assertEquals(new Essentia<>(QUINTESSENCE, 2), centrifuge.in.getContents());

		// A full output holds the next quintessence back instead of losing it.
		BlockPos pos2 = World.spot();
		CondemnationTE full = lab(BlockInit.BLOCK_CONDEMNATION, pos2, NORTH);
		focus(pos2, Items.f_42446_);
		feed(full, SOUTH, QUINTESSENCE, 2);
		// 410 ticks would cover two runs, but the second does not start while the three water from
		// the first are still in out.
		World.tick(410);
		assertEquals(new Essentia<>(WATER, 3), full.out.getContents());
		assertEquals(new Essentia<>(QUINTESSENCE, 1), full.in.getContents());
	}
}
