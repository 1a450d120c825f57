/*
 * Tests the automixer, which dissolves a shape and a form into flasks using alkahest and way fuel.
 * The helper mixer places one facing north and fills it with a way of value 300 from below, 1000
 * of alkahest through the top, one shape on the east side and one form on the west, and expects
 * each to be taken whole. Flasks then go in through the item handler on the south side, and the
 * results are read from the lab's out slots after 205 ticks.
 */
package brirerel.ethicallysourced.aasb.common.block.lab.misc;

import static net.minecraft.core.Direction.*;
import static org.junit.jupiter.api.Assertions.*;
import static net.minecraftforge.common.capabilities.ForgeCapabilities.*;
import static brirerel.ethicallysourced.aasb.api.capability.Capabilities.*;
import static brirerel.ethicallysourced.aasb.common.block.lab.misc.BottlingTest.cap;
import static net.minecraftforge.fluids.capability.IFluidHandler.FluidAction.EXECUTE;

import java.util.Optional;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.items.IItemHandler;

import brirerel.ethicallysourced.aasb.Game;
import brirerel.ethicallysourced.aasb.World;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.Essentia;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.FormAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.WayAspect;
import brirerel.ethicallysourced.aasb.common.item.AspectFlaskItem;
import brirerel.ethicallysourced.aasb.init.AlchInit;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;
import brirerel.ethicallysourced.aasb.init.object.ItemInit;

/** Solution (automixer), placed facing north: flasks in at the back, shape at the right, form at the left. */
class SolutionTest {
	@BeforeAll
	static void boot() {
		Game.server();
	}

	/** With 300 way of fuel from below, 1000 alkahest on top and a shape and a form. */
	static SolutionTE mixer(BlockPos pos, ShapeAspect shape, FormAspect form) {
		World.place(ItemInit.AUTOMIXER.get(), pos, NORTH);
		assertEquals(0, cap(pos, WAY_HANDLER, DOWN).acceptFrom(new Essentia<>(new WayAspect(300), 1), DOWN, true));
		assertEquals(1000, cap(pos, FLUID_HANDLER, UP).fill(new FluidStack(BlockInit.FL_ALKAHEST.get(), 1000), EXECUTE));
		assertEquals(0, cap(pos, SHAPE_HANDLER, EAST).acceptFrom(new Essentia<>(shape, 1), EAST, true));
		assertEquals(0, cap(pos, FORM_HANDLER, WEST).acceptFrom(new Essentia<>(form, 1), WEST, true));
		return World.at(pos);
	}

	@Test
	void automixerDissolvesShapeAndFormIntoAFlask() {
		BlockPos pos = World.spot();
		SolutionTE lab = mixer(pos, ShapeAspect.FIRE, AlchInit.TERRAIN.get());
		cap(pos, ITEM_HANDLER, SOUTH).insertItem(0, new ItemStack(ItemInit.FLASK.get()), false);
		// The game time is read just before ticking so that the made flask's expiry can be checked
		// against it.
		long start = World.level().m_46467_();
		World.tick(205);

		ItemStack made = lab.out.getStackInSlot(0);
		AspectFlaskItem flask = ItemInit.FLASK_ASPECT.get();
		assertSame(flask, made.m_41720_());
		assertEquals(Optional.of(ShapeAspect.FIRE), flask.getStoredShape(made));
		assertEquals(Optional.of(AlchInit.TERRAIN.get()), flask.getStoredForm(made));
		// Started on the first tick, 200 ticks of work, made on the 202nd; an ordinary flask keeps 24000.
		assertEquals(start + 202 + 24000, flask.getExpiry(made));
		assertTrue(lab.in.getStackInSlot(0).m_41619_());
		assertTrue(lab.shape.isEmpty() && lab.form.isEmpty());
		// One flask costs 250 of the 1000 alkahest.
		assertEquals(750, lab.alk.getFluidAmount());
	}

	@Test
	void anAetherFlaskWaitsForASecondAndEachGetsOneAspect() {
		BlockPos pos = World.spot();
		SolutionTE lab = mixer(pos, ShapeAspect.WATER, AlchInit.FERRUM.get());
		IItemHandler in = cap(pos, ITEM_HANDLER, SOUTH);
		// Slot 1 gives the ordinary flask straight back, and the remainder count of 1 shows it
		// took none.
		assertEquals(1, in.insertItem(1, new ItemStack(ItemInit.FLASK.get()), false).m_41613_(), "aether flasks only");
		in.insertItem(0, new ItemStack(ItemInit.FLASK_AETHER.get()), false);
		World.tick(205);
		// A single aether flask in slot 0 does not start a run, even after a full work period.
		assertTrue(lab.out.getStackInSlot(0).m_41619_());

		in.insertItem(1, new ItemStack(ItemInit.FLASK_AETHER.get()), false);
		// With a second aether flask in slot 1 the run goes ahead and fills both: the first gets
		// only the shape and the second only the form.
		World.tick(205);
		AspectFlaskItem aether = ItemInit.FLASK_AETHER_ASPECT.get();
		ItemStack one = lab.out.getStackInSlot(0), two = lab.out.getStackInSlot(1);
		assertTrue(one.m_41720_() == aether && two.m_41720_() == aether);
		assertEquals(Optional.of(ShapeAspect.WATER), aether.getStoredShape(one));
		assertFalse(aether.hasStoredForm(one));
		assertEquals(Optional.of(AlchInit.FERRUM.get()), aether.getStoredForm(two));
		assertFalse(aether.hasStoredShape(two));
		assertTrue(lab.in.getStackInSlot(1).m_41619_());
	}
}
