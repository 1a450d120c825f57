/*
 * Builds the menu for a FixationTE lab with interaction on, showing its in form chamber as input
 * and its out form chamber as output. Other block entities get no form slots.
 */
package brirerel.ethicallysourced.aasb.common.gui.container.lab;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

import brirerel.ethicallysourced.aasb.common.block.lab.form.FixationTE;
import brirerel.ethicallysourced.aasb.init.ModInit;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;

public class FixationContainer extends LabContainer
{
	public FixationContainer(int id, Player player, BlockPos pos)
	{
		super(ModInit.MENU_FIXATION.get(), id, player, pos, BlockInit.BLOCK_FIXATION, true);
		if (te instanceof FixationTE lab)
		{
			form(lab.in, false);
			form(lab.out, true);
		}
	}
}
