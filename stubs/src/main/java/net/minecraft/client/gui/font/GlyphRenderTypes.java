// Stand-in for Minecraft 1.20.1: the render types of a glyph texture, one per display mode.
package net.minecraft.client.gui.font;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.RenderType;

public record GlyphRenderTypes(RenderType f_283888_, RenderType f_283802_, RenderType f_283818_) {
	/** select(mode) */
	public RenderType m_284370_(Font.DisplayMode mode) {
		return switch (mode) {
			case NORMAL -> f_283888_;
			case SEE_THROUGH -> f_283802_;
			case POLYGON_OFFSET -> f_283818_;
		};
	}
}
