/*
 * One menu class serves four shape-changing blocks: the ShapeAspect argument picks both the menu
 * type and the block used to check the menu is still valid. The lab's shape input and output
 * chambers are synced in that order.
 */
package brirerel.ethicallysourced.aasb.common.gui.container.lab;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.RegistryObject;

import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect;
import brirerel.ethicallysourced.aasb.common.block.lab.shape.ShapeChangerTE;
import brirerel.ethicallysourced.aasb.init.ModInit;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;

public class ShapeChangerContainer extends LabContainer {
	public ShapeChangerContainer(int id, Player player, BlockPos pos, ShapeAspect shape) {
		super(menuFor(shape).get(), id, player, pos, blockFor(shape), false);
		if (this.te instanceof ShapeChangerTE lab) {
			this.shape(lab.in, false);

			this.shape(lab.out, true);
		}
	}

	/**
	 * AIR maps to oxidation, FIRE to congelation and EARTH to ceration, and any other shape falls
	 * through to dehydration; blockFor must keep the same cases so the menu type and block agree.
	 */
	private static RegistryObject<? extends MenuType<?>> menuFor(ShapeAspect shape) {
		return switch (shape) {
			case AIR -> ModInit.MENU_OXIDATION;
			case FIRE -> ModInit.MENU_CONGELATION;
			case EARTH -> ModInit.MENU_CERATION;
			default -> ModInit.MENU_DEHYDRATION;
		};
	}

	/**
	 * The RegistryObject is passed through as the block supplier, so the block is resolved when
	 * the validity check runs.
	 */
	private static RegistryObject<? extends Block> blockFor(ShapeAspect shape) {
		return switch (shape) {
			case AIR -> BlockInit.BLOCK_OXIDATION;
			case FIRE -> BlockInit.BLOCK_CONGELATION;
			case EARTH -> BlockInit.BLOCK_CERATION;
			default -> BlockInit.BLOCK_DEHYDRATION;
		};
	}
}
