// Stand-in for Minecraft 1.20.1: the screen of a menu: its panel, labels and the slot under the mouse; rendering
// calls the background, labels and tooltip steps, and draws nothing.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
	/** imageWidth, imageHeight */
	protected int f_97726_ = 176, f_97727_ = 166;
	/** titleLabelX */
	protected int f_97728_ = 8;
	/** inventoryLabelX, inventoryLabelY */
	protected int f_97730_ = 8, f_97731_ = f_97727_ - 94;
	/** leftPos, topPos */
	protected int f_97735_, f_97736_;
	/** menu */
	protected final T f_97732_;
	/** hoveredSlot */
	protected Slot f_97734_;
	/** playerInventoryTitle */
	protected final Component f_169604_;

	public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
		super(title);
		this.f_97732_ = menu;
		this.f_169604_ = inventory.m_5446_();
	}

	@Override
	protected void m_7856_() {
		f_97735_ = (f_96543_ - f_97726_) / 2;
		f_97736_ = (f_96544_ - f_97727_) / 2;
	}

	@Override
	public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
		m_7286_(gfx, partialTick, mouseX, mouseY);
		f_97734_ = null;
		for (Slot slot : f_97732_.f_38839_)
			if (m_6774_(slot.f_40220_, slot.f_40221_, 16, 16, mouseX, mouseY)) f_97734_ = slot;
		m_280003_(gfx, mouseX, mouseY);
	}

	/** renderTooltip */
	protected void m_280072_(GuiGraphics gfx, int mouseX, int mouseY) {
	}

	/** renderBg */
	protected abstract void m_7286_(GuiGraphics gfx, float partialTick, int mouseX, int mouseY);

	/** renderLabels */
	protected void m_280003_(GuiGraphics gfx, int mouseX, int mouseY) {
	}

	/** isHovering: the point lies in the rectangle, which is relative to the panel */
	protected boolean m_6774_(int x, int y, int width, int height, double mouseX, double mouseY) {
		double px = mouseX - f_97735_, py = mouseY - f_97736_;
		return px >= x - 1 && px < x + width + 1 && py >= y - 1 && py < y + height + 1;
	}

	/** getMenu */
	public T m_6262_() {
		return f_97732_;
	}
}
