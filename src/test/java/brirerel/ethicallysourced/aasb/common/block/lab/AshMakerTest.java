/*
 * Runs the brazier and the three aspect extractors in the test world, then reads their slots and
 * chambers. fuelled places a north-facing lab and feeds fuel through its down face. The brazier
 * takes items through its west face, and the extractors take ash through the west face and the
 * item to draw from through the east face. World.tick then drives the work. Run times count one
 * tick to start plus 201 ticks per item.
 */
package brirerel.ethicallysourced.aasb.common.block.lab;

import static brirerel.ethicallysourced.aasb.common.block.lab.LabKit.give;
import static brirerel.ethicallysourced.aasb.common.block.lab.LabKit.lab;
import static brirerel.ethicallysourced.aasb.common.block.lab.LabKit.units;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

import net.minecraft.core.Direction;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;

import brirerel.ethicallysourced.aasb.World;
import brirerel.ethicallysourced.aasb.api.alchemy.ItemData;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.Essentia;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.WayAspect;
import brirerel.ethicallysourced.aasb.common.block.lab.misc.AspectExtractorTE;
import brirerel.ethicallysourced.aasb.common.block.lab.special.AshMakerTE;
import brirerel.ethicallysourced.aasb.init.AlchInit;
import brirerel.ethicallysourced.aasb.init.object.ItemInit;
import brirerel.ethicallysourced.aasb.util.NBTUtil;

/** J08 calcination and incineration, J09 the aspect extractors built on them. */
class AshMakerTest {
	private static <T extends AshMakerTE> T fuelled(Supplier<? extends ItemLike> item) {
		T lab = lab(item, World.spot(), Direction.NORTH);
		// Fuel goes in through the down face.
		give(lab, Direction.DOWN, new ItemStack(Items.f_42448_));
		return lab;
	}

	@Test
	void aBrazierBurnsEachItemIntoAshMarkedWithWhatItWas() {
		AshMakerTE brazier = fuelled(ItemInit.BRAZIER);
		give(brazier, Direction.WEST, new ItemStack(Items.f_42446_, 2));
		// One tick to start, then 201 ticks for each of the two items.
		World.tick(1 + 2 * 201);
		ItemStack ash = brazier.output.getStackInSlot(0);
		assertSame(ItemInit.ASH.get(), ash.m_41720_());
		assertEquals(2, ash.m_41613_());
		// The ash stores its source as the item's ItemData ID under ITK_ASHSRC; 0 is what comes
		// back when the tag is absent.
		assertEquals(ItemData.fromItem(Items.f_42446_).getID(), NBTUtil.getLong(ash, AshMakerTE.ITK_ASHSRC, 0));
		assertTrue(brazier.input.getStackInSlot(0).m_41619_());
		// Work -1 means no job is running.
		assertEquals(-1, brazier.getWork());
	}

	@Test
	void ashOfAnotherSourceDoesNotStartWhileTheOutputHoldsAsh() {
		AshMakerTE brazier = fuelled(ItemInit.BRAZIER);
		give(brazier, Direction.WEST, new ItemStack(Items.f_42446_));
		// The first item's ash is done and sits in the output.
		World.tick(202);
		give(brazier, Direction.WEST, new ItemStack(Items.f_42447_));
		World.tick(5);
		// The second item's ash could not stack with the first, so work never starts and the
		// output keeps its single ash.
		assertEquals(-1, brazier.getWork(), "its ash would not stack");
		assertEquals(1, brazier.output.getStackInSlot(0).m_41613_());
	}

	@Test
	void eachExtractorDrawsItsKindOfAspectFromTheFirstItemThatHasOne() {
		// Alembic, desiccator and autolens, each fuelled.
		List<AspectExtractorTE<?>> labs = List.of(fuelled(ItemInit.ALEMBIC), fuelled(ItemInit.DESICCATOR), fuelled(ItemInit.AUTOLENS));
		// Expected chamber contents by index: one unit each of terrain, water and WayAspect(200).
		List<Essentia<?>> drawn = List.of(units(AlchInit.TERRAIN.get(), 1), units(ShapeAspect.WATER, 1), units(new WayAspect(200), 1));
		// What each extractor leaves in its output in place of the item.
		List<Item> waste = List.of(ItemInit.SOOT.get(), ItemInit.SALT.get(), ItemInit.SPUT.get());
		// This ash carries no source mark, so each extractor is expected to skip it and draw from
		// the east-face item instead.
		labs.forEach(lab -> give(lab, Direction.WEST, new ItemStack(ItemInit.ASH.get())));
		labs.forEach(lab -> give(lab, Direction.EAST, new ItemStack(Items.f_42446_)));
		World.tick(202);
		for (int i = 0; i < 3; i++) {
			ItemStack left = labs.get(i).output.getStackInSlot(0);
			assertEquals(drawn.get(i), labs.get(i).chamber.getContents());
			assertSame(waste.get(i), left.m_41720_());
			assertEquals(1, left.m_41613_());
			// The waste carries no tag at all.
			assertNull(left.m_41783_());
			assertSame(ItemInit.ASH.get(), labs.get(i).input.getStackInSlot(0).m_41720_(), "no aspect: skipped");
			// Slot 1, the item that had an aspect, is used up.
			assertTrue(labs.get(i).input.getStackInSlot(1).m_41619_());
		}
	}
}
