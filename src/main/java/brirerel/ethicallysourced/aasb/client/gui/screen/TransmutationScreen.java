/*
 * Draws the transmutation menu using one of three backgrounds chosen by the menu's size. When the
 * menu has outputs it draws an arrow. When the slot under the cursor belongs to a
 * TransmutationResultContainer and holds an item, the arrow shimmers in a colour set by how far
 * that output's shape and form stray from the resolved inputs. Screens narrower than 379 pixels
 * show only the background, no slot counts as under the cursor, and every click is consumed.
 */
package brirerel.ethicallysourced.aasb.client.gui.screen;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import brirerel.ethicallysourced.aasb.AASB;
import brirerel.ethicallysourced.aasb.api.alchemy.AlchData;
import brirerel.ethicallysourced.aasb.api.alchemy.Phil;
import brirerel.ethicallysourced.aasb.common.gui.container.TransmutationResultContainer;
import brirerel.ethicallysourced.aasb.common.gui.menu.TransmutationMenu;
import brirerel.ethicallysourced.aasb.util.Colors;
import brirerel.ethicallysourced.aasb.util.RenderUtil;

public class TransmutationScreen extends AbstractContainerScreen<TransmutationMenu> {

    /**
     * Size 5 and size 3 pick their own texture; any other size falls back to EX_1.
     */
    private static final ResourceLocation EX_5 = AASB.rl("textures/gui/transmutation/5.png");
    private static final ResourceLocation EX_3 = AASB.rl("textures/gui/transmutation/3.png");
    private static final ResourceLocation EX_1 = AASB.rl("textures/gui/transmutation/1.png");

    private boolean widthTooNarrow;

    public TransmutationScreen(TransmutationMenu pMenu, Inventory pPlayerInventory, Component pTitle) {
        super(pMenu, pPlayerInventory, pTitle);
        this.f_97726_ = 230;
        this.f_97727_ = 193;
        this.f_97730_ = 35;
        this.f_97731_ = this.f_97727_ - 94;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // The narrow flag and the horizontal origin are recomputed on each call. f_97728_ is set
        // after super so that it overrides whatever super set.
        widthTooNarrow = f_96543_ < 379;
        f_97735_ = (this.f_96543_ - this.f_97726_) / 2;
        f_97728_ = 8;
    }

    @Override
    public void m_88315_(GuiGraphics gfx,
                                final int mouseX,
                                final int mouseY,
                                final float tick) {
        m_280273_(gfx);
        if (widthTooNarrow) {
            // While narrow, only the background is drawn and super's slot and item rendering is
            // skipped.
            m_7286_(gfx, tick, mouseX, mouseY);
        } else {
            super.m_88315_(gfx, mouseX, mouseY, tick);
        }
        m_280072_(gfx, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics gfx,
                               final float tick,
                               final int mouseX,
                               final int mouseY) {
        int leftPos = this.f_97735_;
        int topPos = (this.f_96544_ - this.f_97727_) / 2;
        ResourceLocation texture = f_97732_.size == 5 ? EX_5 : f_97732_.size == 3 ? EX_3 : EX_1;
        gfx.m_280218_(texture, leftPos, topPos, 0, 0, this.f_97726_, this.f_97727_);

        if (f_97732_.hasOutputs()) {
            // The arrow sprite is the 22x16 region at v 240 of the same texture, drawn at panel
            // offset 104, 44.
            gfx.m_280218_(texture, leftPos + 104, topPos + 44, 0, 240, 22, 16);
            if (f_97734_ != null && f_97734_.m_6657_() && f_97734_.f_40218_ instanceof TransmutationResultContainer con) {
                AlchData in = f_97732_.resolveInputs();
                AlchData out = Phil.getAspects(f_97734_.m_7993_());
                // Both complexities must disallow null before shape and form are compared. The
                // assert only records that expectation and is skipped when assertions are off.
                if (!in.complexity().allowsNull() && !out.complexity().allowsNull()) {
                    assert in.shape() != null && in.form() != null;
                    // The sum is capped at 1 and inverted for the gradient. For example, 0.3 plus
                    // 0.5 gives 0.8 and a gradient input of 0.2, while 0.7 plus 0.6 is capped to 1
                    // and gives 0.
                    float vio = Math.min(1f, in.shape().violationTo(out.shape()) + in.form().violationTo(out.form()));
                    int[] rgb = Colors.rgbFromInt(Colors.materiaGradient(1f - vio));
                    long ms = System.currentTimeMillis();
                    // Animated shimmer across the arrow, one pixel column at a time
                    for (int i = 0; i < 22; i++) {
                        // Columns go right to left: i of 0 draws texel column 21 at offset 125,
                        // and i of 21 draws column 0 at offset 104. Each column passes an offset
                        // of i times 287 to loopFade, with 6304 and alpha bounds of 0.5 and 1.0.
                        gfx.m_280246_(rgb[0] / 255f, rgb[1] / 255f, rgb[2] / 255f, Colors.loopFade(ms, 6304, i * 287, 0.5f, 1.0f));
                        gfx.m_280218_(texture, leftPos + 125 - i, topPos + 44, 21 - i, 240, 1, 16);
                    }
                    gfx.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
                }
            }
        }
    }

    @Override
    protected void m_280003_(GuiGraphics gfx, int mouseX, int mouseY) {
        // The title is centred at x 115, half of the 230-pixel panel, and the second label is
        // drawn at f_97730_ (35) and f_97731_ (99).
        RenderUtil.drawCenteredTextNoShadow(gfx, f_96547_, f_96539_, 115, 5, 0x404040);
        gfx.m_280614_(this.f_96547_, this.f_169604_, this.f_97730_, this.f_97731_, 4210752, false);
    }

    @Override
    protected boolean m_6774_(int pX, int pY, int pWidth, int pHeight, double pMouseX, double pMouseY) {
        // Returns false while narrow, so no slot is ever treated as under the cursor.
        return !widthTooNarrow && super.m_6774_(pX, pY, pWidth, pHeight, pMouseX, pMouseY);
    }

    @Override
    public boolean m_6375_(double pMouseX, double pMouseY, int pButton) {
        // While narrow this returns true without calling super, so the click is swallowed.
        return widthTooNarrow || super.m_6375_(pMouseX, pMouseY, pButton);
    }
}
