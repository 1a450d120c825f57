/*
 * A menu for the stagnation lab: a way-aspect input chamber and output chamber are mirrored to the
 * client, and the player inventory appears only when the block entity has a focus slot.
 */
package brirerel.ethicallysourced.aasb.common.gui.container.lab;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

import brirerel.ethicallysourced.aasb.common.block.lab.way.StagnationTE;
import brirerel.ethicallysourced.aasb.init.ModInit;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;

public class StagnationContainer extends LabContainer {
	public StagnationContainer(int id, Player player, BlockPos pos) {
		super(ModInit.MENU_STAGNATION.get(), id, player, pos, BlockInit.BLOCK_STAGNATION, false);
		if (this.te instanceof StagnationTE lab) {
			// The input is registered before the output, which fixes their sync indices at 1 and
			// 2.
			this.way(lab.in, false);

			this.way(lab.out, true);
		}
	}
}
