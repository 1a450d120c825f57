/*
 * Builds the menu for a ConjunctionTE lab with interaction passed as false. Two way chambers,
 * inputA then inputB, are inputs and one way chamber is the output; the order of the calls sets
 * their order in the menu.
 */
package brirerel.ethicallysourced.aasb.common.gui.container.lab;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

import brirerel.ethicallysourced.aasb.common.block.lab.way.ConjunctionTE;
import brirerel.ethicallysourced.aasb.init.ModInit;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;

public class ConjunctionContainer extends LabContainer
{
	public ConjunctionContainer(int id, Player player, BlockPos pos)
	{
		super(ModInit.MENU_CONJUNCTION.get(), id, player, pos, BlockInit.BLOCK_CONJUNCTION, false);
		if (te instanceof ConjunctionTE lab)
		{
			way(lab.inputA, false);
			way(lab.inputB, false);
			way(lab.output, true);
		}
	}
}
