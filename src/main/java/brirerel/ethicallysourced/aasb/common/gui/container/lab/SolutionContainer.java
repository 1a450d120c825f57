/*
 * A menu for the solution lab, built on FuelledLabContainer: input items, the alk fluid tank, the
 * shape and form chambers, and output items, added in that order so their sync ids follow the same
 * sequence.
 */
package brirerel.ethicallysourced.aasb.common.gui.container.lab;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

import brirerel.ethicallysourced.aasb.common.block.lab.misc.SolutionTE;
import brirerel.ethicallysourced.aasb.init.ModInit;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;

public class SolutionContainer extends FuelledLabContainer {
	public SolutionContainer(int id, Player player, BlockPos pos) {
		super(ModInit.MENU_SOLUTION.get(), id, player, pos, BlockInit.BLOCK_SOLUTION, true);
		if (this.te instanceof SolutionTE lab) {
			this.items(lab.in, false);
			// The tank is listed in fluidIn and synced after whatever entries the parent
			// constructors registered.
			this.fluid(lab.alk, false);
			this.shape(lab.shape, false);
			this.form(lab.form, false);

			this.items(lab.out, true);
		}
	}
}
