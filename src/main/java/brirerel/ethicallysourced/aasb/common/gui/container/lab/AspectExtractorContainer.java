/*
 * Lays out the menu for the three aspect-extracting labs, keyed by an aspect class. Three parallel
 * if-chains test the class against a sample value of each aspect type to pick the menu type, the
 * block and the chamber slot builder. The superclass adds the item input and output first; then,
 * if the block entity is an AspectExtractorTE with a matching class, its chamber is added as an
 * output. An unsupported class makes getType throw IllegalArgumentException while the super
 * arguments are evaluated, before any slot exists.
 */
package brirerel.ethicallysourced.aasb.common.gui.container.lab;

import java.util.function.BiConsumer;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.block.Block;

import brirerel.ethicallysourced.aasb.api.alchemy.aspect.FormAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.IAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.WayAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.chamber.AspectChamber;
import brirerel.ethicallysourced.aasb.common.block.lab.misc.AspectExtractorTE;
import brirerel.ethicallysourced.aasb.init.AlchInit;
import brirerel.ethicallysourced.aasb.init.ModInit;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;

public class AspectExtractorContainer<A extends IAspect<A>> extends AshMakerContainer
{
	@SuppressWarnings("unchecked")
	public AspectExtractorContainer(int id, Player player, BlockPos pos, Class<A> clazz)
	{
		super(getType(clazz), id, player, pos, getBlock(clazz));
		
		// The class match is what makes the unchecked cast below fit; a lab holding another aspect
		// type gets no chamber slots.
		if (te instanceof AspectExtractorTE<?> lab && lab.getClazz().equals(clazz))
		{
			// The cast through Object drops the wildcard so the chamber can be passed to the
			// builder that invMaker typed by A.
			invMaker(clazz).accept((AspectChamber<A>)(Object)lab.chamber, true);
		}
	}
	
	private static <A extends IAspect<A>> MenuType<?> getType(Class<A> clazz)
	{
		// The tests run in the order way, shape, materia, and a class matching more than one
		// sample takes the first branch. getBlock and invMaker keep the same order so that type,
		// block and slots agree.
		if (clazz.isInstance(WayAspect.EXAMPLE_WAY))
		{
			return ModInit.MENU_SUBLIMATION.get();
		}
		else if (clazz.isInstance(ShapeAspect.QUINTESSENCE))
		{
			return ModInit.MENU_DESICCATION.get();
		}
		else if (clazz.isInstance(AlchInit.MATERIA.get()))
		{
			// AlchInit.MATERIA.get() is evaluated only when the first two tests fail.
			return ModInit.MENU_EVAPORATION.get();
		}
		
		// Reached for any class matching none of the three samples.
		throw new IllegalArgumentException("Unsupported IAspect " + clazz);
	}
	
	private static <A extends IAspect<A>> Supplier<? extends Block> getBlock(Class<A> clazz)
	{
		if (clazz.isInstance(WayAspect.EXAMPLE_WAY))
		{
			return BlockInit.BLOCK_SUBLIMATION;
		}
		else if (clazz.isInstance(ShapeAspect.QUINTESSENCE))
		{
			return BlockInit.BLOCK_DESICCATION;
		}
		else if (clazz.isInstance(AlchInit.MATERIA.get()))
		{
			return BlockInit.BLOCK_EVAPORATION;
		}
		
		throw new IllegalArgumentException("Unsupported IAspect " + clazz);
	}
	
	@SuppressWarnings("unchecked")
	private BiConsumer<AspectChamber<A>, Boolean> invMaker(Class<A> clazz)
	{
		if (clazz.isInstance(WayAspect.EXAMPLE_WAY))
		{
			// Each lambda re-casts the chamber through a wildcard to the concrete aspect type,
			// which the isInstance test above has matched.
			return (chamber, output) ->
				way((AspectChamber<WayAspect>)(AspectChamber<?>)chamber, output);
		}
		else if (clazz.isInstance(ShapeAspect.QUINTESSENCE))
		{
			return (chamber, output) ->
				shape((AspectChamber<ShapeAspect>)(AspectChamber<?>)chamber, output);
		}
		else if (clazz.isInstance(AlchInit.MATERIA.get()))
		{
			return (chamber, output) ->
				form((AspectChamber<FormAspect>)(AspectChamber<?>)chamber, output);
		}
		
		throw new IllegalArgumentException("Unsupported IAspect " + clazz);
	}
}
