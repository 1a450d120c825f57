/*
 * A menu for the separation lab: it mirrors a way-aspect input chamber and output chamber. It
 * shows the player inventory only when the block entity has a focus slot.
 */
package brirerel.ethicallysourced.aasb.common.gui.container.lab;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

import brirerel.ethicallysourced.aasb.common.block.lab.way.SeparationTE;
import brirerel.ethicallysourced.aasb.init.ModInit;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;

public class SeparationContainer extends LabContainer {
	public SeparationContainer(int id, Player player, BlockPos pos) {
		super(ModInit.MENU_SEPARATION.get(), id, player, pos, BlockInit.BLOCK_SEPARATION, false);
		if (this.te instanceof SeparationTE lab) {
			// The input chamber is synced at index 1 and the output at index 2, after work.
			this.way(lab.in, false);

			this.way(lab.out, true);
		}
	}
}
