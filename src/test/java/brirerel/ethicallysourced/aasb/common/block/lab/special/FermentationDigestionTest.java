/*
 * Drives a cask and an athanor in a server world and checks their tanks, slots and essentia after
 * fixed tick counts. Each test takes a fresh spot from World and places blocks facing north. It
 * loads inputs through capabilities fetched per face by cap, then reads the block entities back
 * through World.at. salts fills the three input slots alike, and athanor also feeds way, shape and
 * form essentia on three faces. boot starts Game.server once, before any test places blocks or
 * ticks the world.
 */
package brirerel.ethicallysourced.aasb.common.block.lab.special;

import static net.minecraft.core.Direction.*;
import static org.junit.jupiter.api.Assertions.*;
import static net.minecraftforge.common.capabilities.ForgeCapabilities.*;
import static brirerel.ethicallysourced.aasb.api.capability.Capabilities.*;
import static net.minecraftforge.fluids.capability.IFluidHandler.FluidAction.EXECUTE;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.items.IItemHandler;

import brirerel.ethicallysourced.aasb.Game;
import brirerel.ethicallysourced.aasb.World;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.Essentia;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.WayAspect;
import brirerel.ethicallysourced.aasb.common.block.lab.misc.SolutionTE;
import brirerel.ethicallysourced.aasb.init.AlchInit;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;
import brirerel.ethicallysourced.aasb.init.object.ItemInit;

/** Fermentation (cask) and digestion (athanor), placed facing north. */
class FermentationDigestionTest {
	@BeforeAll
	static void boot() {
		Game.server();
	}

	/**
	 * Asks the block entity at pos for a capability as seen from face; gives null when that face
	 * offers none, so callers use it only on faces they expect to be open.
	 */
	static <T> T cap(BlockPos pos, Capability<T> cap, Direction face) {
		return World.at(pos).getCapability(cap, face).orElse(null);
	}

	/**
	 * Puts n of each salt into slots 0, 1 and 2 for real (false is not a simulation); leftovers
	 * the handler returns are dropped, so a refused insert goes unnoticed here.
	 */
	static void salts(BlockPos pos, Direction face, int n) {
		IItemHandler in = cap(pos, ITEM_HANDLER, face);
		in.insertItem(0, new ItemStack(ItemInit.SOOT.get(), n), false);
		in.insertItem(1, new ItemStack(ItemInit.SALT.get(), n), false);
		in.insertItem(2, new ItemStack(ItemInit.SPUT.get(), n), false);
	}

	static FluidStack fluid(Fluid fluid, int amount) {
		return new FluidStack(fluid, amount);
	}

	@Test
	void caskBrewsAlkahestAndPoursItIntoTheAutomixerBelow() {
		BlockPos pos = World.spot();
		BlockPos above = pos.m_121945_(UP);
		World.place(ItemInit.CASK.get(), above, NORTH);
		World.place(ItemInit.AUTOMIXER.get(), pos, NORTH);
		salts(above, WEST, 1);
		// The whole 20000 must be accepted through the top face, or the batch below would not have
		// enough to work with.
		assertEquals(20000, cap(above, FLUID_HANDLER, UP).fill(fluid(Fluids.f_76193_, 20000), EXECUTE));
		World.tick(1625);

		FermentationTE cask = World.at(above);
		SolutionTE mixer = World.at(pos);
		// After 1625 ticks one batch has turned 16180 of the 20000 into product, leaving 3820
		// behind; 1000 of it has already gone down into the mixer, so 15180 stays in the cask.
		assertEquals(1000, mixer.alk.getFluidAmount());
		assertEquals(16180 - 1000, cask.out.getFluidAmount());
		assertEquals(20000 - 16180, cask.water.getFluidAmount());
		// The single SPUT was spent by the one batch.
		assertTrue(cask.in.getStackInSlot(2).m_41619_());
	}

	@Test
	void caskTakesOnlyWaterAndBrewsOnlyWhenTheWholeBatchFits() {
		BlockPos pos = World.spot();
		World.place(ItemInit.CASK.get(), pos, NORTH);
		IFluidHandler water = cap(pos, FLUID_HANDLER, UP);
		// A different fluid is refused outright, with 0 taken, before any salts are loaded.
		assertEquals(0, water.fill(fluid(Fluids.f_76195_, 1000), EXECUTE));
		salts(pos, SOUTH, 2);
		water.fill(fluid(Fluids.f_76193_, 20000), EXECUTE);
		World.tick(1625);
		FermentationTE cask = World.at(pos);
		// With two of each salt, the first batch behaves as in the test above, using one of each.
		assertEquals(16180, cask.out.getFluidAmount());

		// Topping up by 16180 restores 20000 of input, enough for a second batch, so only the lack
		// of output room can hold it back.
		water.fill(fluid(Fluids.f_76193_, 16180), EXECUTE);
		World.tick(1625);
		assertEquals(16180, cask.out.getFluidAmount(), "3820 of room is not a batch");
		assertEquals(20000, cask.water.getFluidAmount());
		// Slot 0 still holds its second salt, showing the blocked batch consumed nothing.
		assertEquals(1, cask.in.getStackInSlot(0).m_41613_());
	}

	/** Salts in at the front, way, shape and form at the back, left and right. */
	static DigestionTE athanor(BlockPos pos, int salts, int n) {
		World.place(ItemInit.ATHANOR.get(), pos, NORTH);
		salts(pos, NORTH, salts);
		// The last argument true makes acceptFrom act for real, and 0 means nothing was left over;
		// way 7, air shape and materia are the athanor's three essentia inputs.
		assertEquals(0, cap(pos, WAY_HANDLER, SOUTH).acceptFrom(new Essentia<>(new WayAspect(7), n), SOUTH, true));
		assertEquals(0, cap(pos, SHAPE_HANDLER, WEST).acceptFrom(new Essentia<>(ShapeAspect.AIR, n), WEST, true));
		assertEquals(0, cap(pos, FORM_HANDLER, EAST).acceptFrom(new Essentia<>(AlchInit.MATERIA.get(), n), EAST, true));
		return World.at(pos);
	}

	@Test
	void athanorMakesAetherAfter618StepsOfAlkahestOneEvery16Ticks() {
		BlockPos pos = World.spot();
		DigestionTE lab = athanor(pos, 2, 2);
		IFluidHandler alk = cap(pos, FLUID_HANDLER, UP);
		int ticks = 0;
		// Offers 1000 every tick (the tank takes only one unit at a time) and stops at the first
		// output, or at the 9920-tick cap if none appears.
		for (; ticks < 618 * 16 + 32 && lab.out.getStackInSlot(0).m_41619_(); ticks++) {
			alk.fill(fluid(BlockInit.FL_ALKAHEST.get(), 1000), EXECUTE);
			World.tick(1);
		}
		// The aether must appear after more than 9872 ticks (617 steps of 16) and by 9904 (618
		// steps plus one spare step).
		assertTrue(ticks > 617 * 16 && ticks <= 618 * 16 + 16, "ticks " + ticks);
		assertSame(ItemInit.AETHER.get(), lab.out.getStackInSlot(0).m_41720_());
		// Two of each input were loaded and one batch used one, so one salt and one form remain.
		assertEquals(1, lab.in.getStackInSlot(2).m_41613_());
		assertEquals(1, lab.form.getContents().getCount());
		assertEquals(0, lab.getWork(), "a second batch is ready, so work starts again at once");
	}

	@Test
	void athanorTakesOneUnitOfAlkahestAndStepsOnlyWithIt() {
		BlockPos pos = World.spot();
		DigestionTE lab = athanor(pos, 1, 1);
		// Sixty-four ticks with inputs but no alkahest leave the work counter at zero.
		World.tick(64);
		assertEquals(0, lab.getWork(), "no alkahest, no step");

		IFluidHandler alk = cap(pos, FLUID_HANDLER, UP);
		assertEquals(0, alk.fill(fluid(Fluids.f_76193_, 1000), EXECUTE));
		// A fill of 1000 is accepted as just 1, the tank's whole room.
		assertEquals(1, alk.fill(fluid(BlockInit.FL_ALKAHEST.get(), 1000), EXECUTE));
		assertEquals(0, alk.fill(fluid(BlockInit.FL_ALKAHEST.get(), 1000), EXECUTE), "it holds one unit");
		World.tick(16);
		// One step after 16 ticks, and none in the next 64, because that step used the only unit
		// and nothing refilled it.
		assertEquals(1, lab.getWork());
		World.tick(64);
		assertEquals(1, lab.getWork());
	}
}
