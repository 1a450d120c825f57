/*
 * Builds the menu for a DigestionTE lab: items, an alkahest tank, and way, shape and form chambers
 * as inputs, with items as output. The tank is not added through fluid(). Its getter is put in
 * fluidIn by hand, and a synced value is registered whose setter only sets lab.alkahest from
 * whether the incoming stack is empty. That setter never writes the fluid into the tank.
 */
package brirerel.ethicallysourced.aasb.common.gui.container.lab;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.fluids.FluidStack;

import brirerel.ethicallysourced.aasb.common.block.lab.special.DigestionTE;
import brirerel.ethicallysourced.aasb.common.gui.container.sync.SyncedData;
import brirerel.ethicallysourced.aasb.common.gui.container.sync.SyncedDataSerializers;
import brirerel.ethicallysourced.aasb.init.ModInit;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;

public class DigestionContainer extends LabContainer
{
	public DigestionContainer(int id, Player player, BlockPos pos)
	{
		super(ModInit.MENU_DIGESTION.get(), id, player, pos, BlockInit.BLOCK_DIGESTION, true);
		if (te instanceof DigestionTE lab)
		{
			items(lab.in, false);
			// Reads tank 0 of lab.alk on every call, so each poll sees the current contents.
			Supplier<FluidStack> alkGetter = () -> lab.alk.getFluidInTank(0);
			fluidIn.add(alkGetter);
			Consumer<FluidStack> alkSetter = stack -> {
				// An empty stack sets the flag to false; any non-empty stack sets it to true,
				// whatever its amount.
				if (stack.isEmpty())
				{
					lab.alkahest = false;
				}
				else
				{
					lab.alkahest = true;
				}
			};
			addGenericData(new SyncedData<>(SyncedDataSerializers.FLUID_STACK, alkGetter, alkSetter));
			way(lab.way, false);
			shape(lab.shape, false);
			form(lab.form, false);
			items(lab.out, true);
		}
	}
}
