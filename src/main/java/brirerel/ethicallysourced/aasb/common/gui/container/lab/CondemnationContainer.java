/*
 * Builds the menu for a CondemnationTE lab with interaction on, showing its in shape chamber as
 * input and its out chamber as output. If the block entity is another type, no shape slots are
 * added.
 */
package brirerel.ethicallysourced.aasb.common.gui.container.lab;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

import brirerel.ethicallysourced.aasb.common.block.lab.shape.CondemnationTE;
import brirerel.ethicallysourced.aasb.init.ModInit;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;

public class CondemnationContainer extends LabContainer
{
	public CondemnationContainer(int id, Player player, BlockPos pos)
	{
		super(ModInit.MENU_CONDEMNATION.get(), id, player, pos, BlockInit.BLOCK_CONDEMNATION, true);
		if (te instanceof CondemnationTE lab)
		{
			shape(lab.in, false);
			shape(lab.out, true);
		}
	}
}
