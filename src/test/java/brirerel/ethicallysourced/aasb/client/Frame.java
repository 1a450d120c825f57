/*
 * Records what a screen or the HUD draws so tests can assert on it. Both texture blit overloads
 * add the texture and draw nothing. The colour setter adds its four floats as one tint. Drawing a
 * string adds the text and still calls the superclass, so its return value is kept.
 */
package brirerel.ethicallysourced.aasb.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/** A frame of a screen or the HUD: the textures blitted, the strings written and the tints set, in order. */
public class Frame extends GuiGraphics {
	public final List<ResourceLocation> textures = new ArrayList<>();
	public final List<String> texts = new ArrayList<>();
	public final List<float[]> tints = new ArrayList<>();

	@Override
	public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
		textures.add(texture);
	}

	@Override
	public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
		textures.add(texture);
	}

	@Override
	public void m_280246_(float r, float g, float b, float a) {
		// Each call stores a new array, so later tints never overwrite earlier ones.
		tints.add(new float[] { r, g, b, a });
	}

	@Override
	public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
		texts.add(text);
		return super.m_280056_(font, text, x, y, color, shadow);
	}
}
