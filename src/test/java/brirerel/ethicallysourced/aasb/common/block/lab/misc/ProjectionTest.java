package brirerel.ethicallysourced.aasb.common.block.lab.misc;

import static net.minecraft.core.Direction.*;
import static org.junit.jupiter.api.Assertions.*;
import static net.minecraftforge.common.capabilities.ForgeCapabilities.*;
import static brirerel.ethicallysourced.aasb.api.capability.Capabilities.*;
import static brirerel.ethicallysourced.aasb.common.block.lab.misc.BottlingTest.cap;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import brirerel.ethicallysourced.aasb.Game;
import brirerel.ethicallysourced.aasb.World;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.Essentia;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.WayAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.rune.Rune;
import brirerel.ethicallysourced.aasb.api.item.IRuneable;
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
		assertEquals(0, cap(pos, WAY_HANDLER, SOUTH).acceptFrom(new Essentia<>(new WayAspect(way), 2), SOUTH, true));
		assertEquals(0, cap(pos, SHAPE_HANDLER, WEST).acceptFrom(new Essentia<>(ShapeAspect.FIRE, 1), WEST, true));
		assertEquals(0, cap(pos, FORM_HANDLER, EAST).acceptFrom(new Essentia<>(AlchInit.TERRAIN.get(), 1), EAST, true));
		World.tick(205);
		return World.at(pos);
	}

	@Test
	void theMirrorProjectsByItsRecipeUsingTheWayItNeeds() {
		ProjectionTE lab = mirror(new ItemStack(ItemInit.ASH.get()), 3);
		assertEquals(ItemInit.SOOT.get(), lab.out.getStackInSlot(0).m_41720_(), "soot_from_ash: ash with a way of at least 1");
		assertTrue(lab.in.getStackInSlot(0).m_41619_());
		assertEquals(1, lab.way.getContents().getCount(), "the way is used up, one unit a projection");
		assertEquals(1, lab.shape.getContents().getCount(), "the shape is not needed, so not used");
	}

	@Test
	void way6304InscribesTheShapesRune() {
		ProjectionTE lab = mirror(new ItemStack(new Charm()), 6304);
		CompoundTag runes = lab.out.getStackInSlot(0).m_41783_();
		assertEquals("Shape.FIRE", runes.m_128461_("Rune0"));
		assertFalse(runes.m_128441_("Rune1"));
		assertTrue(lab.in.getStackInSlot(0).m_41619_() && lab.shape.isEmpty());
		assertEquals(1, lab.way.getContents().getCount());
		assertEquals(1, lab.form.getContents().getCount());
	}

	@Test
	void theFormsRuneTakesTheNextSlotWhenTheShapesIsThereAndOnlyWay6304Inscribes() {
		Charm charm = new Charm();
		ItemStack item = new ItemStack(charm);
		charm.inscribeRune(AlchInit.runeFor(ShapeAspect.FIRE), item, 0);
		ProjectionTE lab = mirror(item, 6304);
		CompoundTag runes = lab.out.getStackInSlot(0).m_41783_();
		assertEquals("Shape.FIRE", runes.m_128461_("Rune0"));
		assertEquals("Form.aasb:terrain", runes.m_128461_("Rune1"));
		assertEquals(1, lab.shape.getContents().getCount());
		assertTrue(lab.form.isEmpty());

		assertTrue(mirror(new ItemStack(new Charm()), 6303).out.getStackInSlot(0).m_41619_());
	}

	/** No item of the mod takes runes yet: a charm with two rune slots, each kept in its tag as the rune's text. */
	@SuppressWarnings("rawtypes")
	static class Charm extends Item implements IRuneable {
		Charm() {
			super(new Item.Properties().m_41487_(1));
		}

		@Override public ItemAbility getAbility(ItemStack stack) { return ItemAbility.PASSIVE; }

		@Override public List<Rune> getInscribedRunes(ItemStack stack) { return List.of(); }

		@Override public boolean runesAreStrong(ItemStack stack) { return false; }

		@Override public int getMaxRunes(ItemStack stack) { return 2; }

		@Override
		public boolean hasRune(ItemStack stack, Rune<?> rune) {
			return stack.m_41783_() != null && List.of(stack.m_41783_().m_128461_("Rune0"), stack.m_41783_().m_128461_("Rune1")).contains(rune.serialize());
		}

		@Override
		public boolean canInscribeRune(Rune<?> rune, ItemStack stack, int slot) {
			return stack.m_41783_() == null || !stack.m_41783_().m_128441_("Rune" + slot);
		}

		@Override
		public void inscribeRune(Rune<?> rune, ItemStack stack, int slot) {
			stack.m_41784_().m_128359_("Rune" + slot, rune.serialize());
		}
	}
}
