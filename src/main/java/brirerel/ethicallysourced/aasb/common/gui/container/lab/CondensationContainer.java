/*
 * Builds the menu for a CondensationTE lab with interaction on: items and a way chamber as inputs,
 * and items as output. Nothing lab-specific is added when pos holds another block entity.
 */
package brirerel.ethicallysourced.aasb.common.gui.container.lab;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

import brirerel.ethicallysourced.aasb.common.block.lab.way.CondensationTE;
import brirerel.ethicallysourced.aasb.init.ModInit;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;

public class CondensationContainer extends LabContainer
{
	public CondensationContainer(int id, Player player, BlockPos pos)
	{
		super(ModInit.MENU_CONDENSATION.get(), id, player, pos, BlockInit.BLOCK_CONDENSATION, true);
		if (te instanceof CondensationTE lab)
		{
			items(lab.in, false);
			way(lab.way, false);
			items(lab.out, true);
		}
	}
}
