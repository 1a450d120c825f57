/*
 * Builds the menu for an AmalgamationTE lab, adding its in form chamber as input and its out form
 * chamber as output. Because false is passed, interaction depends only on whether the lab allows
 * solid fuel.
 */
package brirerel.ethicallysourced.aasb.common.gui.container.lab;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

import brirerel.ethicallysourced.aasb.common.block.lab.form.AmalgamationTE;
import brirerel.ethicallysourced.aasb.init.ModInit;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;

public class AmalgamationContainer extends FuelledLabContainer
{
	public AmalgamationContainer(int id, Player player, BlockPos pos)
	{
		super(ModInit.MENU_AMALGAMATION.get(), id, player, pos, BlockInit.BLOCK_AMALGAMATION, false);
		// If the block entity is another type, the form slots are skipped and only what the
		// superclasses added remains.
		if (te instanceof AmalgamationTE lab)
		{
			form(lab.in, false);
			form(lab.out, true);
		}
	}
}
