/*
 * Tests the bottler, which fills flasks and buckets from its tank, and the autosiphon, which
 * empties them into its own tank. Both are reached through the Forge fluid and item capabilities
 * they expose on each side, and one test also moves flasks between them along an automover. The
 * helper cap is shared with the other misc lab tests: it asks the block entity at a position for a
 * capability on one face. flaskOf builds a flask holding a given fluid by way of
 * FlaskItem.setStored.
 */
package brirerel.ethicallysourced.aasb.common.block.lab.misc;

import static net.minecraft.core.Direction.*;
import static org.junit.jupiter.api.Assertions.*;
import static net.minecraftforge.common.capabilities.ForgeCapabilities.*;
import static net.minecraftforge.fluids.capability.IFluidHandler.FluidAction.EXECUTE;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.items.IItemHandler;

import brirerel.ethicallysourced.aasb.Game;
import brirerel.ethicallysourced.aasb.World;
import brirerel.ethicallysourced.aasb.common.item.FlaskItem;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;
import brirerel.ethicallysourced.aasb.init.object.ItemInit;

/** Insertion (bottler) and extraction (autosiphon), both placed facing north. */
class BottlingTest {
	@BeforeAll
	static void boot() {
		Game.server();
	}

	static <T> T cap(BlockPos pos, Capability<T> cap, Direction face) {
		// A face that does not offer the capability gives null here, so feeding the wrong side
		// fails at the call that uses the handler.
		return World.at(pos).getCapability(cap, face).orElse(null);
	}

	static ItemStack flaskOf(FluidStack fluid) {
		return FlaskItem.setStored(new ItemStack(ItemInit.FLASK.get()), fluid);
	}

	@Test
	void bottlerFillsAnEmptyFlaskFromItsTank() {
		BlockPos pos = World.spot();
		World.place(ItemInit.BOTTLER.get(), pos, NORTH);
		// The tank is reached from the top and takes all 1000 of water, while flasks go in from
		// the west side.
		assertEquals(1000, cap(pos, FLUID_HANDLER, UP).fill(new FluidStack(Fluids.f_76193_, 1000), EXECUTE));
		// insertItem with simulate set to false returns what it did not take, so an empty
		// remainder means the flask was accepted.
		assertTrue(cap(pos, ITEM_HANDLER, WEST).insertItem(0, new ItemStack(ItemInit.FLASK.get()), false).m_41619_());
		World.tick(10);

		BottlerTE lab = World.at(pos);
		ItemStack filled = lab.out.getStackInSlot(0);
		assertSame(ItemInit.FLASK.get(), filled.m_41720_());
		assertEquals(1, filled.m_41613_());
		assertSame(Fluids.f_76193_, FlaskItem.getStoredFluid(filled));
		// One flask takes 250 of the 1000, which leaves 750 in the tank and an empty input slot.
		assertEquals(750, lab.fluid.getFluidAmount());
		assertTrue(lab.bottles.getStackInSlot(0).m_41619_());
	}

	@Test
	void bottlerPushesOneFilledFlaskAtATimeDownAnAutomoverIntoAnAutosiphon() {
		BlockPos mover = World.spot();
		// The player's facing is set to east before the automover item is used, and the autosiphon
		// is later placed on the mover's east side.
		World.face(EAST);
		World.player().m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ItemInit.AUTOMOVER.get()));
		World.useOn(mover.m_121945_(UP), DOWN);
		World.place(ItemInit.BOTTLER.get(), mover.m_121945_(UP), NORTH);
		BottlerTE lab = World.at(mover.m_121945_(UP));
		lab.fluid.fill(new FluidStack(Fluids.f_76193_, 1000), EXECUTE);
		// Two flasks are bottled one after the other, 10 ticks each, so by the end of the loop two
		// filled flasks have been made.
		for (int i = 0; i < 2; i++) {
			lab.bottles.insertItem(0, new ItemStack(ItemInit.FLASK.get()), false);
			World.tick(10);
		}

		// The autosiphon is placed only after both flasks are filled, and one tick later one of
		// them has gone through to it while the other is still in the bottler's two output slots.
		World.place(ItemInit.AUTOSIPHON.get(), mover.m_121945_(EAST), NORTH);
		World.tick(1);
		UnbottlerTE siphon = World.at(mover.m_121945_(EAST));
		assertSame(Fluids.f_76193_, FlaskItem.getStoredFluid(siphon.bottles.getStackInSlot(0)));
		assertEquals(1, lab.out.getStackInSlot(0).m_41613_() + lab.out.getStackInSlot(1).m_41613_(), "one flask left, one moved");
	}

	@Test
	void aBucketTakesAFullTankOfAVanillaFluid() {
		BlockPos pos = World.spot();
		World.place(ItemInit.BOTTLER.get(), pos, NORTH);
		BottlerTE lab = World.at(pos);
		IFluidHandler tank = cap(pos, FLUID_HANDLER, UP);
		tank.fill(new FluidStack(BlockInit.FL_ALKAHEST.get(), 1000), EXECUTE);
		cap(pos, ITEM_HANDLER, EAST).insertItem(0, new ItemStack(Items.f_42446_), false);
		World.tick(10);
		// Alkahest, the mod's own fluid, does not fill the bucket put in from the east side.
		assertTrue(lab.out.getStackInSlot(0).m_41619_(), "alkahest is no minecraft fluid");

		// Draining the alkahest and adding 750 water leaves the tank short of the 1000 that a
		// bucket needs.
		tank.drain(1000, EXECUTE);
		tank.fill(new FluidStack(Fluids.f_76193_, 750), EXECUTE);
		World.tick(10);
		assertTrue(lab.out.getStackInSlot(0).m_41619_(), "750 is not a bucket");

		// Another 250 brings the tank to 1000, and the whole tank goes into one filled bucket.
		tank.fill(new FluidStack(Fluids.f_76193_, 250), EXECUTE);
		World.tick(10);
		assertSame(Items.f_42447_, lab.out.getStackInSlot(0).m_41720_());
		assertEquals(0, lab.fluid.getFluidAmount());
	}

	@Test
	void autosiphonEmptiesABucketAndPoursItIntoTheBottlerBelow() {
		BlockPos pos = World.spot();
		BlockPos above = pos.m_121945_(UP);
		World.place(ItemInit.AUTOSIPHON.get(), above, NORTH);
		World.place(ItemInit.BOTTLER.get(), pos, NORTH);
		// The siphon sits on top of the bottler, and a filled bucket goes into it from the south
		// side.
		cap(above, ITEM_HANDLER, SOUTH).insertItem(0, new ItemStack(Items.f_42447_), false);
		// Within 15 ticks the siphon empties the bucket, giving back an empty bucket, and passes
		// all 1000 down into the bottler, so its own tank ends empty.
		World.tick(15);

		UnbottlerTE siphon = World.at(above);
		assertSame(Items.f_42446_, siphon.out.getStackInSlot(0).m_41720_());
		assertTrue(siphon.fluidOut.isEmpty());
		BottlerTE bottler = World.at(pos);
		assertSame(Fluids.f_76193_, bottler.fluid.getFluid().getFluid());
		assertEquals(1000, bottler.fluid.getFluidAmount());
	}

	@Test
	void autosiphonTakesOnlyTheTanksFluidAndTheOutputsItem() {
		BlockPos pos = World.spot();
		World.place(ItemInit.AUTOSIPHON.get(), pos, NORTH);
		UnbottlerTE lab = World.at(pos);
		IItemHandler bottles = cap(pos, ITEM_HANDLER, NORTH);
		bottles.insertItem(0, flaskOf(new FluidStack(Fluids.f_76193_, 250)), false);
		World.tick(10);
		assertEquals(250, lab.fluidOut.getFluidAmount());
		ItemStack emptied = lab.out.getStackInSlot(0);
		assertSame(ItemInit.FLASK.get(), emptied.m_41720_());
		// The emptied flask comes out with no tag at all, not with a tag holding no fluid.
		assertNull(emptied.m_41783_());

		// Lava goes into slot 0 and a filled bucket into slot 1, and both are held back: the tank
		// already holds water, and output slot 0 already holds an emptied flask.
		bottles.insertItem(0, flaskOf(new FluidStack(Fluids.f_76195_, 250)), false);
		bottles.insertItem(1, new ItemStack(Items.f_42447_), false);
		World.tick(10);
		assertEquals(250, lab.fluidOut.getFluidAmount(), "lava does not join water, a bucket does not join flasks");
		assertEquals(1, lab.out.getStackInSlot(0).m_41613_());

		// A third water flask, put in slot 2, is emptied, which brings the tank to 500 and stacks
		// the emptied flasks to 2.
		bottles.insertItem(2, flaskOf(new FluidStack(Fluids.f_76193_, 250)), false);
		World.tick(10);
		assertEquals(500, lab.fluidOut.getFluidAmount());
		assertEquals(2, lab.out.getStackInSlot(0).m_41613_());

		// A bucket waits until the tank has room for all of it.
		lab.out.extractItem(0, 64, false);
		// The output is cleared first so that only the tank can hold the bucket back, and the
		// bucket is then taken out of slot 1 and put in again through the north face.
		bottles.insertItem(1, lab.bottles.extractItem(1, 1, false), false);
		World.tick(10);
		assertEquals(500, lab.fluidOut.getFluidAmount());
		assertSame(Items.f_42447_, lab.bottles.getStackInSlot(1).m_41720_());
	}
}
