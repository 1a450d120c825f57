/*
 * Serves as the base for labs that burn fuel. After LabContainer builds the menu, it adds a fuel
 * slot if the lab allows solid fuel, and it syncs the fuel of any FuelledLabTE as a long.
 * Interaction is the caller's flag or'd with that same solid-fuel test, so a lab taking solid fuel
 * is interactable even when a subclass passes false. renderExtras adds a fuel indicator on top of
 * whatever the parent draws.
 */
package brirerel.ethicallysourced.aasb.common.gui.container.lab;

import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.items.SlotItemHandler;

import brirerel.ethicallysourced.aasb.common.block.lab.FuelledLabTE;
import brirerel.ethicallysourced.aasb.common.gui.container.sync.SyncedData;
import brirerel.ethicallysourced.aasb.common.gui.container.sync.SyncedDataSerializers;

public abstract class FuelledLabContainer extends LabContainer
{
	/**
	 * Gives false for any block entity that is not a FuelledLabTE, null included, since instanceof
	 * fails on null.
	 */
	private static final Function<BlockEntity, Boolean> HAS_SOLID_FUEL = te -> te instanceof FuelledLabTE lab && lab.allowsSolidFuel();
	/**
	 * Argument expressions run before super(), when the te field cannot be read, so the block
	 * entity is looked up through te(player, labPos).
	 */
	private static final BiFunction<Player, BlockPos, Boolean> INTERACTABLE = (player, labPos) -> HAS_SOLID_FUEL.apply(te(player, labPos));
	
	protected FuelledLabContainer(MenuType<?> type, int id, Player player, BlockPos pos, Supplier<? extends Block> blockGetter, boolean interactable)
	{
		// Example: a subclass passing false for a lab that allows solid fuel gets true, and for a
		// lab that does not allow it gets false.
		super(type, id, player, pos, blockGetter, interactable || INTERACTABLE.apply(player, pos));
		if (te instanceof FuelledLabTE lab)
		{
			if (HAS_SOLID_FUEL.apply(lab))
			{
				// The slot wraps index 0 of lab.fuelInv and comes after every slot LabContainer
				// added, so its index follows theirs.
				m_38897_(new SlotItemHandler(lab.fuelInv, 0, 8, 142));
			}
			
			// Registered for every FuelledLabTE, whether or not it has a fuel slot.
			addGenericData(new SyncedData<>(SyncedDataSerializers.LONG, lab::getFuel, lab::setFuelThisIsMeantForClientSyncingForGUIDoNotUseThisToSetWorkServersidePlease));
		}
	}
	
	@Override
	@OnlyIn(Dist.CLIENT)
	public void renderExtras(ResourceLocation guiTex, GuiGraphics gfx, int relX, int relY)
	{
		super.renderExtras(guiTex, gfx, relX, relY);
		
		// The cast is unchecked, so te must be a FuelledLabTE; fuel of zero or less draws no
		// indicator.
		if (((FuelledLabTE)te).getFuel() > 0)
		{
			gfx.m_280218_(guiTex, relX + 7, relY + 123, 238, 0, 18, 18);
		}
	}
}
