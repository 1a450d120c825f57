// Stand-in for Minecraft 1.20.1: ClientTooltipComponent: one part of a tooltip as the client draws it; nothing is drawn here.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import org.joml.Matrix4f;

public interface ClientTooltipComponent {
	/** getHeight */
	int m_142103_();
	/** getWidth */
	int m_142069_(Font p0);
	/** renderText */
	default void m_142440_(Font font, int x, int y, Matrix4f pose, MultiBufferSource.BufferSource buffers) {
	}

	/** renderImage */
	default void m_183452_(Font font, int x, int y, GuiGraphics gfx) {
	}
}
