/*
 * One class serves two blocks. The public constructor picks the incineration or calcination menu
 * type and block from isBurner. The protected one, which subclasses also call, turns interaction
 * on and adds the lab's input items and output items.
 */
package brirerel.ethicallysourced.aasb.common.gui.container.lab;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.block.Block;

import brirerel.ethicallysourced.aasb.common.block.lab.special.AshMakerTE;
import brirerel.ethicallysourced.aasb.init.ModInit;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;

public class AshMakerContainer extends FuelledLabContainer
{
	protected AshMakerContainer(MenuType<?> type, int id, Player player, BlockPos pos, Supplier<? extends Block> blockGetter)
	{
		super(type, id, player, pos, blockGetter, true);
		// This fetches the block entity again with player.m_9236_().m_7702_(pos) rather than
		// reading te, and adds no slots if it is not an AshMakerTE.
		if (player.m_9236_().m_7702_(pos) instanceof AshMakerTE lab)
		{
			items(lab.input, false);
			items(lab.output, true);
		}
	}
	
	public AshMakerContainer(int id, Player player, BlockPos pos, boolean isBurner)
	{
		this(isBurner ? ModInit.MENU_INCINERATION.get() : ModInit.MENU_CALCINATION.get(), id, player, pos, isBurner ? BlockInit.BLOCK_INCINERATION : BlockInit.BLOCK_CALCINATION);
	}
}
