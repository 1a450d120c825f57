package brirerel.ethicallysourced.aasb.common.block.fluid;

import net.minecraftforge.fluids.ForgeFlowingFluid;

import brirerel.ethicallysourced.aasb.init.object.BlockInit;

/**
 * Fluid that flows very slowly.
 *
 * @see BlockInit#FL_TAR
 * @see BlockInit#FL_TAR_FLOW
 * @see BlockInit#FT_TAR
 */
public class TarFluid {

	// defined here for reuse between Source and Flowing
	static final ForgeFlowingFluid.Properties PROPS = new ForgeFlowingFluid.Properties(BlockInit.FT_TAR, BlockInit.FL_TAR, BlockInit.FL_TAR_FLOW)
			.tickRate(18*9);

	/**
	 * Source and Flowing share PROPS, so the tick rate of 18*9 = 162 means both forms update once
	 * per 162 ticks.
	 */
	public static class Source extends ForgeFlowingFluid.Source {
		public Source() {
			super(PROPS);
		}
	}

	public static class Flowing extends ForgeFlowingFluid.Flowing {
		public Flowing() {
			super(PROPS);
		}
	}
}
