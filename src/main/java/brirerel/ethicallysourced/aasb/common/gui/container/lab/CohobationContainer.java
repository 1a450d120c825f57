/*
 * Reuses the distillation menu type and layout with the cohobation block.
 */
package brirerel.ethicallysourced.aasb.common.gui.container.lab;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

import brirerel.ethicallysourced.aasb.init.object.BlockInit;

/**
 * Distillation layout without the mode button.
 */
public class CohobationContainer extends DistillationContainer
{
	public CohobationContainer(int id, Player player, BlockPos pos)
	{
		super(id, player, pos, BlockInit.BLOCK_COHOBATION);
		// This runs after super returns, so it overrides the true that DistillationContainer's
		// field initializer set during the super call.
		hasButton = false;
	}
}
