// Stand-in for Minecraft 1.20.1: text measured at 6 pixels a character; nothing is drawn, drawing returns where the
// text ends.
package net.minecraft.client.gui;

import java.util.function.Function;

import org.joml.Matrix4f;

import net.minecraft.client.gui.font.FontSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.FormattedCharSink;

public class Font {
	/** fonts */
	public final Function<ResourceLocation, FontSet> f_92713_;
	/** filterFishyGlyphs */
	public final boolean f_242994_;

	public Font(Function<ResourceLocation, FontSet> fonts, boolean filterFishyGlyphs) {
		this.f_92713_ = fonts;
		this.f_242994_ = filterFishyGlyphs;
	}

	/** width(String) */
	public int m_92895_(String text) {
		// Every code point counts 6 pixels, so "Hi" measures 12, while Minecraft adds up each
		// glyph's own advance from the font.
		return text.codePointCount(0, text.length()) * 6;
	}

	/** width(FormattedText) */
	public int m_92852_(FormattedText text) {
		return m_92895_(text.getString());
	}

	/** drawInBatch(Component, ...) */
	public int m_272077_(Component text, float x, float y, int color, boolean shadow, Matrix4f pose, MultiBufferSource buffers, Font.DisplayMode mode, int bg, int light) {
		return (int) m_271992_(FormattedCharSequence.forward(text.getString(), Style.f_131099_), x, y, color, shadow, pose, buffers, mode, bg, light);
	}

	/** drawInBatch(String, ...) */
	public int m_271703_(String text, float x, float y, int color, boolean shadow, Matrix4f pose, MultiBufferSource buffers, Font.DisplayMode mode, int bg, int light) {
		return (int) m_271978_(text, x, y, color, shadow, pose, buffers, mode, bg, light);
	}

	/** renderText(String, ...): where the text ends */
	public float m_271978_(String text, float x, float y, int color, boolean shadow, Matrix4f pose, MultiBufferSource buffers, Font.DisplayMode mode, int bg, int light) {
		return m_271992_(FormattedCharSequence.forward(text, Style.f_131099_), x, y, color, shadow, pose, buffers, mode, bg, light);
	}

	/** renderText(FormattedCharSequence, ...): each character goes through a render output */
	protected float m_271992_(FormattedCharSequence text, float x, float y, int color, boolean shadow, Matrix4f pose, MultiBufferSource buffers, Font.DisplayMode mode, int bg, int light) {
		StringRenderOutput out = new StringRenderOutput(this, buffers, x, y, color, shadow, pose, mode, light);
		text.m_13731_(out);
		return out.m_92961_(bg, x);
	}

	public enum DisplayMode {
		NORMAL, SEE_THROUGH, POLYGON_OFFSET
	}

	public static class StringRenderOutput implements FormattedCharSink {
		/** bufferSource */
		public final MultiBufferSource f_92937_;
		/** mode */
		public final Font.DisplayMode f_181362_;
		/** x */
		public float f_92948_;
		/** y */
		public float f_92949_;
		/** pose */
		public final Matrix4f f_92945_;
		/** packedLightCoords */
		public final int f_92947_;

		public StringRenderOutput(Font font, MultiBufferSource buffers, float x, float y, int color, boolean shadow, Matrix4f pose, Font.DisplayMode mode, int light) {
			this.f_92937_ = buffers;
			this.f_92948_ = x;
			this.f_92949_ = y;
			this.f_92945_ = pose;
			this.f_181362_ = mode;
			this.f_92947_ = light;
		}

		/** finish: where the text ends */
		public float m_92961_(int bg, float x) {
			// The bg colour is ignored here, while Minecraft draws a background behind the text
			// when bg is not zero.
			return f_92948_;
		}

		/** accept: one character, 6 pixels on */
		@Override
		public boolean m_6411_(int pos, Style style, int codePoint) {
			// Each character moves x on by 6 and draws nothing, while Minecraft adds the glyph's
			// own advance and emits its quads.
			f_92948_ += 6;
			return true;
		}
	}
}
