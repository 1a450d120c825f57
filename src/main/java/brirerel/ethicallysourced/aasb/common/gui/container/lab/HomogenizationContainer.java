/*
 * Builds the menu for a HomogenizationTE lab, adding its in form chamber as input and its out
 * chamber as output. Because false is passed, interaction comes only from whether the lab allows
 * solid fuel.
 */
package brirerel.ethicallysourced.aasb.common.gui.container.lab;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

import brirerel.ethicallysourced.aasb.common.block.lab.form.HomogenizationTE;
import brirerel.ethicallysourced.aasb.init.ModInit;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;

public class HomogenizationContainer extends FuelledLabContainer
{
	public HomogenizationContainer(int id, Player player, BlockPos pos)
	{
		super(ModInit.MENU_HOMOGENIZATION.get(), id, player, pos, BlockInit.BLOCK_HOMOGENIZATION, false);
		if (te instanceof HomogenizationTE lab)
		{
			form(lab.in, false);
			form(lab.out, true);
		}
	}
}
