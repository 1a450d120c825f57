package brirerel.ethicallysourced.aasb.common.block.fluid;

import net.minecraftforge.fluids.ForgeFlowingFluid;

import brirerel.ethicallysourced.aasb.init.object.BlockInit;

/**
 * Fast-flowing fluid with its fluid type defined in {@link BlockInit#FT_ALKAHEST}.
 *
 * @see BlockInit#FL_ALKAHEST
 * @see BlockInit#FL_ALKAHEST_FLOW
 * @see BlockInit#FT_ALKAHEST
 */
public class AlkahestFluid {

	// defined here for reuse between Source and Flowing
	static final ForgeFlowingFluid.Properties PROPS = new ForgeFlowingFluid.Properties(BlockInit.FT_ALKAHEST, BlockInit.FL_ALKAHEST, BlockInit.FL_ALKAHEST_FLOW)
			.tickRate(1);

	/**
	 * Source and Flowing both take PROPS, so the tick rate of 1 makes the still and flowing forms
	 * update every tick.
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
