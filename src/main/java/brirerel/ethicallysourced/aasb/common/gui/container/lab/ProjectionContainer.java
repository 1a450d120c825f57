/*
 * A menu for the projection lab: input item slots come first, then the way, shape and form
 * chambers are synced as input entries 1 to 3, and output item slots are added last.
 */
package brirerel.ethicallysourced.aasb.common.gui.container.lab;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

import brirerel.ethicallysourced.aasb.common.block.lab.misc.ProjectionTE;
import brirerel.ethicallysourced.aasb.init.ModInit;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;

public class ProjectionContainer extends LabContainer {
	public ProjectionContainer(int id, Player player, BlockPos pos) {
		super(ModInit.MENU_PROJECTION.get(), id, player, pos, BlockInit.BLOCK_PROJECTION, true);
		if (this.te instanceof ProjectionTE lab) {
			// Input item slots start at x 8, and the output slots added later start at x 116 on
			// the same row.
			this.items(lab.in, false);

			this.way(lab.way, false);
			this.shape(lab.shape, false);
			this.form(lab.form, false);

			this.items(lab.out, true);
		}
	}
}
