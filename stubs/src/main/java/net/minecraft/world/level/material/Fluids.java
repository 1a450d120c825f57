// Stand-in for Minecraft 1.20.1: the vanilla fluids, registered under their vanilla ids.
package net.minecraft.world.level.material;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public class Fluids {
	/** EMPTY */
	public static final Fluid f_76191_ = register("empty", new Fluid() {
		@Override
		public Item m_6859_() {
			return Items.f_41852_;
		}

		@Override
		public boolean m_7444_(FluidState state) {
			return false;
		}

		@Override
		public FluidType getFluidType() {
			return FluidType.EMPTY;
		}
	});
	/** FLOWING_WATER */
	public static final FlowingFluid f_76192_ = register("flowing_water", new Vanilla(FluidType.WATER, false));
	/** WATER */
	public static final FlowingFluid f_76193_ = register("water", new Vanilla(FluidType.WATER, true));
	/** FLOWING_LAVA */
	public static final FlowingFluid f_76194_ = register("flowing_lava", new Vanilla(FluidType.LAVA, false));
	/** LAVA */
	public static final FlowingFluid f_76195_ = register("lava", new Vanilla(FluidType.LAVA, true));

	private static <F extends Fluid> F register(String name, F fluid) {
		((ForgeRegistry<Fluid>) ForgeRegistries.FLUIDS).register(new ResourceLocation(name), fluid);
		return fluid;
	}

	/** Water and lava: the source is the one whose bucket is the vanilla bucket of its type. */
	private static final class Vanilla extends FlowingFluid {
		private final FluidType type;
		private final boolean source;

		Vanilla(FluidType type, boolean source) {
			this.type = type;
			this.source = source;
		}

		@Override
		public Fluid m_5615_() {
			return type == FluidType.WATER ? f_76192_ : f_76194_;
		}

		@Override
		public Fluid m_5613_() {
			return type == FluidType.WATER ? f_76193_ : f_76195_;
		}

		@Override
		public Item m_6859_() {
			// A flowing form gets f_41852_ here, whereas in Minecraft the flowing and source forms
			// of water both give the water bucket, and those of lava the lava bucket.
			return !source ? Items.f_41852_ : type == FluidType.WATER ? Items.f_42447_ : Items.f_42448_;
		}

		@Override
		public FluidType getFluidType() {
			return type;
		}
	}
}
