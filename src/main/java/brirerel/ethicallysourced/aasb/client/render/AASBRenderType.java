package brirerel.ethicallysourced.aasb.client.render;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.gui.font.GlyphRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

/**
 * The mod's render types: rune lines (through blocks for the x-ray ones), the god-eye quads and the aspect glyphs,
 * one of each per texture.
 */
public class AASBRenderType extends RenderType {
	public static final RenderType RUNELINES = new AASBRenderType("aasb_runelines");
	public static final RenderType RUNELINES_XRAY = new AASBRenderType("aasb_runelines_xray");
	public static final Function<ResourceLocation, RenderType> GOD = memoize(tex -> new AASBRenderType("aasb_god:" + tex));
	public static final Function<ResourceLocation, GlyphRenderTypes> ASPECT_GLYPH = memoize(tex -> {
		RenderType glyph = new AASBRenderType("aasb_glyph:" + tex);
		return new GlyphRenderTypes(glyph, glyph, glyph);
	});

	private AASBRenderType(String name) {
		super(name);
	}

	private static <T> Function<ResourceLocation, T> memoize(Function<ResourceLocation, T> make) {
		Map<ResourceLocation, T> made = new HashMap<>();
		return tex -> made.computeIfAbsent(tex, make);
	}
}
