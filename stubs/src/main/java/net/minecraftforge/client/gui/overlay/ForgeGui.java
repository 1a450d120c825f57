// Stand-in for Forge: the HUD, which draws the registered overlays.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;

public class ForgeGui extends Gui {
	public Minecraft getMinecraft() {
		return Minecraft.m_91087_();
	}

	/** One frame of the HUD: every registered overlay, on the default window at GUI scale 2, 427 by 240. */
	public void render(GuiGraphics graphics, float partialTick) {
		RegisterGuiOverlaysEvent.OVERLAYS.values().forEach(o -> o.render(this, graphics, partialTick, 427, 240));
	}
}
