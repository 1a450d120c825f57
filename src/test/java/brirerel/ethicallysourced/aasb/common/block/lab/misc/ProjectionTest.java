/*
 * Tests the magic mirror, which either changes an item by a projection recipe or inscribes a rune
 * into it, using way, shape and form essentia. The helper mirror places one facing north and puts
 * the item in at the front. It feeds two units of a way of the given value at the back, one fire
 * shape at the left and one terrain form at the right. It then runs 205 ticks and returns the
 * block entity, and the tests read what was made and what each store has left.
 */
package brirerel.ethicallysourced.aasb.common.block.lab.misc;

import static net.minecraft.core.Direction.*;
import static org.junit.jupiter.api.Assertions.*;
import static net.minecraftforge.common.capabilities.ForgeCapabilities.*;
import static brirerel.ethicallysourced.aasb.api.capability.Capabilities.*;
import static brirerel.ethicallysourced.aasb.common.block.lab.misc.BottlingTest.cap;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

import brirerel.ethicallysourced.aasb.Game;
import brirerel.ethicallysourced.aasb.World;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.Essentia;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.WayAspect;
import brirerel.ethicallysourced.aasb.common.item.equipment.armor.jewellery.RuneableItem;
import brirerel.ethicallysourced.aasb.init.AlchInit;
import brirerel.ethicallysourced.aasb.init.object.ItemInit;

/**
 * Projection (magic mirror), placed facing north: item in at the front, way at the back, shape at the left, form at
 * the right.
 */
class ProjectionTest {
	@BeforeAll
	static void boot() {
		Game.server();
	}

	static ProjectionTE mirror(ItemStack item, long way) {
		BlockPos pos = World.spot();
		World.place(ItemInit.MAGIC_MIRROR.get(), pos, NORTH);
		cap(pos, ITEM_HANDLER, NORTH).insertItem(0, item, false);
		// Two way units are fed, so the one that is left after a run shows that a projection
		// spends one unit.
		assertEquals(0, cap(pos, WAY_HANDLER, SOUTH).acceptFrom(new Essentia<>(new WayAspect(way), 2), SOUTH, true));
		assertEquals(0, cap(pos, SHAPE_HANDLER, WEST).acceptFrom(new Essentia<>(ShapeAspect.FIRE, 1), WEST, true));
		assertEquals(0, cap(pos, FORM_HANDLER, EAST).acceptFrom(new Essentia<>(AlchInit.TERRAIN.get(), 1), EAST, true));
		World.tick(205);
		return World.at(pos);
	}

	@Test
	void theMirrorProjectsByItsRecipeUsingTheWayItNeeds() {
		ProjectionTE lab = mirror(new ItemStack(ItemInit.ASH.get()), 3);
		// A way of 3 meets the recipe's minimum of 1, so the ash becomes soot.
		assertEquals(ItemInit.SOOT.get(), lab.out.getStackInSlot(0).m_41720_(), "soot_from_ash: ash with a way of at least 1");
		assertTrue(lab.in.getStackInSlot(0).m_41619_());
		assertEquals(1, lab.way.getContents().getCount(), "the way is used up, one unit a projection");
		assertEquals(1, lab.shape.getContents().getCount(), "the shape is not needed, so not used");
	}

	@Test
	void way6304InscribesTheShapesRune() {
		// With a way of exactly 6304 the mirror inscribes rather than running a recipe: the fire
		// shape is written into rune slot 0 and spent, and the form is left.
		ProjectionTE lab = mirror(new ItemStack(ItemInit.CHARM.get()), 6304);
		// The runes are kept in the output item's tag under RuneableItem.TK_RUNES, keyed by the
		// slot number written as a string.
		CompoundTag runes = lab.out.getStackInSlot(0).m_41783_().m_128469_(RuneableItem.TK_RUNES);
		assertEquals("Shape.FIRE", runes.m_128461_("0"));
		assertFalse(runes.m_128441_("1"));
		assertTrue(lab.in.getStackInSlot(0).m_41619_() && lab.shape.isEmpty());
		assertEquals(1, lab.way.getContents().getCount());
		assertEquals(1, lab.form.getContents().getCount());
	}

	@Test
	void theFormsRuneTakesTheNextSlotWhenTheShapesIsThereAndOnlyWay6304Inscribes() {
		ItemStack item = new ItemStack(ItemInit.CHARM.get());
		// The charm already has the fire rune in slot 0, so this run writes the form's rune into
		// slot 1 and spends the form but not the shape.
		ItemInit.CHARM.get().inscribeRune(AlchInit.runeFor(ShapeAspect.FIRE), item, 0);
		ProjectionTE lab = mirror(item, 6304);
		CompoundTag runes = lab.out.getStackInSlot(0).m_41783_().m_128469_(RuneableItem.TK_RUNES);
		assertEquals("Shape.FIRE", runes.m_128461_("0"));
		assertEquals("Form.aasb:terrain", runes.m_128461_("1"));
		assertEquals(1, lab.shape.getContents().getCount());
		assertTrue(lab.form.isEmpty());

		// A way of 6303, one below, produces nothing at all.
		assertTrue(mirror(new ItemStack(ItemInit.CHARM.get()), 6303).out.getStackInSlot(0).m_41619_());
	}
}
