/*
 * Draws an alchemical aspect as a 16 by 16 Jade tooltip element. The symbol texture is tinted with
 * the aspect's packed color, and way aspects also get their numeric value printed over the icon.
 */
package brirerel.ethicallysourced.aasb.integration.jade;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.phys.Vec2;

import snownee.jade.api.ui.Element;

import brirerel.ethicallysourced.aasb.api.alchemy.aspect.IAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.WayAspect;
import brirerel.ethicallysourced.aasb.util.Colors;
import brirerel.ethicallysourced.aasb.util.RenderUtil;

public class AspectElement<A extends IAspect<A>> extends Element {
    private static final Vec2 DEFAULT_SIZE = new Vec2(16, 16);
    private A aspect;

    public AspectElement(A aspect) {
        this.aspect = aspect;
    }

    @Override
    public Vec2 getSize() {
        return DEFAULT_SIZE;
    }

    @Override
    public void render(GuiGraphics guiGraphics, float x, float y, float width, float height) {
        aspect.symbolTexture();
        int col = aspect.getColor();
        // Each channel is taken from the packed int and divided by 255 to get the 0 to 1 range
        // that the shader color expects. Alpha stays fully opaque.
        RenderSystem.setShaderColor(Colors.redFromInt(col) / 255f, Colors.greenFromInt(col) / 255f, Colors.blueFromInt(col) / 255f, 1f);
        guiGraphics.m_280163_(aspect.symbolTexture(), (int) x, (int) y, 0f, 0f, 16, 16, 16, 16);
        // Reset to white so that later tooltip drawing is not tinted by this aspect.
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);

        if (aspect instanceof WayAspect way) {
            guiGraphics.m_280137_(RenderUtil.getMinecraftFont(), Long.valueOf(way.value()).toString(), (int) x + 8, (int) y + 4, Colors.MAGENTA.C.I);
        }
    }
}
