/*
 * Builds the menu for distillation labs, and a subclass reuses it with another block. It adds an
 * item input, then item, shape and form outputs, plus a synced boolean mode bound to the lab's
 * getMode and setMode. hasButton says whether the mode button applies. renderExtras draws the fuel
 * part through the superclass and, when the button applies and the mode is true, one extra marker.
 */
package brirerel.ethicallysourced.aasb.common.gui.container.lab;

import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import brirerel.ethicallysourced.aasb.common.block.lab.misc.DistillationTE;
import brirerel.ethicallysourced.aasb.common.gui.container.sync.SyncedData;
import brirerel.ethicallysourced.aasb.common.gui.container.sync.SyncedDataSerializers;
import brirerel.ethicallysourced.aasb.init.ModInit;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;

public class DistillationContainer extends FuelledLabContainer
{
	/**
	 * The field initializer runs inside this class's constructor, so a subclass that turns this
	 * off must do so after its super call.
	 */
	protected boolean hasButton = true;
	
	public DistillationContainer(int id, Player player, BlockPos pos)
	{
		this(id, player, pos, BlockInit.BLOCK_DISTILLATION);
	}

	protected DistillationContainer(int id, Player player, BlockPos pos, Supplier<? extends Block> block)
	{
		// The menu type is MENU_DISTILLATION whichever block is passed.
		super(ModInit.MENU_DISTILLATION.get(), id, player, pos, block, true);
		if (te instanceof DistillationTE lab)
		{
			items(lab.in, false);
			items(lab.out, true);
			shape(lab.shape, true);
			form(lab.form, true);
			
			// The method references are bound to this lab, so the synced value follows its live
			// mode in both directions.
			addGenericData(new SyncedData<>(SyncedDataSerializers.BOOLEAN, lab::getMode, lab::setMode));
		}
	}
	
	public boolean hasButton()
	{
		return hasButton;
	}
	
	@Override
	@OnlyIn(Dist.CLIENT)
	public void renderExtras(ResourceLocation guiTex, GuiGraphics gfx, int relX, int relY)
	{
		// The fuel indicator is always drawn; without the button, nothing else is.
		super.renderExtras(guiTex, gfx, relX, relY);
		if (!hasButton) return;
		
		// The cast is unchecked here, so te must be a DistillationTE for the button to be drawn.
		boolean extractForm = ((DistillationTE)te).getMode();
		if (extractForm)
		{
			// Only a true mode gets the marker, placed 151 and 141 from relX and relY; a false
			// mode draws nothing extra.
			gfx.m_280218_(guiTex, relX + 151, relY + 141, 176, 238, 18, 18);
		}
	}
}
