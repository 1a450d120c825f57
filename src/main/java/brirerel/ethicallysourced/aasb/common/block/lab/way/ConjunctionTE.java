/*
 * Combines one unit from each of two WayAspect input chambers into one unit whose way value is the
 * sum of the two. The inputs are filled through way handlers on the left and right sides. The
 * result goes into an output chamber that is drained only by push calls along the Z axis. process
 * checks both inputs and the output's room by simulation before committing, and its hash describes
 * the pair that would be combined next.
 */
package brirerel.ethicallysourced.aasb.common.block.lab.way;

import java.math.BigInteger;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.FluidStack;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import brirerel.ethicallysourced.aasb.api.alchemy.aspect.Essentia;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.IAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.WayAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.chamber.AspectChamber;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.chamber.IChamber;
import brirerel.ethicallysourced.aasb.api.capability.Capabilities;
import brirerel.ethicallysourced.aasb.api.capability.aspect.IAspectHandler;
import brirerel.ethicallysourced.aasb.common.block.lab.IHaveChambers;
import brirerel.ethicallysourced.aasb.common.block.lab.LabTE;
import brirerel.ethicallysourced.aasb.common.gui.container.lab.ConjunctionContainer;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;
import brirerel.ethicallysourced.aasb.util.MathUtil;
import brirerel.ethicallysourced.aasb.util.WorldUtil;

public class ConjunctionTE extends LabTE implements IHaveChambers {
	public ConjunctionTE(BlockPos pos, BlockState state) {
		super(BlockInit.TE_CONJUNCTION.get(), pos, state, 200, true);
	}
	
	// INPUT
	public final AspectChamber<WayAspect> inputA = input(WayAspect.class);
	public final AspectChamber<WayAspect> inputB = input(WayAspect.class);
	
	// OUTPUT
	public final AspectChamber<WayAspect> output = output(WayAspect.class);
	
	/**
	 * Only the inputs get LazyOptionals; the output chamber is never exposed as a capability.
	 */
	private final LazyOptional<? extends IAspectHandler<WayAspect>> lInputA = LazyOptional.of(() -> inputA),
	                                                                lInputB = LazyOptional.of(() -> inputB);
	
	@Override
	protected void saveLabData(CompoundTag data) {
		// The indices 0 and 1 give the two input chambers of the same type separate keys.
		String tk = tk(inputA, false, 0);
		if (!inputA.isEmpty())
			data.m_128365_(tk, inputA.serializeNBT());
		
		tk = tk(inputB, false, 1);
		if (!inputB.isEmpty())
			data.m_128365_(tk, inputB.serializeNBT());
		
		// Each chamber is written only when non-empty, so empty chambers leave no key behind.
		tk = tk(output, true);
		if (!output.isEmpty())
			data.m_128365_(tk, output.serializeNBT());
	}
	
	@Override
	protected void loadLabData(CompoundTag data) {
		// 10: compound tag
		String tk = tk(inputA, false, 0);
		// An absent key leaves that chamber unchanged, matching the empty chambers skipped on
		// save.
		if (data.m_128425_(tk, 10))
			inputA.deserializeNBT(data.m_128469_(tk));
		
		tk = tk(inputB, false, 1);
		if (data.m_128425_(tk, 10))
			inputB.deserializeNBT(data.m_128469_(tk));
		
		tk = tk(output, true);
		if (data.m_128425_(tk, 10))
			output.deserializeNBT(data.m_128469_(tk));
	}
	
	// INTERFACES
	
	public static boolean isPrime(WayAspect way) {
		// Uses BigInteger's probabilistic test with certainty 15, so a composite is reported prime
		// with probability at most 2^-15.
		return BigInteger.valueOf(way.value()).isProbablePrime(15);
	}
	
	@Override
	public @Nullable ItemStack getPushItem(WorldUtil.Side pushSide) { return null; }
	@Override
	public @Nullable FluidStack getPushFluid(WorldUtil.Side pushSide) { return null; }
	@Override
	public @Nullable <A extends IAspect<A>> Essentia<A> getPushEssentia(WorldUtil.Side pushSide) {
		// Offers a simulated single unit, cast to the caller's type A; the real removal happens in
		// onPushedEssentia.
		if (WorldUtil.Side.getAxis(pushSide) == Direction.Axis.Z) {
			Essentia<?> stack = output.extract(1, IChamber.AspectAction.SIMULATE);
			if (!stack.isEmpty()) return (Essentia<A>)stack;
		}
		return null;
	}
	@Override
	public void onPushedItem(ItemStack pushed, WorldUtil.Side pushSide) { }
	@Override
	public void onPushedFluid(FluidStack pushed, WorldUtil.Side pushSide) { }
	@Override
	public <A extends IAspect<A>> void onPushedEssentia(Essentia<A> pushed, WorldUtil.Side pushSide) {
		// Extracts the count the receiver actually accepted; a count of zero or less changes
		// nothing.
		if (pushed.getCount() > 0) output.extract(pushed.getCount(), IChamber.AspectAction.EXECUTE);
	}
	
	// PROCESSING
	
	@Override
	public ProcessResult process(boolean execute) {
		boolean success = false;
		int hash = 0;
		
		if (!inputA.isEmpty() && !inputB.isEmpty()) {
			// Peeks at the front unit of each chamber without removing it.
			Essentia<WayAspect> a = inputA.extract(1, IChamber.AspectAction.SIMULATE),
					b = inputB.extract(1, IChamber.AspectAction.SIMULATE);
			// For example, values 3 and 5 give a single unit of value 8.
			Essentia<WayAspect> out = new Essentia<>(new WayAspect(a.getAspect().value() + b.getAspect().value()), 1);
			// Success requires the simulated insert of this one unit to return 0.
			if (this.output.insert(out, IChamber.AspectAction.SIMULATE) == 0) {
				boolean noHash = false;
				success = true;
				if (execute) {
					// The insert comes before the extractions; all three steps were already
					// checked by the simulations above.
					output.insert(out, IChamber.AspectAction.EXECUTE);
					inputA.extract(1, IChamber.AspectAction.EXECUTE);
					inputB.extract(1, IChamber.AspectAction.EXECUTE);
					// After consuming, re-peeks the next pair so the hash describes the following
					// combination; if either input is now empty, the hash is 0.
					if (!inputA.isEmpty() && !inputB.isEmpty()) {
						a = inputA.extract(1, IChamber.AspectAction.SIMULATE);
						b = inputB.extract(1, IChamber.AspectAction.SIMULATE);
					}
					else noHash = true;
				}
				
				// Combines both aspect hash codes through compositeLong, then hashes its decimal
				// string down to an int; in simulation it uses the current pair.
				hash = noHash ? 0 :
						("" + MathUtil.compositeLong(a.getAspect().hashCode(), b.getAspect().hashCode())).hashCode();
			}
		}
		
		// Failure returns ProcessResult.FAIL directly instead of going through res as the other
		// labs do.
		return success ? new ProcessResult(true, hash) : ProcessResult.FAIL;
	}
	
	// CAPABILITIES
	
	@Override
	@NotNull
	public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction dir) {
		// Only WAY_HANDLER is answered; any other capability, or a null direction, gets an empty
		// result.
		if (dir != null && cap == Capabilities.WAY_HANDLER) {
			lInputA.cast();
			return switch(conv(dir)) {
				case LEFT -> lInputA.cast();
				case RIGHT -> lInputB.cast();
				default -> LazyOptional.empty();
			};
		}
		return LazyOptional.empty();
	}
	
	@Override
	public void invalidateCaps() {
		super.invalidateCaps();
		lInputA.invalidate();
		lInputB.invalidate();
	}
	
	// CONTAINERS
	
	@Override
	@Nullable public AbstractContainerMenu openContainer(int id, Inventory plrInv, Player player) {
		return new ConjunctionContainer(id, player, m_58899_());
	}
	@Override
	public Component getContainerName() { return Component.m_237113_("Pressure Chamber: Conjunction"); }
	
	@Override
	public List<AspectChamber<WayAspect>> wayInputs() { return List.of(inputA, inputB); }
	@Override
	public List<AspectChamber<WayAspect>> wayOutputs() { return List.of(output); }
}
