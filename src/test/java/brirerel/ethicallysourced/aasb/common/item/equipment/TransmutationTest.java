/*
 * Tests the chalks that draw transmutation circles, the circle's table menu and the table's
 * screen, all with the shared World player. draw uses a stack on the top face of a block, and
 * floor lays a square grid of one block. A circle is drawn only if every block under it supports
 * it, and failed attempts return PASS and keep the chalk. table draws a one-block ash circle, and
 * the menu and screen tests open it with a bucket as input. The sneaking test switches sneaking
 * back off so the next tests see a normal player.
 */
package brirerel.ethicallysourced.aasb.common.item.equipment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;

import brirerel.ethicallysourced.aasb.World;
import brirerel.ethicallysourced.aasb.client.Frame;
import brirerel.ethicallysourced.aasb.client.gui.screen.TransmutationScreen;
import brirerel.ethicallysourced.aasb.common.block.TransmutationBlock;
import brirerel.ethicallysourced.aasb.common.gui.menu.TransmutationMenu;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;
import brirerel.ethicallysourced.aasb.init.object.ItemInit;
import brirerel.ethicallysourced.aasb.util.Colors;

class TransmutationTest {
	@BeforeAll
	static void boot() {
		World.level();
	}

	/** The player holds the stack and uses it on the top of the block at pos. */
	private static InteractionResult draw(ItemStack chalk, BlockPos pos) {
		World.player().m_21008_(InteractionHand.MAIN_HAND, chalk);
		// Returns useOn's result so callers can assert CONSUME for a drawing and PASS for a
		// refusal.
		return World.useOn(pos, Direction.UP);
	}

	/** A floor of the block, width wide, centred on pos. */
	private static void floor(Block block, BlockPos pos, int width) {
		// width / 2 uses integer division. Width 3 spans -1 to 1 and width 5 spans -2 to 2. An
		// even width such as 4 would also span -2 to 2 and lay 5 by 5, so only odd widths match
		// their name.
		for (int x = -width / 2; x <= width / 2; x++)
			for (int z = -width / 2; z <= width / 2; z++) World.place(block, pos.m_7918_(x, 0, z), Direction.NORTH);
	}

	@Test
	void sneakingUseCyclesTheChalksCircleAndTheTooltipNamesIt() {
		ItemStack chalk = new ItemStack(ItemInit.ASH_CHALK.get());
		World.player().m_21008_(InteractionHand.MAIN_HAND, chalk);
		World.player().f_8941_.m_6261_(World.player(), World.level(), chalk, InteractionHand.MAIN_HAND);
		List<Component> tips = new ArrayList<>();
		// The first tooltip line names the chalk's current circle.
		chalk.m_41720_().m_7373_(chalk, World.level(), tips, TooltipFlag.f_256752_);
		assertEquals("basic_1", tips.get(0).getString(), "without sneaking nothing changes");

		// Sneaking is turned off again after the four uses so it does not carry over to tests that
		// share this player.
		World.player().m_20260_(true);
		for (int i = 0; i < 4; i++) World.player().f_8941_.m_6261_(World.player(), World.level(), chalk, InteractionHand.MAIN_HAND);
		World.player().m_20260_(false);
		tips.clear();
		chalk.m_41720_().m_7373_(chalk, World.level(), tips, TooltipFlag.f_256752_);
		assertEquals("shape_1", tips.get(0).getString(), "four steps through three circles");
	}

	@Test
	void chalksDrawCirclesOnlyWhereTheBlocksBelowSupportThem() {
		BlockPos stone = World.spot();
		floor(BlockInit.BLOCK_ASHEN_STONE.get(), stone, 3);
		// Two chalks, so the count afterwards shows exactly one was spent.
		ItemStack ash = new ItemStack(ItemInit.ASH_CHALK.get(), 2);
		assertEquals(InteractionResult.CONSUME, draw(ash, stone));
		assertEquals(1, ash.m_41613_(), "one chalk per drawing");
		// The one-block circle appears directly above the centre stone and faces UP, the clicked
		// face.
		assertSame(BlockInit.BLOCK_TRANSTAB_1_BASIC.get(), World.level().m_8055_(stone.m_121945_(Direction.UP)).m_60734_());
		assertEquals(Direction.UP, World.level().m_8055_(stone.m_121945_(Direction.UP)).m_61143_(TransmutationBlock.f_52588_));

		BlockPos glass = World.spot();
		// Aetherglass cannot support a circle, so the ash chalk is refused and keeps its count.
		floor(BlockInit.BLOCK_AETHERGLASS.get(), glass, 3);
		assertEquals(InteractionResult.PASS, draw(ash, glass));
		assertEquals(1, ash.m_41613_(), "no chalk used on glass");

		BlockPos wide = World.spot();
		floor(BlockInit.BLOCK_ASHEN_STONE.get(), wide, 3);
		// The aether chalk draws a three-wide circle over the whole 3 by 3 floor.
		draw(new ItemStack(ItemInit.AETHER_CHALK.get()), wide);
		BlockPos corner = wide.m_7918_(1, 1, 1);
		assertSame(BlockInit.BLOCK_TRANSTAB_3_BASIC.get(), World.level().m_8055_(corner).m_60734_());
		// The +x, +z corner above the floor holds CircleSection 18 of the 3 by 3 circle.
		assertEquals(TransmutationBlock.CircleSection.values()[18], World.level().m_8055_(corner).m_61143_(TransmutationBlock.SECTION_3X));

		BlockPos minium = World.spot();
		floor(BlockInit.BLOCK_HERMETIC.get(), minium, 3);
		// One corner of the hermetic floor is swapped for aetherglass, so one cell cannot support
		// the circle.
		World.level().m_46597_(minium.m_7918_(1, 0, 1), BlockInit.BLOCK_AETHERGLASS.get().m_49966_());
		ItemStack hermetic = new ItemStack(ItemInit.HERMETIC_CHALK.get());
		assertEquals(InteractionResult.PASS, draw(hermetic, minium), "one unsupported cell refuses the whole circle");
		// The corner is restored to hermetic, and the same chalk then draws the minium circle.
		World.level().m_46597_(minium.m_7918_(1, 0, 1), BlockInit.BLOCK_HERMETIC.get().m_49966_());
		draw(hermetic, minium);
		assertSame(BlockInit.BLOCK_TRANSTAB_3_MINIUM.get(), World.level().m_8055_(minium.m_7918_(-1, 1, 0)).m_60734_());
		// The hermetic chalk was a single item and is used up by that one drawing.
		assertTrue(hermetic.m_41619_());
	}

	@Test
	void theGodChalkConsecratesHermeticSlabsThatAllFaceTheClickedFace() {
		BlockPos centre = World.spot();
		floor(BlockInit.BLOCK_HERMETIC_SLAB.get(), centre, 5);
		// One corner slab of the 5 by 5 floor faces NORTH while the rest keep their default
		// facing.
		World.level().m_46597_(centre.m_7918_(2, 0, 2), BlockInit.BLOCK_HERMETIC_SLAB.get().m_49966_().m_61124_(TransmutationBlock.f_52588_, Direction.NORTH));
		ItemStack god = new ItemStack(ItemInit.GOD_CHALK.get());
		assertEquals(InteractionResult.PASS, draw(god, centre), "a slab facing another way spoils the circle");

		// Once that slab faces UP like the others, the circle is drawn.
		World.level().m_46597_(centre.m_7918_(2, 0, 2), BlockInit.BLOCK_HERMETIC_SLAB.get().m_49966_().m_61124_(TransmutationBlock.f_52588_, Direction.UP));
		draw(god, centre);
		assertSame(BlockInit.BLOCK_TRANSTAB_5_GREAT.get(), World.level().m_8055_(centre).m_60734_());
		// The centre cell of the 5 by 5 circle is CircleSection 12.
		assertEquals(TransmutationBlock.CircleSection.values()[12], World.level().m_8055_(centre).m_61143_(TransmutationBlock.SECTION_5X));
		assertEquals(1, god.m_41613_(), "the god chalk is not used up");
	}

	/** An ash circle's table, with the player two blocks from it. */
	private static BlockPos table() {
		BlockPos stone = World.spot();
		// A single ashen stone is enough for the one-block ash circle.
		World.place(BlockInit.BLOCK_ASHEN_STONE.get(), stone, Direction.NORTH);
		draw(new ItemStack(ItemInit.ASH_CHALK.get()), stone);
		BlockPos table = stone.m_121945_(Direction.UP);
		// The player stands 2.5 blocks from the block's edge, at its centre on the x axis.
		World.player().m_6034_(table.m_123341_() + 0.5, table.m_123342_(), table.m_123343_() + 2.5);
		return table;
	}

	@Test
	void aTableOpensItsMenuWhichOffersWhatTheCircleAllowsAndTakingAResultUsesTheInput() {
		BlockPos table = table();
		TransmutationMenu menu = assertInstanceOf(TransmutationMenu.class, World.open(table));
		// The client player's open container is also a TransmutationMenu, and its size is 1.
		assertEquals(1, ((TransmutationMenu) Minecraft.m_91087_().f_91074_.f_36096_).size);
		menu.m_38853_(0).m_5852_(new ItemStack(Items.f_42446_));
		assertTrue(menu.hasOutputs());
		// Slots 1 to 20 are the outputs, and empty ones are filtered out before counting what is
		// offered.
		List<ItemStack> offered = menu.f_38839_.subList(1, 21).stream().map(s -> s.m_7993_()).filter(s -> !s.m_41619_()).toList();
		assertEquals(1, offered.size(), "the basic circle allows no violation: salt, not aether");
		assertSame(ItemInit.SALT.get(), offered.get(0).m_41720_());

		// Moves slot 1, the salt, to the player.
		menu.m_7648_(World.player(), 1);
		assertTrue(menu.m_38853_(0).m_7993_().m_41619_(), "the bucket went in");
		assertFalse(menu.hasOutputs());
		assertFalse(World.player().m_150109_().m_7983_(), "the salt went to the inventory");
	}

	@Test
	void theTablesScreenTintsTheArrowByTheViolationOfTheHoveredResult() {
		World.open(table()).m_38853_(0).m_5852_(new ItemStack(Items.f_42446_));
		// One tick lets the client show the table's screen.
		World.tick(1);
		TransmutationScreen screen = assertInstanceOf(TransmutationScreen.class, Minecraft.m_91087_().f_91080_);
		Slot salt = screen.m_6262_().m_38853_(1);
		Frame frame = new Frame();
		// The 230 by 193 panel starts at 98, 23 on the 427 by 240 window; the slot under the mouse is found as a frame is drawn.
		for (int i = 0; i < 2; i++)
			screen.m_88315_(frame, 98 + salt.f_40220_ + 8, 23 + salt.f_40221_ + 8, 0);
		// The expected tint is the gradient colour at 1f, for a result with no violation.
		int[] perfect = Colors.rgbFromInt(Colors.materiaGradient(1f));
		assertEquals(22 + 1, frame.tints.size(), "a tinted column of the arrow each, then the tint cleared");
		// Red and blue are checked as 0 to 255 values scaled to 0 to 1.
		assertEquals(perfect[0] / 255f, frame.tints.get(0)[0]);
		assertEquals(perfect[2] / 255f, frame.tints.get(0)[2]);
		// Closes the menu opened above so later tests start without it.
		World.player().m_6915_();
	}
}
