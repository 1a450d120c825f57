package brirerel.ethicallysourced.aasb.util;

import org.jetbrains.annotations.Nullable;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.fluids.FluidStack;

import brirerel.ethicallysourced.aasb.client.render.AASBRenderType;

/**
 * Client-side drawing helpers.
 */
public class RenderUtil {
	/**
	 * A width by height quad with its top left at x, y, depth z, of the texture from u0, v0 to u1, v1 (outside 0..1
	 * the texture repeats), tinted with the RGB colour.
	 */
	public static void drawAspectSymbol(PoseStack pose, MultiBufferSource.BufferSource buffers, ResourceLocation texture, int rgb,
			float x, float y, float z, float width, float height, float u0, float v0, float u1, float v1) {
		VertexConsumer buffer = buffers.m_6299_(AASBRenderType.GOD.apply(texture));
		int r = Colors.redFromInt(rgb), g = Colors.greenFromInt(rgb), b = Colors.blueFromInt(rgb);
		buffer.m_5483_(x, y, z).m_6122_(r, g, b, 255).m_7421_(u0, v0).m_5752_();
		buffer.m_5483_(x, y + height, z).m_6122_(r, g, b, 255).m_7421_(u0, v1).m_5752_();
		buffer.m_5483_(x + width, y + height, z).m_6122_(r, g, b, 255).m_7421_(u1, v1).m_5752_();
		buffer.m_5483_(x + width, y, z).m_6122_(r, g, b, 255).m_7421_(u1, v0).m_5752_();
		buffers.m_109911_();
	}

	public static Font getMinecraftFont() {
		return ClientUtil.mc().f_91062_;
	}

	/**
	 * The font of the uniform glyph set, for small way numbers.
	 */
	public static Font getUnicodeFont() {
		return ClientUtil.mc().f_91062_;
	}

	/**
	 * The text centred on centerX, without a shadow.
	 */
	public static void drawCenteredTextNoShadow(GuiGraphics gfx, Font font, Component text, int centerX, int y, int rgb) {
		gfx.m_280614_(font, text, centerX - font.m_92852_(text) / 2, y, rgb, false);
	}

	/**
	 * The still texture and tint of a fluid, as its client extension gives them.
	 */
	public static FluidRenderData getFluidRenderData(FluidStack stack) {
		IClientFluidTypeExtensions ext = IClientFluidTypeExtensions.of(stack.getFluid());
		return new FluidRenderData(ext.getStillTexture(), ext.getTintColor(stack));
	}

	public record FluidRenderData(@Nullable ResourceLocation texture, int color) {
	}
}
