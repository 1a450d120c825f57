// Stand-in for Minecraft 1.20.1: what screens draw with; nothing is drawn, text calls return where the text ends.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
	private final PoseStack pose = new PoseStack();
	private final MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();

	/** pose */
	public PoseStack m_280168_() {
		return pose;
	}

	/** bufferSource */
	public MultiBufferSource.BufferSource m_280091_() {
		return buffers;
	}

	/** blit(texture, x, y, u, v, width, height) */
	public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
	}

	/** setColor */
	public void m_280246_(float r, float g, float b, float a) {
	}

	/** blit(texture, x, y, u, v, width, height, textureWidth, textureHeight) */
	public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
	}

	/** drawString(font, text, x, y, color, shadow) */
	public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
		return x + font.m_92895_(text);
	}

	/** drawString(font, component, x, y, color, shadow) */
	public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
		return x + font.m_92852_(text);
	}

	/** drawCenteredString */
	public void m_280137_(Font font, String text, int x, int y, int color) {
	}
}
