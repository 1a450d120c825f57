/*
 * Builds the bottler lab menu with interaction on: bottle items and a fluid tank as inputs, then
 * items as output. All three are skipped if the block entity at pos is not a BottlerTE.
 */
package brirerel.ethicallysourced.aasb.common.gui.container.lab;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

import brirerel.ethicallysourced.aasb.common.block.lab.misc.BottlerTE;
import brirerel.ethicallysourced.aasb.init.ModInit;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;

public class BottlerContainer extends LabContainer
{
	public BottlerContainer(int id, Player player, BlockPos pos)
	{
		super(ModInit.MENU_INSERTION.get(), id, player, pos, BlockInit.BLOCK_INSERTION, true);
		if (te instanceof BottlerTE lab)
		{
			items(lab.bottles, false);
			fluid(lab.fluid, false);
			items(lab.out, true);
		}
	}
}
