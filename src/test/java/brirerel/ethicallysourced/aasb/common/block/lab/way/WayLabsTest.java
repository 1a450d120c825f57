/*
 * Checks the way labs in a server world: each test places labs with LabKit.lab, offers way
 * essentia on world faces through feed, ticks the world, and reads what the lab passed into a
 * neighbouring lab's input. The product tests trace one value through a rule: a sum, a division by
 * a focus, a halving, or a lowering by three. The last test probes the input rules: which faces
 * have a handler (feed gives -1 where none does) and which values a face refuses (the leftover
 * equals the offer). boot starts Game.server once before any test.
 */
package brirerel.ethicallysourced.aasb.common.block.lab.way;

import static brirerel.ethicallysourced.aasb.common.block.lab.LabKit.focus;
import static brirerel.ethicallysourced.aasb.common.block.lab.LabKit.lab;
import static net.minecraft.core.Direction.DOWN;
import static net.minecraft.core.Direction.EAST;
import static net.minecraft.core.Direction.NORTH;
import static net.minecraft.core.Direction.SOUTH;
import static net.minecraft.core.Direction.UP;
import static net.minecraft.core.Direction.WEST;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;

import brirerel.ethicallysourced.aasb.Game;
import brirerel.ethicallysourced.aasb.World;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.Essentia;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.WayAspect;
import brirerel.ethicallysourced.aasb.api.item.IWayHolder;
import brirerel.ethicallysourced.aasb.common.block.lab.LabKit;
import brirerel.ethicallysourced.aasb.common.block.lab.LabTE;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;

/**
 * The way labs. Each pushes its product into a neighbouring lab, whose input then shows it. Facing north: FRONT is
 * north, BACK south, RIGHT east, LEFT west.
 */
class WayLabsTest {
	@BeforeAll
	static void boot() {
		Game.server();
	}

	/** Offers n units of a way on a world face of the lab; the leftover, or -1 with no handler there. */
	static int feed(LabTE lab, Direction face, long way, int n) {
		// Wraps the raw value in a WayAspect and lets LabKit.feed do the offering, so every test
		// reports leftovers the same way.
		return LabKit.feed(lab, face, new WayAspect(way), n);
	}

	static Essentia<WayAspect> ways(long way, int n) {
		return new Essentia<>(new WayAspect(way), n);
	}

	/** No registered item holds way, so the test makes one as another mod would: it takes one way, into its tag. */
	static class Holder extends Item implements IWayHolder {
		Holder() {
			super(new Item.Properties());
		}

		public boolean canInsertWay(ItemStack stack) {
			return stack.m_41783_() == null || !stack.m_41783_().m_128441_("Way");
		}

		public boolean canInsertWay(ItemStack stack, long way) {
			// Zero and negative ways are refused before the tag is checked.
			return way > 0 && canInsertWay(stack);
		}

		public void insertWay(ItemStack stack, long way) {
			stack.m_41784_().m_128356_("Way", way);
		}
	}

	@Test
	void aludelChargesAWayHolderWithOneUnitOfWay() {
		CondensationTE aludel = lab(BlockInit.BLOCK_CONDENSATION, World.spot(), NORTH);
		Holder holder = new Holder();
		// Two units of way 7 go in on the west face with none left over.
		assertEquals(0, feed(aludel, WEST, 7, 2));
		IItemHandler items = aludel.getCapability(ForgeCapabilities.ITEM_HANDLER, EAST).orElse(null);
		assertTrue(items.insertItem(0, new ItemStack(holder), false).m_41619_());
		// After 205 ticks the holder has moved from the input slot to the output with way 7 in its
		// tag, and one of the two units was spent, so one remains.
		World.tick(205);
		ItemStack charged = aludel.out.getStackInSlot(0);
		assertSame(holder, charged.m_41720_());
		assertEquals(7, charged.m_41783_().m_128454_("Way"));
		assertEquals(ways(7, 1), aludel.way.getContents());
		assertTrue(aludel.in.getStackInSlot(0).m_41619_());
	}

	@Test
	void pressureChamberAddsTheWaysFromLeftAndRightAndPushesTheSumOutOfItsFront() {
		BlockPos pos = World.spot();
		ConjunctionTE chamber = lab(BlockInit.BLOCK_CONJUNCTION, pos, NORTH);
		StagnationTE front = lab(BlockInit.BLOCK_STAGNATION, pos.m_121945_(NORTH), NORTH);
		// Ways 2 and 3 go in from the left and right and come out at the front as 2 + 3 = 5.
		assertEquals(0, feed(chamber, WEST, 2, 1));
		assertEquals(0, feed(chamber, EAST, 3, 1));
		World.tick(210);
		assertEquals(ways(5, 1), front.in.getContents());
		assertTrue(chamber.inputA.isEmpty() && chamber.inputB.isEmpty() && chamber.output.isEmpty());
	}

	@Test
	void prismDividesAWayFromAboveByItsFocusAndPushesThePartsDown() {
		BlockPos pos = World.spot();
		FiltrationTE prism = lab(BlockInit.BLOCK_FILTRATION, pos, NORTH);
		SeparationTE below = lab(BlockInit.BLOCK_SEPARATION, pos.m_121945_(DOWN), NORTH);
		// Installs the focus item the prism divides by; the assertion below shows 600 split into
		// three units of 200.
		focus(pos, Items.f_42446_);
		assertEquals(0, feed(prism, UP, 600, 1));
		World.tick(210);
		assertEquals(ways(200, 3), below.in.getContents());
		assertTrue(prism.in.isEmpty() && prism.out.isEmpty());
	}

	@Test
	void funnelHalvesAWayAndPushesBothHalvesOutOfItsBack() {
		BlockPos pos = World.spot();
		SeparationTE funnel = lab(BlockInit.BLOCK_SEPARATION, pos, NORTH);
		StagnationTE back = lab(BlockInit.BLOCK_STAGNATION, pos.m_121945_(SOUTH), SOUTH);
		// 10 goes in at the front and comes out of the back as two units of 5; the lab behind
		// faces south so its input receives them.
		assertEquals(0, feed(funnel, NORTH, 10, 1));
		World.tick(210);
		assertEquals(ways(5, 2), back.in.getContents());
		assertTrue(funnel.in.isEmpty() && funnel.out.isEmpty());
	}

	@Test
	void aspiratorLowersAWayByThreeAndPushesItOutOfItsFront() {
		BlockPos pos = World.spot();
		StagnationTE aspirator = lab(BlockInit.BLOCK_STAGNATION, pos, NORTH);
		SeparationTE front = lab(BlockInit.BLOCK_SEPARATION, pos.m_121945_(NORTH), SOUTH);
		// 7 goes in from below and leaves at the front as 7 - 3 = 4.
		assertEquals(0, feed(aspirator, DOWN, 7, 1));
		World.tick(210);
		assertEquals(ways(4, 1), front.in.getContents());
		assertTrue(aspirator.in.isEmpty() && aspirator.out.isEmpty());
	}

	@Test
	void wayLabsTakeOnlyWhatTheirRulesAllowWhereTheyAllowIt() {
		CondensationTE aludel = lab(BlockInit.BLOCK_CONDENSATION, World.spot(), NORTH);
		IItemHandler items = aludel.getCapability(ForgeCapabilities.ITEM_HANDLER, EAST).orElse(null);
		// An item that holds no way is handed back whole (count 1), and the east face takes no
		// essentia at all.
		assertEquals(1, items.insertItem(0, new ItemStack(Items.f_42446_), false).m_41613_(), "a bucket holds no way");
		assertEquals(-1, feed(aludel, EAST, 7, 1));

		SeparationTE funnel = lab(BlockInit.BLOCK_SEPARATION, World.spot(), NORTH);
		// An odd way is refused on the funnel's front, and its back has no input handler.
		assertEquals(1, feed(funnel, NORTH, 7, 1), "odd");
		assertEquals(-1, feed(funnel, SOUTH, 8, 1));
		StagnationTE aspirator = lab(BlockInit.BLOCK_STAGNATION, World.spot(), NORTH);
		// The aspirator refuses 3 or less on its back, and has no handler on its front.
		assertEquals(1, feed(aspirator, SOUTH, 3, 1), "three or less");
		assertEquals(-1, feed(aspirator, NORTH, 7, 1));
		ConjunctionTE chamber = lab(BlockInit.BLOCK_CONJUNCTION, World.spot(), NORTH);
		// The chamber's front is its output, so nothing can be offered there.
		assertEquals(-1, feed(chamber, NORTH, 2, 1));

		// The prism takes from above only, values from 2 to Integer.MAX_VALUE, and divides only a larger multiple
		// of its focus.
		FiltrationTE[] prisms = new FiltrationTE[2];
		// Neither value is divided by the focus, yet both are accepted, so each lands in the input
		// and stays there.
		long[] notDivisible = { 500, 200 };
		for (int i = 0; i < 2; i++) {
			BlockPos pos = World.spot();
			prisms[i] = lab(BlockInit.BLOCK_FILTRATION, pos, NORTH);
			focus(pos, Items.f_42446_);
			// Both out-of-range values are refused: 1 is below the floor of 2, and
			// Integer.MAX_VALUE + 1 is one above the ceiling.
			assertEquals(-1, feed(prisms[i], NORTH, 600, 1));
			assertEquals(1, feed(prisms[i], UP, 1, 1));
			assertEquals(1, feed(prisms[i], UP, Integer.MAX_VALUE + 1L, 1));
			assertEquals(0, feed(prisms[i], UP, notDivisible[i], 1));
		}
		// One shared tick count covers both prisms; after it each output is still empty and its
		// input holds only the value it could not divide.
		World.tick(205);
		for (int i = 0; i < 2; i++) {
			assertTrue(prisms[i].out.isEmpty());
			assertEquals(ways(notDivisible[i], 1), prisms[i].in.getContents());
		}
	}
}
