/*
 * A menu for the extraction block: bottle input slots and output item slots share one row, and a
 * fluid output tank is listed in fluidOut and synced after the work value.
 */
package brirerel.ethicallysourced.aasb.common.gui.container.lab;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

import brirerel.ethicallysourced.aasb.common.block.lab.misc.UnbottlerTE;
import brirerel.ethicallysourced.aasb.init.ModInit;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;

public class UnbottlerContainer extends LabContainer {
	public UnbottlerContainer(int id, Player player, BlockPos pos) {
		super(ModInit.MENU_EXTRACTION.get(), id, player, pos, BlockInit.BLOCK_EXTRACTION, true);
		if (this.te instanceof UnbottlerTE lab) {
			this.items(lab.bottles, false);
			this.items(lab.out, true);
			// Only the tank adds a synced entry here, since item slots are not part of
			// genericData.
			this.fluid(lab.fluidOut, true);
		}
	}
}
