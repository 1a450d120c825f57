/*
 * Tests FlaskItem and the aether aspect flask. lookAt places a block and stands the shared player
 * facing it. use puts a stack in the main hand, uses it, and returns whatever the hand then holds,
 * because using a flask can leave a different stack there. handler reaches a flask's fluid
 * capability, and the capability tests check that fills and drains happen only in whole amounts of
 * 250 of one fluid. The aspect tests check that an aether flask stores exactly one of a shape or a
 * form and refuses any other fill.
 */
package brirerel.ethicallysourced.aasb.common.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.stream.IntStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler.FluidAction;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;

import brirerel.ethicallysourced.aasb.World;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect;
import brirerel.ethicallysourced.aasb.init.AlchInit;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;
import brirerel.ethicallysourced.aasb.init.object.ItemInit;

class FlaskTest {
	@BeforeAll
	static void boot() {
		World.level();
	}

	private static IFluidHandlerItem handler(ItemStack flask) {
		// resolve().get() throws if the capability is absent, which fails the test at once.
		return flask.getCapability(ForgeCapabilities.FLUID_HANDLER_ITEM, null).resolve().get();
	}

	private static ItemStack flask(FluidStack fluid) {
		// setStored's return value is used as the stack, so the fluid is written onto the new
		// flask.
		return FlaskItem.setStored(new ItemStack(ItemInit.FLASK.get()), fluid);
	}

	/** Places block at pos against its west neighbour, then stands the player two blocks west, eyes level, looking east. */
	private static void lookAt(ItemLike block, BlockPos pos) {
		World.player().m_21008_(InteractionHand.MAIN_HAND, new ItemStack(block));
		// The block is placed by using it on the east face of its west neighbour, which also gives
		// slabs their EAST facing.
		World.useOn(pos.m_7918_(-1, 0, 0), Direction.EAST);
		World.face(Direction.EAST);
		// Subtracting 1.62 puts the eyes rather than the feet at the block's vertical centre. For
		// a block at y 64, the feet go to 62.88 and the eyes to 64.5.
		World.player().m_6034_(pos.m_123341_() - 1.5, pos.m_123342_() + 0.5 - 1.62, pos.m_123343_() + 0.5);
	}

	private static ItemStack use(ItemStack held) {
		World.player().m_21008_(InteractionHand.MAIN_HAND, held);
		World.player().f_8941_.m_6261_(World.player(), World.level(), held, InteractionHand.MAIN_HAND);
		// Returns the hand's current stack, not held, because scooping or emptying may put another
		// stack in the hand.
		return World.player().m_21205_();
	}

	@Test
	void anAlkahestFlaskSmoothsAHermeticSlabKeepingItsFacingAndEmpties() {
		BlockPos slab = World.spot();
		lookAt(BlockInit.BLOCK_HERMETIC_SLAB.get(), slab);
		// 250 alkahest is one full fill.
		ItemStack held = use(flask(new FluidStack(BlockInit.FL_ALKAHEST.get(), 250)));

		assertSame(BlockInit.BLOCK_ULTRASMOOTH_HERMETIC_SLAB.get(), World.level().m_8055_(slab).m_60734_());
		// The smoothed slab keeps the EAST facing it was placed with.
		assertEquals(Direction.EAST, World.level().m_8055_(slab).m_61143_(DirectionalBlock.f_52588_));
		assertFalse(FlaskItem.hasStored(held));
	}

	@Test
	void aFlaskWithNothingToActOnIsLeftAsItIs() {
		BlockPos block = World.spot();
		lookAt(BlockInit.BLOCK_HERMETIC.get(), block);
		// A full hermetic block is not a slab, so the alkahest is kept and the block is left
		// alone.
		assertTrue(FlaskItem.hasStored(use(flask(new FluidStack(BlockInit.FL_ALKAHEST.get(), 250)))));
		assertSame(BlockInit.BLOCK_HERMETIC.get(), World.level().m_8055_(block).m_60734_());

		BlockPos slab = World.spot();
		lookAt(BlockInit.BLOCK_HERMETIC_SLAB.get(), slab);
		// Water does not act on a hermetic slab, so the flask still holds water afterwards.
		assertSame(Fluids.f_76193_, FlaskItem.getStoredFluid(use(flask(new FluidStack(Fluids.f_76193_, 250)))));
		assertSame(BlockInit.BLOCK_HERMETIC_SLAB.get(), World.level().m_8055_(slab).m_60734_());

		// Empty, looking at no fluid source: nothing is scooped
		assertFalse(FlaskItem.hasStored(use(new ItemStack(ItemInit.FLASK.get()))));
	}

	@Test
	void oneEmptyFlaskOfAStackScoopsAWaterSource() {
		BlockPos water = World.spot();
		World.level().m_46597_(water, Blocks.f_49990_.m_49966_());
		World.face(Direction.EAST);
		World.player().m_6034_(water.m_123341_() - 1.5, water.m_123342_() + 0.5 - 1.62, water.m_123343_() + 0.5);
		// A stack of three empty flasks, to show that only one of them is filled.
		ItemStack held = use(new ItemStack(ItemInit.FLASK.get(), 3));

		// Two empty flasks stay in the hand.
		assertEquals(2, held.m_41613_());
		assertFalse(FlaskItem.hasStored(held));
		Inventory inv = World.player().m_150109_();
		// The search starts at slot 1 to skip the held stack. getAsInt throws if no slot from 1 to
		// 35 holds water.
		int filled = IntStream.range(1, 36).filter(i -> FlaskItem.getStoredFluid(inv.m_8020_(i)) == Fluids.f_76193_).findFirst().getAsInt();
		// Only one filled flask is found, so it did not stack with the empties.
		assertEquals(1, inv.m_8016_(filled).m_41613_());
		// A single empty flask used on the same spot again still comes back holding water.
		assertSame(Fluids.f_76193_, FlaskItem.getStoredFluid(use(new ItemStack(ItemInit.FLASK.get()))));
	}

	@Test
	void aFlaskTakesAndGivesOneFillOf250ThroughItsFluidCapability() {
		ItemStack flask = new ItemStack(ItemInit.FLASK.get());
		IFluidHandlerItem h = handler(flask);
		// Offered 1000, the flask takes only one fill of 250.
		assertEquals(250, h.fill(new FluidStack(Fluids.f_76193_, 1000), FluidAction.EXECUTE));
		assertEquals(Fluids.f_76193_, h.getFluidInTank(0).getFluid());
		assertEquals(1, flask.m_41741_());

		// A request for 1000 gives back only the 250 held, and that empties the flask.
		FluidStack out = h.drain(1000, FluidAction.EXECUTE);
		assertEquals(Fluids.f_76193_, out.getFluid());
		assertEquals(250, out.getAmount());
		assertFalse(FlaskItem.hasStored(flask));
	}

	@Test
	void aFlaskFillsOnlyWholeAndEmptyAndDrainsOnlyWholeAndMatching() {
		ItemStack flask = new ItemStack(ItemInit.FLASK.get());
		IFluidHandlerItem h = handler(flask);
		CompoundTag data = new CompoundTag();
		// The Heat value rides on the filled fluid; at the end it must come back out of the drain
		// unchanged.
		data.m_128405_("Heat", 7);
		// 249 is short of a whole fill, so nothing is taken.
		assertEquals(0, h.fill(new FluidStack(Fluids.f_76193_, 249), FluidAction.EXECUTE));
		// SIMULATE reports the 250 it would take, but the check two lines down shows nothing was
		// stored.
		assertEquals(250, h.fill(new FluidStack(Fluids.f_76193_, 250), FluidAction.SIMULATE));
		assertEquals(0, h.fill(new FluidStack(Fluids.f_76195_, 250), FluidAction.EXECUTE), "lava is volatile");
		assertFalse(FlaskItem.hasStored(flask));

		assertEquals(250, h.fill(new FluidStack(Fluids.f_76193_, 250, data), FluidAction.EXECUTE));
		// A full flask takes nothing more.
		assertEquals(0, h.fill(new FluidStack(Fluids.f_76195_, 250), FluidAction.EXECUTE));
		// A partial drain of 100 is refused, because only the whole fill can leave.
		assertTrue(h.drain(100, FluidAction.EXECUTE).isEmpty());
		// A drain naming another fluid is refused even at the full amount.
		assertTrue(h.drain(new FluidStack(Fluids.f_76195_, 250), FluidAction.EXECUTE).isEmpty());
		// A simulated full drain reports 250 but leaves the water in the flask.
		assertEquals(250, h.drain(250, FluidAction.SIMULATE).getAmount());
		assertEquals(Fluids.f_76193_, FlaskItem.getStoredFluid(flask));
		// The real drain returns the fluid's tag with Heat 7 and empties the flask.
		assertEquals(7, h.drain(new FluidStack(Fluids.f_76193_, 250), FluidAction.EXECUTE).getTag().m_128451_("Heat"));
		assertFalse(FlaskItem.hasStored(flask));
	}

	@Test
	void anAetherAspectFlaskHoldsExactlyOneOfShapeOrForm() {
		AetherAspectFlaskItem aether = ItemInit.FLASK_AETHER_ASPECT.get();
		ItemStack flask = new ItemStack(aether);
		// A shape with no form is a valid fill. The last argument is 100.
		assertTrue(aether.fill(flask, ShapeAspect.FIRE, null, 100));
		assertTrue(aether.hasStored(flask));
		assertEquals(ShapeAspect.FIRE, aether.getStoredShape(flask).get());
		// The expiry is that argument plus Integer.MAX_VALUE, computed as a long: 100 + 2147483647
		// = 2147483747, without int overflow.
		assertEquals(100L + Integer.MAX_VALUE, aether.getExpiry(flask));
		// Adding a form to a flask that already holds a shape is refused, and no form is stored.
		assertFalse(aether.fill(flask, null, AlchInit.MATERIA.get(), 100));
		assertFalse(aether.hasStoredForm(flask));
	}

	@Test
	void anAetherAspectFlaskRefusesBothNeitherAndADirtyFlaskAndCountsBothAsNothing() {
		AetherAspectFlaskItem aether = ItemInit.FLASK_AETHER_ASPECT.get();
		ItemStack flask = new ItemStack(aether);
		// Both a shape and a form together are refused, and so is neither.
		assertFalse(aether.fill(flask, ShapeAspect.FIRE, AlchInit.MATERIA.get(), 0));
		assertFalse(aether.fill(flask, null, null, 0));
		// Once marked dirty, the flask refuses even a fill that would otherwise be valid.
		aether.toggleDirty(flask);
		assertFalse(aether.fill(flask, null, AlchInit.MATERIA.get(), 0));
		assertFalse(aether.hasStored(flask));

		ItemStack both = new ItemStack(ItemInit.FLASK_ASPECT.get());
		ItemInit.FLASK_ASPECT.get().fill(both, ShapeAspect.FIRE, AlchInit.MATERIA.get(), 0);
		ItemStack held = new ItemStack(aether);
		// An aether flask given the tag of an aspect flask that holds both a shape and a form must
		// report nothing stored.
		held.m_41751_(both.m_41783_().m_6426_());
		assertFalse(aether.hasStored(held));
	}
}
