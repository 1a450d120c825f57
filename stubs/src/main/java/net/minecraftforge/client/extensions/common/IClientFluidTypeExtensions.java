// Stand-in for Forge: how the client shows a fluid type: its textures and tint.
package net.minecraftforge.client.extensions.common;

import org.jetbrains.annotations.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.fluids.FluidStack;

public interface IClientFluidTypeExtensions {
	IClientFluidTypeExtensions DEFAULT = new IClientFluidTypeExtensions() {
	};

	/** The extensions the fluid's type hands out in initializeClient, or DEFAULT. */
	static IClientFluidTypeExtensions of(Fluid fluid) {
		IClientFluidTypeExtensions[] found = { DEFAULT };
		fluid.getFluidType().initializeClient(ext -> found[0] = ext);
		return found[0];
	}

	@Nullable
	default ResourceLocation getStillTexture() {
		return null;
	}

	@Nullable
	default ResourceLocation getFlowingTexture() {
		return null;
	}

	/** ARGB */
	default int getTintColor(FluidStack stack) {
		return 0xFFFFFFFF;
	}
}
