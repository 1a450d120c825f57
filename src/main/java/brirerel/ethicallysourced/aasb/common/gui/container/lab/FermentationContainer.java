/*
 * Builds the menu for a FermentationTE lab with interaction on: items and a water tank as inputs,
 * and a fluid tank rather than an item slot as output. No lab parts are added if pos holds another
 * block entity.
 */
package brirerel.ethicallysourced.aasb.common.gui.container.lab;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

import brirerel.ethicallysourced.aasb.common.block.lab.special.FermentationTE;
import brirerel.ethicallysourced.aasb.init.ModInit;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;

public class FermentationContainer extends LabContainer
{
	public FermentationContainer(int id, Player player, BlockPos pos)
	{
		super(ModInit.MENU_FERMENTATION.get(), id, player, pos, BlockInit.BLOCK_FERMENTATION, true);
		if (te instanceof FermentationTE lab)
		{
			items(lab.in, false);
			fluid(lab.water, false);
			fluid(lab.out, true);
		}
	}
}
