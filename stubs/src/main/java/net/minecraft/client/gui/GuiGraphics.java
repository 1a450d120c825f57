// Stand-in for Minecraft 1.20.1: what screens draw with; nothing is drawn here.
package net.minecraft.client.gui;

import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
	/** blit(texture, x, y, u, v, width, height) */
	public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
	}
}
