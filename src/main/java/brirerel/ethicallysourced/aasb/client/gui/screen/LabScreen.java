/*
 * Draws the menu for a lab container: a background chosen from the container's block entity type,
 * then fluid and essentia slots taken from the container's supplier lists, then any extras the
 * container adds. In every row, input slots start at x offset 8 and output slots at 116, with each
 * slot 18 pixels to the right of the one before. For a distillation container that reports a
 * button, a click inside a fixed 18-pixel square plays a sound and sends the server a packet
 * asking to flip the lab's mode. Counts are drawn in a raised layer so they sit over the icons.
 */
package brirerel.ethicallysourced.aasb.client.gui.screen;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.fluids.FluidStack;

import brirerel.ethicallysourced.aasb.AASB;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.Essentia;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.FormAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.IAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.WayAspect;
import brirerel.ethicallysourced.aasb.common.block.lab.misc.DistillationTE;
import brirerel.ethicallysourced.aasb.common.gui.container.lab.DistillationContainer;
import brirerel.ethicallysourced.aasb.common.gui.container.lab.LabContainer;
import brirerel.ethicallysourced.aasb.init.NetInit;
import brirerel.ethicallysourced.aasb.net.server.DistillationSwapPacket;
import brirerel.ethicallysourced.aasb.util.ClientUtil;
import brirerel.ethicallysourced.aasb.util.Colors;
import brirerel.ethicallysourced.aasb.util.Logger;
import brirerel.ethicallysourced.aasb.util.ModUtil;
import brirerel.ethicallysourced.aasb.util.RenderUtil;

public class LabScreen<T extends LabContainer> extends AbstractContainerScreen<T> {

    /**
     * Filled on the first call to getTexture and reused after that; null only means it has not
     * been resolved yet.
     */
    private ResourceLocation texture = null;

    public LabScreen(T pMenu, Inventory pPlayerInventory, Component pTitle) {
        super(pMenu, pPlayerInventory, pTitle);
        this.f_97726_ = 176;
        // The height is 255 for an interactable menu and 176 otherwise; f_97731_ is placed 94
        // above it, so it is 161 or 82.
        this.f_97727_ = pMenu.interactable ? 255 : 176;
        this.f_97731_ = this.f_97727_ - 94;
    }

    @Override
    public boolean m_6375_(double mX, double mY, int pButton) {
        Logger.debug("lol", "lmao", mX + "," + mY);
        // Only a DistillationTE paired with a DistillationContainer that has a button gets the
        // custom hit test; every other click goes to super.
        if (f_97732_.getTE() instanceof DistillationTE lab &&
                f_97732_ instanceof DistillationContainer container) {
            if (!container.hasButton())
                return super.m_6375_(mX, mY, pButton);

            // The panel origin comes from centering it on the screen. For example, a 400x300
            // screen with a 176x255 panel gives relX 112 and relY 22, so the button spans x 263 to
            // 281 and y 163 to 181. Both comparisons are strict, so a click exactly on an edge
            // misses.
            int relX = (this.f_96543_ - f_97726_) / 2;
            int relY = (this.f_96544_ - f_97727_) / 2;
            int bX = relX + 151;
            int bY = relY + 141;
            boolean matchX = bX < mX && mX < (bX + 18);
            boolean matchY = bY < mY && mY < (bY + 18);
            if (matchX && matchY) {
                ClientUtil.getSoundManager().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0F));
                // The packet carries the opposite of the lab's current mode, and the mode is not
                // changed on this side. Returning true stops super from also handling the click.
                NetInit.toServer(new DistillationSwapPacket(f_97732_.f_38840_, !lab.getMode()));
                return true;
            }
        }
        return super.m_6375_(mX, mY, pButton);
    }

    @Override
    public void m_88315_(GuiGraphics gfx, int mX, int mY, float partTick) {
        // m_280273_ is drawn first so everything after it lands on top, and m_280072_ is drawn
        // last, over the slots.
        m_280273_(gfx);
        super.m_88315_(gfx, mX, mY, partTick);
        this.m_280072_(gfx, mX, mY);
    }

    @Override
    protected void m_7286_(GuiGraphics gfx, float partTick, int mX, int mY) {
        int relX = (this.f_96543_ - f_97726_) / 2;
        int relY = (this.f_96544_ - f_97727_) / 2;
        ResourceLocation tex = getTexture();
        gfx.m_280218_(tex, relX, relY, 0, 0, this.f_97726_, this.f_97727_);

        renderFluids(f_97732_.fluidIn,  false, gfx, relX, relY);
        renderFluids(f_97732_.fluidOut, true,  gfx, relX, relY);

        renderEssentias(f_97732_.wayIn,     false, gfx, relX, relY);
        renderEssentias(f_97732_.wayOut,    true,  gfx, relX, relY);
        renderEssentias(f_97732_.shapeIn,   false, gfx, relX, relY);
        renderEssentias(f_97732_.shapeOut,  true,  gfx, relX, relY);
        renderEssentias(f_97732_.formIn,    false, gfx, relX, relY);
        renderEssentias(f_97732_.formOut,   true,  gfx, relX, relY);
        // renderExtras gets the same texture and origin, so anything a container draws lines up
        // with the background.
        f_97732_.renderExtras(tex, gfx, relX, relY);
    }

    @Override
    protected void m_280072_(GuiGraphics pGuiGraphics, int mouseX, int mouseY) {
        super.m_280072_(pGuiGraphics, mouseX, mouseY);
    }

    private void renderFluids(List<Supplier<FluidStack>> fluids, boolean output,
                              GuiGraphics gfx, int relX, int relY) {
        // Empty stacks and stacks without a texture are skipped, but i still counts them, so slot
        // i always sits at xo plus i times 18. A null list draws nothing.
        int xo = output ? 116 : 8;
        if (fluids != null) for (int i = 0; i < fluids.size(); i++) {
            FluidStack stack = fluids.get(i).get();
            if (stack.isEmpty()) continue;
            RenderUtil.FluidRenderData frd = RenderUtil.getFluidRenderData(stack);
            if (frd.texture() == null) continue;

            // Only the low 24 bits are used as the tint and alpha is forced to 1, so any alpha in
            // the fluid colour is ignored.
            int rgb = frd.color() & 0xFFFFFF;
            gfx.m_280246_(Colors.redFromInt(rgb) / 255f, Colors.greenFromInt(rgb) / 255f,
                    Colors.blueFromInt(rgb) / 255f, 1.0f);

            int x = relX + xo + i * 18;
            int y = relY + 86;

            gfx.m_280163_(frd.texture().m_246208_("textures/").m_266382_(".png"),
                    x, y,
                    0.0F, 0.0F,
                    16, 16,
                    16, 16);

            // The tint is reset to white so later draws are not coloured by this fluid.
            gfx.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);

            gfx.m_280168_().m_85836_();
            Font font = RenderUtil.getMinecraftFont();
            // The pose is pushed and moved 200 along z so the count draws above the icon, then
            // popped so the shift does not leak.
            gfx.m_280168_().m_252880_(0, 0, 200.0F);
            // Large amounts are shown as leading digit plus exponent, e.g. 2e3
            String countStr = stack.getAmount() + "";
            // The digits after the first are dropped rather than rounded, so 2999 also shows as
            // 2e3 and 12345 shows as 1e4.
            if (stack.getAmount() >= 1000)
                countStr = countStr.charAt(0) + "e" + (countStr.length() - 1);
            gfx.m_280056_(RenderUtil.getMinecraftFont(),
                    countStr,
                    x + 19 - 2 - font.m_92895_(countStr),
                    y + 9,
                    0xffffff, true);
            gfx.m_280168_().m_85849_();
        }
    }

    /**
     * Only a 1x1 texel of this texture is sampled and stretched to 16x16, then tinted black, to
     * form a backdrop square behind each symbol.
     */
    private static final ResourceLocation BGTEX = AASB.rl("textures/placeholder.png");
    /**
     * Unlike renderFluids, this method has no null check, so the list must not be null. The row
     * comes from getYOff, and the symbol is tinted with the aspect's own colour over the black
     * backdrop.
     */
    private <T extends IAspect<T>> void renderEssentias(List<Supplier<Essentia<T>>> essentias, boolean output,
                               GuiGraphics gfx, int relX, int relY) {
        int xo = output ? 116 : 8;

        for (int i = 0; i < essentias.size(); i++) {
            Essentia<T> stack = essentias.get(i).get();
            if (stack.isEmpty()) continue;

            T aspect = stack.getAspect();
            int yo = getYOff(aspect);
            int color = aspect.getColor();
            ResourceLocation texture = aspect.symbolTexture();

            int x = relX + xo + i * 18;
            int y = relY + yo;

            gfx.m_280246_(0.0F, 0.0F, 0.0F, 1.0F);
            gfx.m_280163_(BGTEX, x, y, 0.0F, 0.0F, 16, 16, 1, 1);
            gfx.m_280246_(Colors.redFromInt(color) / 255f, Colors.greenFromInt(color) / 255f,
                    Colors.blueFromInt(color) / 255f, 1.0f);
            gfx.m_280163_(texture,
                    x, y, 0.0F, 0.0F,
                    16, 16,
                    16, 16);
            gfx.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);

            gfx.m_280168_().m_85836_();
            Font font = RenderUtil.getMinecraftFont();
            gfx.m_280168_().m_252880_(0, 0, 200.0F);
            String countStr = stack.getCount() + "";
            if (stack.getCount() >= 1000)
                countStr = countStr.charAt(0) + "e" + (countStr.length() - 1);
            gfx.m_280056_(font,
                    countStr,
                    x + 19 - 2 - font.m_92895_(countStr),
                    y + 9,
                    0xffffff, true);
            gfx.m_280168_().m_85849_();

            // Way aspects also show their value in magenta at the slot's top-left corner, in the
            // unicode font. The abbreviation starts at 10,000 here, so 9999 is shown in full and
            // 10000 becomes 1e4.
            if (aspect instanceof WayAspect way) {
                gfx.m_280168_().m_85836_();
                font = RenderUtil.getUnicodeFont();
                gfx.m_280168_().m_252880_(0, 0, 200.0F);
                countStr = way.value() + "";
                if (way.value() >= 10_000L)
                    countStr = countStr.charAt(0) + "e" + (countStr.length() - 1);
                gfx.m_280056_(font, countStr, x, y - 1, 0xff00ff, true);
                gfx.m_280168_().m_85849_();
            }
        }
    }

    /**
     * Rows from the top are: other aspects at 0, form at 26, shape at 46, way at 66, with the
     * fluids below at 86.
     */
    private static <T extends IAspect<T>> int getYOff(T aspect) {
        if (aspect instanceof WayAspect) return 66;
        if (aspect instanceof ShapeAspect) return 46;
        if (aspect instanceof FormAspect) return 26;
        return 0;
    }

    public ResourceLocation getTexture() {
        if (texture == null) {
            // The texture is built once from ModUtil.getPath of the block entity's m_58903_ value;
            // later calls return the cached location even if that would now differ.
            texture = AASB.rl("textures/gui/lab/" + ModUtil.getPath(m_6262_().getTE().m_58903_()) + ".png");
        }
        return texture;
    }
}
