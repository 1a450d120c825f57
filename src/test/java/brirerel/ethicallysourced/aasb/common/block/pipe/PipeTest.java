/*
 * Checks pipes placed as a player would place them: ducts for items, aetherpipes for fluid, tubes
 * for essentia, and the bent automover. Helpers set the player's held item and click with
 * World.useOn, or call the game mode's use method directly with a hit point for the automover.
 * line lays pipes eastwards and ends them at a funnel facing west, and funnelIn reads that
 * funnel's input as text. Tests then push through a pipe for one tick, or call acceptFrom on the
 * pipe block, and compare what arrives with what stays behind. boot only asks World for its level
 * before all tests.
 */
package brirerel.ethicallysourced.aasb.common.block.pipe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler.FluidAction;

import brirerel.ethicallysourced.aasb.World;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.Essentia;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.WayAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.chamber.IChamber.AspectAction;
import brirerel.ethicallysourced.aasb.common.block.lab.misc.BottlerTE;
import brirerel.ethicallysourced.aasb.common.block.lab.special.AshMakerTE;
import brirerel.ethicallysourced.aasb.common.block.lab.special.FermentationTE;
import brirerel.ethicallysourced.aasb.common.block.lab.way.SeparationTE;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;
import brirerel.ethicallysourced.aasb.init.object.ItemInit;

class PipeTest {
	@BeforeAll
	static void boot() {
		World.level();
	}

	/** The player places a pipe at pos along the axis of face, by clicking the far side of the block beyond face. */
	private static void pipe(ItemLike item, BlockPos pos, Direction face) {
		// Whatever the player held is replaced by one of the pipe item, so each call places
		// exactly one pipe.
		World.player().m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item));
		World.useOn(pos.m_121945_(face), face.m_122424_());
	}

	/** The pipes eastwards from a fresh spot, then a funnel facing west (its input FRONT looks at the last pipe). */
	private static BlockPos line(ItemLike... pipes) {
		BlockPos start = World.spot();
		// Pipe i sits i blocks east of start, so the funnel at pipes.length is the first block
		// past the last pipe.
		for (int i = 0; i < pipes.length; i++) pipe(pipes[i], start.m_7918_(i, 0, 0), Direction.EAST);
		World.place(BlockInit.BLOCK_SEPARATION.get(), start.m_7918_(pipes.length, 0, 0), Direction.WEST);
		return start;
	}

	/** The player places an automover at pos by clicking the east face of its west neighbour at height y. */
	private static void automover(BlockPos pos, double y) {
		World.player().m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ItemInit.AUTOMOVER.get()));
		BlockPos clicked = pos.m_7918_(-1, 0, 0);
		// The hit point's height inside the block is start y plus y; the placement test below
		// shows 0.3 giving an inverted automover and 0.7 an upright one.
		World.player().f_8941_.m_7179_(World.player(), World.level(), World.player().m_21205_(), InteractionHand.MAIN_HAND,
				new BlockHitResult(new Vec3(pos.m_123341_(), pos.m_123342_() + y, pos.m_123343_() + 0.5), Direction.EAST, clicked, false));
	}

	private static Essentia<WayAspect> way(long value, int count) {
		return new Essentia<>(new WayAspect(value), count);
	}

	private static String funnelIn(BlockPos pos) {
		// Compares contents as their toString text, for example "[Way.6]x1" for one unit of way 6,
		// or "[EMPTY]xEMPTY" when nothing arrived.
		return World.<SeparationTE>at(pos).in.getContents().toString();
	}

	@Test
	void aDuctTakesTheHeldItemsIntoTheLabAtItsEndAndLeavesTheRestInHand() {
		BlockPos p = World.spot();
		pipe(ItemInit.DUCT.get(), p, Direction.WEST);
		pipe(ItemInit.DUCT.get(), p.m_7918_(1, 0, 0), Direction.EAST);
		World.place(BlockInit.BLOCK_CALCINATION.get(), p.m_7918_(2, 0, 0), Direction.NORTH);
		AshMakerTE brazier = World.at(p.m_7918_(2, 0, 0));
		brazier.input.insertItem(0, new ItemStack(ItemInit.SOOT.get(), 64), false);
		brazier.input.insertItem(1, new ItemStack(ItemInit.SALT.get(), 50), false);

		World.player().m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ItemInit.SALT.get(), 30));
		// The brazier's salt slot holds 50, so 14 of the 30 in hand fit before it reaches 64, and
		// 30 - 14 = 16 stay in hand.
		assertEquals(InteractionResult.CONSUME, World.useOn(p, Direction.WEST));
		assertEquals(16, World.player().m_21205_().m_41613_());
		assertEquals(64, brazier.input.getStackInSlot(1).m_41613_());
		// The soot slot was already at 64 and is left unchanged.
		assertEquals(64, brazier.input.getStackInSlot(0).m_41613_());
	}

	@Test
	void aCaskPushesAlkahestDownAnAetherpipeIntoABottler() {
		BlockPos c = World.spot();
		World.place(BlockInit.BLOCK_FERMENTATION.get(), c, Direction.NORTH);
		World.place(ItemInit.AETHERPIPE.get(), c.m_7918_(0, -1, 0), Direction.NORTH);
		World.place(BlockInit.BLOCK_INSERTION.get(), c.m_7918_(0, -2, 0), Direction.NORTH);
		FermentationTE cask = World.at(c);
		// 1500 of alkahest goes straight into the cask's output tank, bypassing brewing.
		cask.out.fill(new FluidStack(BlockInit.FL_ALKAHEST.get(), 1500), FluidAction.EXECUTE);

		World.tick(1);
		BottlerTE bottler = World.at(c.m_7918_(0, -2, 0));
		// One tick moves 1000 down through the pipe, and the other 500 stay in the cask.
		assertEquals(1000, bottler.fluid.getFluidAmount());
		assertEquals(BlockInit.FL_ALKAHEST.get(), bottler.fluid.getFluid().getFluid());
		assertEquals(500, cask.out.getFluidAmount());
	}

	@Test
	void aFunnelPushesWayThroughTwoTubesIntoAnotherFunnel() {
		BlockPos a = World.spot();
		World.place(BlockInit.BLOCK_SEPARATION.get(), a, Direction.WEST);
		pipe(ItemInit.TUBE.get(), a.m_7918_(1, 0, 0), Direction.EAST);
		pipe(ItemInit.TUBE.get(), a.m_7918_(2, 0, 0), Direction.EAST);
		World.place(BlockInit.BLOCK_SEPARATION.get(), a.m_7918_(3, 0, 0), Direction.WEST);
		SeparationTE from = World.at(a);
		// 2^14, the most a plain tube carries
		from.out.insert(way(16384, 2), AspectAction.EXECUTE);

		World.tick(1);
		// Only one of the two units crosses in a single tick; the other stays in the source
		// funnel.
		assertEquals("[Way.16384]x1", funnelIn(a.m_7918_(3, 0, 0)));
		assertEquals(1, from.out.getContents().getCount());
	}

	@Test
	void tubesRefuseOverTheirWayOffAxisFacesOtherAspectsAndRunsBeyondTheirLength() {
		EssentiaPipeBlock tube = (EssentiaPipeBlock) BlockInit.BLOCK_PIPE_ESSENTIA.get();
		EssentiaPipeBlock hermetic = (EssentiaPipeBlock) BlockInit.BLOCK_PIPE_ESSENTIA_HERMETIC.get();
		ItemLike plain = ItemInit.TUBE.get(), sealed = ItemInit.HERMETIC_TUBE.get();
		// Two tubes, then a hermetic tube that starts a run of its own
		BlockPos t = line(plain, plain, sealed);
		// Three refusals, each leaving the one unit: way 16386 is over the tube's limit, UP is off
		// the pipe's axis, and a shape is not a way.
		assertEquals(1, tube.acceptFrom(way(16386, 1), Direction.WEST, World.level(), t, true));
		assertEquals(1, tube.acceptFrom(way(2, 1), Direction.UP, World.level(), t, true));
		assertEquals(1, tube.acceptFrom(new Essentia<>(ShapeAspect.FIRE, 1), Direction.WEST, World.level(), t, true));
		assertEquals("[EMPTY]xEMPTY", funnelIn(t.m_7918_(3, 0, 0)));
		// A legal way along the axis passes two plain tubes and the hermetic one into the funnel.
		assertEquals(0, tube.acceptFrom(way(2, 1), Direction.WEST, World.level(), t, true));
		assertEquals("[Way.2]x1", funnelIn(t.m_7918_(3, 0, 0)));

		BlockPos h = line(sealed);
		// The hermetic tube carries 16386, above the plain limit, and both units at once.
		assertEquals(0, hermetic.acceptFrom(way(16386, 2), Direction.WEST, World.level(), h, true));
		assertEquals("[Way.16386]x2", funnelIn(h.m_7918_(1, 0, 0)));

		BlockPos three = line(plain, plain, plain);
		// Three plain tubes in a row are refused from the first, but from the second only two
		// remain and the way passes.
		assertEquals(1, tube.acceptFrom(way(2, 1), Direction.WEST, World.level(), three, true));
		assertEquals(0, tube.acceptFrom(way(2, 1), Direction.WEST, World.level(), three.m_7918_(1, 0, 0), true));

		// A tube ending in a duct: the duct carries items only
		assertEquals(1, tube.acceptFrom(way(2, 1), Direction.WEST, World.level(), line(plain, ItemInit.DUCT.get()), true));
	}

	@Test
	void anAutomoverTurnsWayBetweenFunnelsThroughEitherEnd() {
		BlockPos a = World.spot();
		World.place(BlockInit.BLOCK_SEPARATION.get(), a, Direction.WEST);
		World.place(ItemInit.AUTOMOVER.get(), a.m_7918_(1, 0, 0), Direction.WEST);
		World.place(BlockInit.BLOCK_SEPARATION.get(), a.m_7918_(1, 0, 0).m_7918_(0, -1, 0), Direction.NORTH);
		BlockState mover = World.level().m_8055_(a.m_7918_(1, 0, 0));
		// Placed facing west beside a funnel and above another, the automover keeps facing WEST
		// and is INVERTED; one tick then turns one unit of way 6 from the side funnel down into
		// the one below.
		assertEquals(Direction.WEST, mover.m_61143_(BentPipeBlock.f_54117_));
		assertTrue(mover.m_61143_(BentPipeBlock.INVERTED));
		World.<SeparationTE>at(a).out.insert(way(6, 2), AspectAction.EXECUTE);

		World.tick(1);
		assertEquals("[Way.6]x1", funnelIn(a.m_7918_(1, 0, 0).m_7918_(0, -1, 0)));

		// Upright and facing east under a funnel: the way comes in through the upper end and out of the east one.
		BlockPos m = World.spot();
		World.face(Direction.EAST);
		World.player().m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ItemInit.AUTOMOVER.get()));
		World.useOn(m.m_7918_(0, 1, 0), Direction.DOWN);
		World.place(BlockInit.BLOCK_SEPARATION.get(), m.m_7918_(0, 1, 0), Direction.NORTH);
		World.place(BlockInit.BLOCK_SEPARATION.get(), m.m_7918_(1, 0, 0), Direction.WEST);
		World.<SeparationTE>at(m.m_7918_(0, 1, 0)).out.insert(way(6, 2), AspectAction.EXECUTE);

		World.tick(1);
		assertEquals("[Way.6]x1", funnelIn(m.m_7918_(1, 0, 0)));
	}

	@Test
	void anAutomoverIsPlacedUprightUnlessClickedLowAndTakesOnlyThroughItsEnds() {
		BentPipeBlock bent = (BentPipeBlock) BlockInit.BLOCK_PIPE_AUTOMOVER.get();
		BlockPos p = World.spot();
		World.face(Direction.SOUTH);
		World.player().m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ItemInit.AUTOMOVER.get()));
		// Clicking down onto the top of the block below gives an upright automover that faces
		// where the player faces.
		World.useOn(p.m_7918_(0, 1, 0), Direction.DOWN);
		assertFalse(World.level().m_8055_(p).m_61143_(BentPipeBlock.INVERTED));
		assertEquals(Direction.SOUTH, World.level().m_8055_(p).m_61143_(BentPipeBlock.f_54117_));
		BlockPos low = p.m_7918_(3, 0, 0), high = p.m_7918_(6, 0, 0);
		automover(low, 0.3);
		automover(high, 0.7);
		assertTrue(World.level().m_8055_(low).m_61143_(BentPipeBlock.INVERTED));
		assertFalse(World.level().m_8055_(high).m_61143_(BentPipeBlock.INVERTED));

		// Inverted and facing south, with a bottler below: fluid enters through its ends only, and from the south end
		// goes down into the bottler; from the lower end it finds nothing to the south.
		World.place(BlockInit.BLOCK_INSERTION.get(), low.m_7918_(0, -1, 0), Direction.NORTH);
		FluidStack water = new FluidStack(Fluids.f_76193_, 300);
		// The return value is what was left over: all 300 come back for DOWN and NORTH, none for
		// SOUTH, and the bottler below receives those 300.
		assertEquals(300, bent.acceptFrom(water, Direction.DOWN, World.level(), low, true));
		assertEquals(300, bent.acceptFrom(water, Direction.NORTH, World.level(), low, true));
		assertEquals(0, bent.acceptFrom(water, Direction.SOUTH, World.level(), low, true));
		assertEquals(300, World.<BottlerTE>at(low.m_7918_(0, -1, 0)).fluid.getFluidAmount());
		// A payload that is neither a fluid nor an aspect is rejected with
		// IllegalArgumentException rather than a leftover.
		assertThrows(IllegalArgumentException.class, () -> bent.acceptFrom("stuff", Direction.SOUTH, World.level(), low, true));
	}
}
