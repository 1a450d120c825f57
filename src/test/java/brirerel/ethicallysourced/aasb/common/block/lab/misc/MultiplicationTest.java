/*
 * Checks the coffer of the eternal, which copies its focus item once it holds two units each of a
 * way, a shape and a form that match that focus. The helper coffer places a coffer facing north
 * and puts a bucket into menu slot 0 as its focus. The helper feed pushes way, shape and form
 * essentia through the aspect capabilities on the east face and expects each one to be taken
 * whole. The tests then tick the world and read the output slot and the three stores.
 */
package brirerel.ethicallysourced.aasb.common.block.lab.misc;

import static net.minecraft.core.Direction.*;
import static org.junit.jupiter.api.Assertions.*;
import static brirerel.ethicallysourced.aasb.api.capability.Capabilities.*;
import static brirerel.ethicallysourced.aasb.common.block.lab.misc.BottlingTest.cap;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import brirerel.ethicallysourced.aasb.Game;
import brirerel.ethicallysourced.aasb.World;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.Essentia;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.WayAspect;
import brirerel.ethicallysourced.aasb.init.AlchInit;
import brirerel.ethicallysourced.aasb.init.object.ItemInit;

/**
 * Multiplication (coffer of the eternal). The focus, a bucket (200,water,terrain in Game.ROOTS), goes in through the
 * menu; its way is fed as a new way of the same value, as one read back from NBT or made by a way lab.
 */
class MultiplicationTest {
	@BeforeAll
	static void boot() {
		Game.server();
	}

	static MultiplicationTE coffer(BlockPos pos) {
		World.place(ItemInit.COFFER_OF_THE_ETERNAL.get(), pos, NORTH);
		World.open(pos).m_38853_(0).m_5852_(new ItemStack(Items.f_42446_));
		return World.at(pos);
	}

	static void feed(BlockPos pos, int way, ShapeAspect shape, int shapes, int forms) {
		// The way always has the value 200, the bucket's way, made as a new WayAspect. The counts
		// given are unit counts, and a count of 0 must also give back 0.
		assertEquals(0, cap(pos, WAY_HANDLER, EAST).acceptFrom(new Essentia<>(new WayAspect(200), way), EAST, true));
		assertEquals(0, cap(pos, SHAPE_HANDLER, EAST).acceptFrom(new Essentia<>(shape, shapes), EAST, true));
		assertEquals(0, cap(pos, FORM_HANDLER, EAST).acceptFrom(new Essentia<>(AlchInit.TERRAIN.get(), forms), EAST, true));
	}

	@Test
	void cofferCopiesItsFocusForTwoOfEachMatchingAspect() {
		BlockPos pos = World.spot();
		MultiplicationTE lab = coffer(pos);
		// Two of each is exactly the cost of one copy, so every store ends empty and the focus
		// stays where it is.
		feed(pos, 2, ShapeAspect.WATER, 2, 2);
		World.tick(10);

		ItemStack copy = lab.out.getStackInSlot(0);
		assertSame(Items.f_42446_, copy.m_41720_());
		assertEquals(1, copy.m_41613_());
		assertSame(Items.f_42446_, lab.getFocus().m_41720_());
		assertTrue(lab.way.isEmpty() && lab.shape.isEmpty() && lab.form.isEmpty());
	}

	@Test
	void cofferWaitsForTwoOfEachOfTheFocusAspectsAndAnEmptyOutput() {
		BlockPos pos = World.spot();
		MultiplicationTE lab = coffer(pos);
		// Three shapes and three forms but only one way, so the run waits for a second way.
		feed(pos, 1, ShapeAspect.WATER, 3, 3);
		World.tick(10);
		assertTrue(lab.out.getStackInSlot(0).m_41619_(), "one way is not two");

		// One more way makes two of each, so one copy is made and the third shape is left at one.
		feed(pos, 1, ShapeAspect.WATER, 0, 0);
		World.tick(10);
		assertEquals(1, lab.out.getStackInSlot(0).m_41613_());
		assertEquals(1, lab.shape.getContents().getCount());

		// Two of each are ready again, but the copy still in the output stops the run, so both
		// ways remain.
		feed(pos, 2, ShapeAspect.WATER, 1, 1);
		World.tick(10);
		assertEquals(1, lab.out.getStackInSlot(0).m_41613_(), "the output holds one copy at a time");
		assertEquals(2, lab.way.getContents().getCount());

		BlockPos other = World.spot();
		MultiplicationTE fire = coffer(other);
		// Fire does not match the bucket's water shape, so this coffer makes nothing even though
		// every count is met.
		feed(other, 2, ShapeAspect.FIRE, 2, 2);
		World.tick(10);
		assertTrue(fire.out.getStackInSlot(0).m_41619_(), "fire is not the bucket's shape");
	}
}
