/*
 * Carries Forge fluid stacks through the pipe network and filters them with a predicate before
 * PipeBlock's axis check. The static push, change and count helpers are also called by
 * BentPipeBlock, and the instance overrides forward to them. push offers the whole stack to the
 * target's fluid handler capability and reports what it did not take.
 */
package brirerel.ethicallysourced.aasb.common.block.pipe;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;

public class FluidPipeBlock extends PipeBlock<FluidStack> {

	/**
	 * Fluids that fail this predicate are refused in acceptFrom, with their full amount as
	 * leftover.
	 */
	public final Predicate<FluidStack> test;

	public FluidPipeBlock(BlockBehaviour.Properties props, int maxLength, Predicate<FluidStack> test) {
		super(props, maxLength);
		this.test = test;
	}

	@Override
	public int acceptFrom(FluidStack stuff, Direction dir, Level level, BlockPos pos, boolean execute) {
		if(!test.test(stuff)) return stuff.getAmount();
		else return super.acceptFrom(stuff, dir, level, pos, execute);
	}

	public static int push(FluidStack stuff, Direction fromDir, Level level, BlockPos pushPos, boolean execute) {
		BlockEntity te = level.m_7702_(pushPos);
		if(te != null) {
			AtomicInteger leftover = new AtomicInteger(stuff.getAmount());
			// The handler is looked up for the fromDir side; without one, the leftover keeps the
			// full amount.
			te.getCapability(ForgeCapabilities.FLUID_HANDLER, fromDir).ifPresent(handler -> {
				IFluidHandler cap = handler;
				// execute chooses EXECUTE or SIMULATE, so a simulated call reports the leftover
				// without filling anything. For example, an amount of 1000 with 250 filled leaves
				// 750.
				int filled = cap.fill(stuff, execute ? IFluidHandler.FluidAction.EXECUTE : IFluidHandler.FluidAction.SIMULATE);
				leftover.set(stuff.getAmount() - filled);
			});
			return leftover.get();
		} else return stuff.getAmount();
	}

	public static FluidStack change(FluidStack oldStuff, int newCount) {
		// copy() leaves oldStuff unchanged, and only the result gets newCount.
		FluidStack newStuff = oldStuff.copy();
		newStuff.setAmount(newCount);
		return newStuff;
	}

	public static int count(FluidStack stuff) {
		return stuff.getAmount();
	}

	@Override
	public int tryPush(FluidStack stuff, Direction fromDir, Level level, BlockPos pushPos, boolean execute) {
		return push(stuff, fromDir, level, pushPos, execute);
	}

	@Override
	public FluidStack changeStuff(FluidStack oldStuff, int newCount) {
		return change(oldStuff, newCount);
	}

	@Override
	public int getStuffCount(FluidStack stuff) {
		return count(stuff);
	}

}
