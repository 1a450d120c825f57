/*
 * Runs retorts and a klein retort in the test world with flasks built by LabKit.flask, and checks
 * where aspects and empty flasks end up. fuelled places a north-facing lab at the given spot and
 * feeds fuel through its down face; flasks go in through the south face, and World.tick drives the
 * work. Results are read from the shape and form chambers, the in and out slots, and getWork,
 * where -1 means idle.
 */
package brirerel.ethicallysourced.aasb.common.block.lab;

import static brirerel.ethicallysourced.aasb.common.block.lab.LabKit.dirty;
import static brirerel.ethicallysourced.aasb.common.block.lab.LabKit.flask;
import static brirerel.ethicallysourced.aasb.common.block.lab.LabKit.give;
import static brirerel.ethicallysourced.aasb.common.block.lab.LabKit.lab;
import static brirerel.ethicallysourced.aasb.common.block.lab.LabKit.now;
import static brirerel.ethicallysourced.aasb.common.block.lab.LabKit.units;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;

import brirerel.ethicallysourced.aasb.World;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.Essentia;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect;
import brirerel.ethicallysourced.aasb.common.block.lab.misc.CohobationTE;
import brirerel.ethicallysourced.aasb.common.block.lab.misc.DistillationTE;
import brirerel.ethicallysourced.aasb.common.gui.container.lab.CohobationContainer;
import brirerel.ethicallysourced.aasb.init.AlchInit;
import brirerel.ethicallysourced.aasb.init.object.ItemInit;

/** J10 distillation (retort), J11 cohobation (klein retort). */
class DistillationTest {
	private static <T extends DistillationTE> T fuelled(Supplier<? extends ItemLike> item, BlockPos pos) {
		T lab = lab(item, pos, Direction.NORTH);
		give(lab, Direction.DOWN, new ItemStack(Items.f_42448_));
		return lab;
	}

	/**
	 * An aspect flask with fire shape and materia form, filled at the given game time; tests shift
	 * this time to control expiry.
	 */
	private static ItemStack fireMateria(long filledAt) {
		return flask(ItemInit.FLASK_ASPECT.get(), ShapeAspect.FIRE, AlchInit.MATERIA.get(), filledAt);
	}

	@Test
	void inFormModeARetortDrawsTheFlasksForm() {
		DistillationTE retort = fuelled(ItemInit.RETORT, World.spot());
		retort.setMode(true); // what the retort screen's mode button asks of the server
		give(retort, Direction.SOUTH, fireMateria(now()));
		World.tick(202);
		// In form mode only one materia unit comes out, the shape chamber stays empty, and the
		// flask leaves dirty.
		assertEquals(units(AlchInit.MATERIA.get(), 1), retort.form.getContents());
		assertSame(Essentia.EMPTY, retort.shape.getContents());
		assertTrue(dirty(retort.out.getStackInSlot(0)));
		assertTrue(retort.in.getStackInSlot(0).m_41619_());
	}

	@Test
	void twoAetherFlasksGiveBothAspectsTogether() {
		DistillationTE retort = fuelled(ItemInit.RETORT, World.spot());
		// The first aether flask carries only a shape and is taken whole.
		assertTrue(give(retort, Direction.SOUTH, flask(ItemInit.FLASK_AETHER_ASPECT.get(), ShapeAspect.FIRE, null, now())).m_41619_());
		World.tick(5);
		// With only one aether flask, the work never starts.
		assertEquals(-1, retort.getWork(), "waits for its partner");
		// The whole plain flask is handed back.
		assertFalse(give(retort, Direction.SOUTH, fireMateria(now())).m_41619_(), "slot 1 takes aether flasks only");
		// The partner carries only a form.
		give(retort, Direction.SOUTH, flask(ItemInit.FLASK_AETHER_ASPECT.get(), null, AlchInit.MATERIA.get(), now()));
		World.tick(202);
		// Both chambers get one unit, and both aether flasks come out empty as a stack of 2.
		assertEquals(units(ShapeAspect.FIRE, 1), retort.shape.getContents());
		assertEquals(units(AlchInit.MATERIA.get(), 1), retort.form.getContents());
		assertSame(ItemInit.FLASK_AETHER.get(), retort.out.getStackInSlot(0).m_41720_());
		assertEquals(2, retort.out.getStackInSlot(0).m_41613_());
		assertTrue(retort.in.getStackInSlot(1).m_41619_());
	}

	@Test
	void aFlaskThatExpiresTurnsDirtyAndBlocksTheRetort() {
		DistillationTE retort = fuelled(ItemInit.RETORT, World.spot());
		// A flask filled 24000 ticks ago is refused at the input.
		assertFalse(give(retort, Direction.SOUTH, fireMateria(now() - 24000)).m_41619_(), "expired");
		// This one is filled 20 ticks later, so it is accepted and expires during the work.
		give(retort, Direction.SOUTH, fireMateria(now() - 24000 + 20));
		World.tick(210);
		// Work reads 201 and stays there: the flask turned dirty in its slot, so no aspect reaches
		// the shape chamber.
		assertEquals(201, retort.getWork());
		assertTrue(dirty(retort.in.getStackInSlot(0)));
		assertSame(Essentia.EMPTY, retort.shape.getContents());
	}

	@Test
	void aKleinRetortSplitsAGoldFlaskIntoShapeAndForm() {
		BlockPos pos = World.spot();
		CohobationTE klein = fuelled(ItemInit.KLEIN_RETORT, pos);
		// Opens the block's menu as the player.
		World.open(pos);
		// The klein retort's menu has no button, unlike the retort, whose screen has a mode
		// button.
		assertFalse(assertInstanceOf(CohobationContainer.class, Minecraft.m_91087_().f_91074_.f_36096_).hasButton());
		World.tick(1);
		assertInstanceOf(CohobationContainer.class, World.player().f_36096_, "the menu stays open at its own block");
		// Calls m_6915_ on the player, as LabKit.focus does after using a menu, before feeding
		// through the pipe face.
		World.player().m_6915_();
		// An ordinary aspect flask is handed back whole.
		assertFalse(give(klein, Direction.SOUTH, fireMateria(now())).m_41619_(), "not gold");
		give(klein, Direction.SOUTH, flask(ItemInit.FLASK_GOLD_ASPECT.get(), ShapeAspect.WATER, AlchInit.TERRAIN.get(), now()));
		// 22 ticks are enough here, against the retort's 202.
		World.tick(22);
		assertEquals(units(ShapeAspect.WATER, 1), klein.shape.getContents());
		assertEquals(units(AlchInit.TERRAIN.get(), 1), klein.form.getContents());
		assertSame(ItemInit.FLASK_GOLD.get(), klein.out.getStackInSlot(0).m_41720_());
		assertTrue(klein.in.getStackInSlot(0).m_41619_());
		// Both aspects are split out, the empty gold flask leaves, and the lab is idle again.
		assertEquals(-1, klein.getWork());
	}
}
