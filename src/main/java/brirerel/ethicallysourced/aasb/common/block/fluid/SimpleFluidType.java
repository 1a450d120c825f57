/*
 * Fluid type whose client extension reports a still and a flowing texture, both built once in the
 * constructor from the given name and handed out unchanged by initializeClient.
 */
package brirerel.ethicallysourced.aasb.common.block.fluid;

import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.fluids.FluidType;

import brirerel.ethicallysourced.aasb.AASB;

/**
 * {@link FluidType} that supplies its still and flowing textures through {@link IClientFluidTypeExtensions},
 * derived from the fluid's name.
 */
public class SimpleFluidType extends FluidType {

	public final ResourceLocation stillTex;
	public final ResourceLocation flowTex;

	public SimpleFluidType(String name, Properties props) {
		super(props);
		// Paths follow block/liquid/<name>/still and block/liquid/<name>/flowing, resolved through
		// AASB.rl; for the name "tar" they become block/liquid/tar/still and
		// block/liquid/tar/flowing.
		stillTex = AASB.rl("block/liquid/" + name + "/still");
		flowTex = AASB.rl("block/liquid/" + name + "/flowing");
	}

	@Override
	public void initializeClient(Consumer<IClientFluidTypeExtensions> consumer) {
		consumer.accept(new IClientFluidTypeExtensions() {
			@Override public ResourceLocation getStillTexture() { return stillTex; }
			@Override public ResourceLocation getFlowingTexture() { return flowTex; }
		});
	}
}
