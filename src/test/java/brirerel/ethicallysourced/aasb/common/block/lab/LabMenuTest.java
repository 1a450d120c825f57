/*
 * Drives real labs through a test world to check their menus: the copy of a lab's state that the
 * client side sees, which slots a menu offers, and the focus slot that only the menu can fill.
 * Each test places a lab at a fresh spot from World.spot and opens its menu with World.open. It
 * then ticks the world or acts on the menu's slots, and closes the menu on the player so that a
 * later test does not start with a menu still open. Results are read from the lab's block entity
 * and, for the client side, from the menu the client player holds.
 */
package brirerel.ethicallysourced.aasb.common.block.lab;

import static brirerel.ethicallysourced.aasb.common.block.lab.LabKit.give;
import static brirerel.ethicallysourced.aasb.common.block.lab.LabKit.lab;
import static brirerel.ethicallysourced.aasb.common.block.lab.LabKit.units;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;

import brirerel.ethicallysourced.aasb.World;
import brirerel.ethicallysourced.aasb.common.block.lab.form.FixationTE;
import brirerel.ethicallysourced.aasb.common.block.lab.special.AshMakerTE;
import brirerel.ethicallysourced.aasb.common.gui.container.lab.LabContainer;
import brirerel.ethicallysourced.aasb.init.AlchInit;
import brirerel.ethicallysourced.aasb.init.object.ItemInit;

/** J03, opening a lab's menu, and J07, the focus slot that only the menu reaches. */
class LabMenuTest {
	@Test
	void openingALabSendsTheClientItsStateAndThenEachChange() {
		BlockPos pos = World.spot();
		AshMakerTE lab = lab(ItemInit.BRAZIER, pos, Direction.NORTH);
		AbstractContainerMenu menu = World.open(pos);
		// The client player's current container is the menu that reached the client, and equal
		// container ids show it is the one just opened on the server.
		LabContainer client = (LabContainer) Minecraft.m_91087_().f_91074_.f_36096_;
		assertEquals(menu.f_38840_, client.f_38840_);
		AshMakerTE seen = (AshMakerTE) client.getTE();
		// The menu is closed before the lab is fed, so none of the following ticks are sent and
		// the client copy keeps its starting work value of -1.
		World.player().m_6915_();
		give(lab, Direction.DOWN, new ItemStack(Items.f_42448_));
		give(lab, Direction.NORTH, new ItemStack(Items.f_42446_));
		World.tick(11);
		assertEquals(-1, seen.getWork(), "no menu open, nothing sent");

		// Reopening sends the current state at once: after 11 ticks the lab reports work 10 and
		// fuel 19990, and one more tick moves these to 11 and 19989, so each tick of work burns
		// one fuel.
		World.open(pos);
		assertEquals(10, seen.getWork());
		assertEquals(19990, seen.getFuel());
		World.tick(1);
		assertEquals(11, seen.getWork());
		assertEquals(19989, seen.getFuel());
		// The further 190 ticks carry work past its end, and with the menu still open the reset to
		// -1 reaches the client copy as well.
		World.tick(190);
		assertEquals(-1, lab.getWork());
		assertEquals(-1, seen.getWork());
		World.player().m_6915_();
	}

	@Test
	void onlyALabThePlayerFeedsGivesTheMenuPlayerSlots() {
		BlockPos altar = World.spot();
		lab(ItemInit.ALTAR, altar, Direction.NORTH);
		// A count of 0 means this menu does not even add the player's inventory slots.
		assertEquals(0, World.open(altar).f_38839_.size(), "way fuel only: display only");
		BlockPos brazier = World.spot();
		lab(ItemInit.BRAZIER, brazier, Direction.NORTH);
		assertEquals(36 + 1 + 2 + 1, World.open(brazier).f_38839_.size(), "player, fuel, in, out");
		World.player().m_6915_();
	}

	@Test
	void theFocusPutInThroughTheMenuDecidesTheProduct() {
		BlockPos pos = World.spot();
		FixationTE aperture = lab(ItemInit.APERTURE, pos, Direction.NORTH);
		// Slot 0 of the aperture's menu is its focus slot.
		Slot focus = World.open(pos).m_38853_(0);
		// The focus slot refuses an item with no mapping and reports room for only one item when
		// offered a stack of 16.
		assertFalse(focus.m_5857_(new ItemStack(ItemInit.ASH.get())), "not mapped");
		assertEquals(1, focus.m_5866_(new ItemStack(Items.f_42446_, 16)));
		focus.m_5852_(new ItemStack(Items.f_42446_));
		World.player().m_6915_();
		// The focus has to be set before the materia is given, because the focus decides which
		// form it is fixed into.
		assertEquals(0, give(aperture, Direction.SOUTH, AlchInit.MATERIA.get(), 1));
		// After 202 ticks the one materia has become one terrain, the form of the bucket focus,
		// and the bucket is still in the focus slot.
		World.tick(202);
		assertEquals(units(AlchInit.TERRAIN.get(), 1), aperture.out.getContents());
		assertTrue(aperture.in.isEmpty());
		assertSame(Items.f_42446_, aperture.getFocus().m_41720_(), "never used up");
	}

	@Test
	void theFocusIsSavedAndLoadedWithItsLab() {
		// The aperture and the crucible both hold a focus, so the same save and reload round trip
		// runs for each of them.
		for (Supplier<? extends ItemLike> item : List.of(ItemInit.APERTURE, ItemInit.CRUCIBLE)) {
			BlockPos pos = World.spot();
			LabTE lab = lab(item, pos, Direction.NORTH);
			World.open(pos).m_38853_(0).m_5852_(new ItemStack(Items.f_42446_));
			World.player().m_6915_();
			// The saved tag keeps the focus under IHaveFoci.TK_FOCUS with the item's registry id,
			// and LabKit.reload rebuilds the lab at the same position, which must bring back the
			// same focus item.
			assertEquals("minecraft:bucket", lab.m_187482_().m_128469_(IHaveFoci.TK_FOCUS).m_128461_("id"));
			assertSame(Items.f_42446_, ((IHaveFoci<?>) LabKit.reload(item, pos)).getFocus().m_41720_());
		}
	}
}
