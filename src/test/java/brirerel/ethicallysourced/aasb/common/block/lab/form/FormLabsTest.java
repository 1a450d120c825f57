/*
 * Runs the three form labs (the crucible, the aperture and the automortar) in a server test world
 * and checks what they make from form essentia, and when they refuse to run. A lab is placed with
 * LabKit.lab, its focus is put in through the menu by LabKit.focus, fuel and forms are fed on
 * named sides with LabKit.feed, and results are read from the lab's in and out stores after
 * ticking. In these tests feed gives 0 when all is taken, 1 when the single unit offered is
 * refused, and -1 from a side that takes nothing.
 */
package brirerel.ethicallysourced.aasb.common.block.lab.form;

import static brirerel.ethicallysourced.aasb.common.block.lab.LabKit.feed;
import static brirerel.ethicallysourced.aasb.common.block.lab.LabKit.focus;
import static brirerel.ethicallysourced.aasb.common.block.lab.LabKit.lab;
import static net.minecraft.core.Direction.DOWN;
import static net.minecraft.core.Direction.EAST;
import static net.minecraft.core.Direction.NORTH;
import static net.minecraft.core.Direction.SOUTH;
import static net.minecraft.core.Direction.WEST;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Items;

import brirerel.ethicallysourced.aasb.Game;
import brirerel.ethicallysourced.aasb.World;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.Essentia;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.FormAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.WayAspect;
import brirerel.ethicallysourced.aasb.init.AlchInit;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;
import brirerel.ethicallysourced.aasb.init.object.ItemInit;

/** The form labs. Forms: materia with the children terrain and ferrum; the bucket's form is terrain. */
class FormLabsTest {
	static FormAspect materia, terrain, ferrum;

	@BeforeAll
	static void boot() {
		// The server test world is started once, before any test, so that the aspects can be
		// fetched from AlchInit.
		Game.server();
		materia = AlchInit.MATERIA.get();
		terrain = AlchInit.TERRAIN.get();
		ferrum = AlchInit.FERRUM.get();
	}

	@Test
	void crucibleTurnsAFormIntoItsSiblingInFocus() {
		// Facing east: LEFT is north.
		BlockPos pos = World.spot();
		AmalgamationTE crucible = lab(BlockInit.BLOCK_AMALGAMATION, pos, EAST);
		focus(pos, Items.f_42446_);
		// The way goes in from below as fuel, and the form goes in on the lab's left, which is
		// north here.
		assertEquals(0, feed(crucible, DOWN, new WayAspect(400), 1));
		// Ferrum and terrain are siblings under materia, so with the terrain focus the ferrum is
		// turned into terrain.
		assertEquals(0, feed(crucible, NORTH, ferrum, 1));
		// 205 ticks cover one run of work of about 200 ticks, with a few ticks to spare.
		World.tick(205);
		assertEquals(new Essentia<>(terrain, 1), crucible.out.getContents());
		assertTrue(crucible.in.isEmpty());
	}

	@Test
	void apertureFixesAnyFormIntoItsChildlessFocus() {
		BlockPos pos = World.spot();
		FixationTE aperture = lab(BlockInit.BLOCK_FIXATION, pos, NORTH);
		focus(pos, Items.f_42446_);
		// No way is fed to the aperture, yet materia, which has children, comes out as terrain,
		// the childless form of the bucket focus.
		assertEquals(0, feed(aperture, SOUTH, materia, 1));
		World.tick(205);
		assertEquals(new Essentia<>(terrain, 1), aperture.out.getContents());
		assertTrue(aperture.in.isEmpty());
	}

	@Test
	void automortarMergesTwoFormsIntoTheirParent() {
		HomogenizationTE mortar = lab(BlockInit.BLOCK_HOMOGENIZATION, World.spot(), NORTH);
		assertEquals(0, feed(mortar, DOWN, new WayAspect(1000), 1));
		// Three ferrum allow only one run, because each run takes two, so after 410 ticks one
		// materia has come out and one ferrum is left in.
		assertEquals(0, feed(mortar, EAST, ferrum, 3));
		World.tick(410);
		assertEquals(new Essentia<>(materia, 1), mortar.out.getContents());
		assertEquals(new Essentia<>(ferrum, 1), mortar.in.getContents(), "two taken per run, one is too few for another");
	}

	@Test
	void formLabsRunOnlyWhenTheirRulesAreMet() {
		// The crucible converts only between siblings: materia is no sibling of the terrain focus.
		BlockPos pos = World.spot();
		AmalgamationTE crucible = lab(BlockInit.BLOCK_AMALGAMATION, pos, NORTH);
		focus(pos, Items.f_42446_);
		// Facing north, the crucible's left side is west, so the east side takes nothing and gives
		// -1.
		assertEquals(-1, feed(crucible, EAST, ferrum, 1));
		feed(crucible, DOWN, new WayAspect(400), 1);
		// The materia is taken into the in store, but because it is not a sibling of terrain it is
		// never converted, and it is still there at the end.
		assertEquals(0, feed(crucible, WEST, materia, 1));
		// The aperture fixes into a leaf form only: materia, the quintessence item's form, has children.
		BlockPos pos2 = World.spot();
		FixationTE aperture = lab(BlockInit.BLOCK_FIXATION, pos2, NORTH);
		// The quintessence item's form is materia, which has children, so this focus gives the
		// aperture no product it may make.
		focus(pos2, ItemInit.QUINTESSENCE.get());
		// This aperture, facing north, refuses forms from the west, while from the east its
		// terrain is taken whole.
		assertEquals(-1, feed(aperture, WEST, terrain, 1));
		assertEquals(0, feed(aperture, EAST, terrain, 1));
		// The automortar takes only forms that have a parent.
		HomogenizationTE mortar = lab(BlockInit.BLOCK_HOMOGENIZATION, World.spot(), NORTH);
		// Materia has no parent, so the automortar leaves the unit untaken and gives 1, while its
		// north side takes nothing and gives -1.
		assertEquals(1, feed(mortar, WEST, materia, 1));
		assertEquals(-1, feed(mortar, NORTH, ferrum, 1));
		World.tick(205);
		// After 205 ticks none of the three has made anything, and the crucible and the aperture
		// still hold exactly what they were fed.
		assertTrue(crucible.out.isEmpty() && aperture.out.isEmpty());
		assertEquals(new Essentia<>(materia, 1), crucible.in.getContents());
		assertEquals(new Essentia<>(terrain, 1), aperture.in.getContents());
	}
}
