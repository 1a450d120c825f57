/*
 * Builds the menu for an ExaltationTE lab with four shape input chambers, inW, inE, inF and inA in
 * that order, and one shape output. Because false is passed, interaction depends on whether the
 * lab allows solid fuel.
 */
package brirerel.ethicallysourced.aasb.common.gui.container.lab;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

import brirerel.ethicallysourced.aasb.common.block.lab.shape.ExaltationTE;
import brirerel.ethicallysourced.aasb.init.ModInit;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;

public class ExaltationContainer extends FuelledLabContainer
{
	public ExaltationContainer(int id, Player player, BlockPos pos)
	{
		super(ModInit.MENU_EXALTATION.get(), id, player, pos, BlockInit.BLOCK_EXALTATION, false);
		if (te instanceof ExaltationTE lab)
		{
			shape(lab.inW, false);
			shape(lab.inE, false);
			shape(lab.inF, false);
			shape(lab.inA, false);
			shape(lab.out, true);
		}
	}
}
