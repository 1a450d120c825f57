// Stand-in for Minecraft 1.20.1: a screen: its size, font and title; rendering draws nothing.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class Screen {
	/** title */
	protected final Component f_96539_;
	/** width */
	protected int f_96543_;
	/** height */
	protected int f_96544_;
	/** font */
	protected Font f_96547_;
	/** minecraft */
	protected Minecraft f_96541_;

	protected Screen(Component title) {
		this.f_96539_ = title;
	}

	/** hasAltDown */
	public static boolean m_96639_() {
		// Asks about window 0, while Minecraft passes its game window's handle.
		return InputConstants.m_84830_(0, InputConstants.KEY_LALT) || InputConstants.m_84830_(0, InputConstants.KEY_RALT);
	}

	/** hasShiftDown */
	public static boolean m_96638_() {
		return InputConstants.m_84830_(0, InputConstants.KEY_LSHIFT) || InputConstants.m_84830_(0, InputConstants.KEY_RSHIFT);
	}

	/** init(minecraft, width, height) */
	public final void m_6575_(Minecraft minecraft, int width, int height) {
		this.f_96541_ = minecraft;
		this.f_96547_ = minecraft.f_91062_;
		this.f_96543_ = width;
		this.f_96544_ = height;
		m_7856_();
	}

	/** init */
	protected void m_7856_() {
	}

	/** renderBackground */
	public void m_280273_(GuiGraphics gfx) {
	}

	/** render */
	public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
	}

	/** mouseClicked */
	public boolean m_6375_(double mouseX, double mouseY, int button) {
		// Always false here, while Minecraft's screen first offers the click to its child widgets.
		return false;
	}
}
