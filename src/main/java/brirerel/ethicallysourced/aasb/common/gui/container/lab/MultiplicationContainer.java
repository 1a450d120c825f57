/*
 * A menu for the multiplication lab: it always shows the player inventory and syncs the way, shape
 * and form input chambers as indices 1 to 3 after work, with the output items placed in the
 * right-hand slot group.
 */
package brirerel.ethicallysourced.aasb.common.gui.container.lab;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

import brirerel.ethicallysourced.aasb.common.block.lab.misc.MultiplicationTE;
import brirerel.ethicallysourced.aasb.init.ModInit;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;

public class MultiplicationContainer extends LabContainer {
	public MultiplicationContainer(int id, Player player, BlockPos pos) {
		super(ModInit.MENU_MULTIPLICATION.get(), id, player, pos, BlockInit.BLOCK_MULTIPLICATION, true);
		// If the block entity is not a MultiplicationTE, no chambers or item slots are added
		// beyond the base layout.
		if (this.te instanceof MultiplicationTE lab) {
			this.way(lab.way, false);
			this.shape(lab.shape, false);
			this.form(lab.form, false);

			this.items(lab.out, true);
		}
	}
}
