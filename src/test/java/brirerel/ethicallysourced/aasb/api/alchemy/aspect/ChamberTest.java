/*
 * Tests AspectChamber, a store for one aspect at a time with a capacity, an acceptance predicate
 * and a change callback. create picks the capability type from the aspect class. acceptFrom and
 * insert return the amount they did not take. extract returns what it took out, and the contents
 * survive a round trip through NBT. The server is booted first so the forms in AlchInit resolve.
 */
package brirerel.ethicallysourced.aasb.api.alchemy.aspect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.Direction;

import brirerel.ethicallysourced.aasb.Game;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.chamber.AspectChamber;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.chamber.IChamber.AspectAction;
import brirerel.ethicallysourced.aasb.api.capability.Capabilities;
import brirerel.ethicallysourced.aasb.init.AlchInit;

class ChamberTest {
	@BeforeAll
	static void boot() {
		Game.server();
	}

	@Test
	void createdChambersAnswerToTheirAspectsCapability() {
		// The arguments are the aspect class, a capacity of 3, the predicate on aspects and the
		// change callback.
		var way = AspectChamber.create(WayAspect.class, 3, w -> true, () -> {});
		var shape = AspectChamber.create(ShapeAspect.class, 3, s -> true, () -> {});
		var form = AspectChamber.create(FormAspect.class, 3, f -> true, () -> {});
		assertInstanceOf(Capabilities.IWayHandler.class, way);
		assertInstanceOf(Capabilities.IShapeHandler.class, shape);
		assertInstanceOf(Capabilities.IFormHandler.class, form);
		// essentiaCapability picks the capability from the kind of aspect an essentia holds: way,
		// shape or form.
		assertSame(Capabilities.WAY_HANDLER, Capabilities.essentiaCapability(new Essentia<>(new WayAspect(4), 1)));
		assertSame(Capabilities.SHAPE_HANDLER, Capabilities.essentiaCapability(new Essentia<>(ShapeAspect.FIRE, 1)));
		assertSame(Capabilities.FORM_HANDLER, Capabilities.essentiaCapability(new Essentia<>(AlchInit.TERRAIN.get(), 1)));
		assertTrue(Capabilities.WAY_HANDLER.isRegistered() && Capabilities.SHAPE_HANDLER.isRegistered() && Capabilities.FORM_HANDLER.isRegistered());
		// An unknown aspect class gets a one-unit chamber that takes anything.
		assertEquals(1, AspectChamber.create(ComplexityAspect.class, 3, c -> false, () -> {}).getCapacity());
	}

	@Test
	void chamberAcceptsCapsRejectsAndExtracts() {
		AtomicInteger changes = new AtomicInteger();
		// Only even way values pass the predicate, and changes counts each callback.
		AspectChamber<WayAspect> chamber = AspectChamber.create(WayAspect.class, 3, w -> w.value() % 2 == 0, changes::incrementAndGet);

		// The last flag makes the call act: an odd way is refused, and 4 units exceed the capacity
		// of 3, so all 4 come back.
		assertEquals(1, chamber.acceptFrom(new Essentia<>(new WayAspect(3), 1), Direction.UP, true), "the test refuses odd ways");
		assertEquals(4, chamber.acceptFrom(new Essentia<>(new WayAspect(2), 4), Direction.UP, true), "more than the capacity is refused whole");
		assertEquals(0, chamber.acceptFrom(new Essentia<>(new WayAspect(2), 2), Direction.UP, false), "simulated: it would fit");
		assertTrue(chamber.isEmpty());
		// Acting on 2 units of way 2 stores them and fires the callback once; this is the only
		// change counted by the check below.
		assertEquals(0, chamber.acceptFrom(new Essentia<>(new WayAspect(2), 2), Direction.UP, true));
		assertEquals(1, chamber.insert(new Essentia<>(new WayAspect(4), 1), AspectAction.EXECUTE), "another aspect than the stored one");
		// With 2 of 3 units used, 2 more do not fit, so both are returned rather than one being
		// taken.
		assertEquals(2, chamber.insert(new Essentia<>(new WayAspect(2), 2), AspectAction.EXECUTE), "only one unit is left");
		assertEquals(1, changes.get());

		// Extracting an aspect other than the stored one gives an empty result.
		assertTrue(chamber.extract(new Essentia<>(new WayAspect(4), 1), AspectAction.EXECUTE).isEmpty());
		Essentia<WayAspect> simulated = chamber.extract(5, AspectAction.SIMULATE);
		// Simulating extraction of 5 returns min(5, 2) = 2 units and leaves the chamber at 2.
		assertEquals(new Essentia<>(new WayAspect(2), 2), simulated);
		assertEquals(2, chamber.getContents().getCount());
		// Taking 1 of the 2 units fires the callback, the count's second and last change.
		assertEquals(1, chamber.extract(1, AspectAction.EXECUTE).getCount());
		assertEquals(1, chamber.extract(5, AspectAction.EXECUTE).getCount());
		assertSame(Essentia.EMPTY, chamber.getContents());
		assertEquals(2, changes.get(), "emptying goes through forceClear, without onChanged");
	}

	@Test
	void chamberSavesAndLoadsItsContents() {
		AspectChamber<FormAspect> chamber = AspectChamber.create(FormAspect.class, 3, f -> true, () -> {});
		chamber.insert(new Essentia<>(AlchInit.FERRUM.get(), 2), AspectAction.EXECUTE);
		AspectChamber<FormAspect> loaded = AspectChamber.create(FormAspect.class, 3, f -> true, () -> {});
		loaded.deserializeNBT(chamber.serializeNBT());
		assertEquals(chamber.getContents(), loaded.getContents());
		chamber.forceClear();
		// Loading the NBT of a cleared chamber empties a chamber that had contents, so loading
		// replaces the contents instead of merging them.
		loaded.deserializeNBT(chamber.serializeNBT());
		assertTrue(loaded.isEmpty());
	}
}
