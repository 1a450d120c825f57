/*
 * Builds the menu for a FiltrationTE lab with one way chamber in and one out, passing false for
 * interaction. If pos holds another block entity, only the superclass parts remain.
 */
package brirerel.ethicallysourced.aasb.common.gui.container.lab;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

import brirerel.ethicallysourced.aasb.common.block.lab.way.FiltrationTE;
import brirerel.ethicallysourced.aasb.init.ModInit;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;

public class FiltrationContainer extends LabContainer
{
	public FiltrationContainer(int id, Player player, BlockPos pos)
	{
		super(ModInit.MENU_FILTRATION.get(), id, player, pos, BlockInit.BLOCK_FILTRATION, false);
		if (te instanceof FiltrationTE lab)
		{
			way(lab.in, false);
			way(lab.out, true);
		}
	}
}
