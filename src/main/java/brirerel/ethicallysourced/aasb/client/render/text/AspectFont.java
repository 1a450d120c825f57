/*
 * Draws text in which characters mapped to an aspect show as that aspect's symbol texture, tinted
 * with the aspect's color; all other characters render as normal glyphs. Both string entry points
 * build a fresh AspectRenderOutput for each call, feed it every character, and return what
 * m_92961_ gives for the background color and start x. Each symbol moves the output's running x,
 * so later characters shift right just as they would after a glyph.
 */
package brirerel.ethicallysourced.aasb.client.render.text;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.StringDecomposer;

import org.joml.Matrix4f;

import brirerel.ethicallysourced.aasb.api.alchemy.aspect.IAspect;
import brirerel.ethicallysourced.aasb.client.render.AASBRenderType;
import brirerel.ethicallysourced.aasb.init.ClientInit;
import brirerel.ethicallysourced.aasb.util.Colors;

public class AspectFont extends Font {

    public AspectFont(Font base) {
        // Built from the same two values that base holds, so characters without an aspect go
        // through the same glyph handling as base.
        super(base.f_92713_, base.f_242994_);
    }

    /**
     * Renders the string through an output that draws aspect symbols in place of their unicode characters.
     */
    @Override
    public float m_271978_(String txt, float x, float y, int color, boolean shadow, Matrix4f pose, MultiBufferSource bufferSource, Font.DisplayMode mode, int bgColor, int light) {
        AspectRenderOutput rendOut = new AspectRenderOutput(bufferSource, x, y, color, shadow, pose, mode, light);
        // Each code point of the string reaches the output in order, and all of them must be fed
        // before m_92961_ is called.
        StringDecomposer.m_14346_(txt, Style.f_131099_, rendOut);
        return rendOut.m_92961_(bgColor, x);
    }

    @Override
    protected float m_271992_(FormattedCharSequence txt, float x, float y, int color, boolean shadow, Matrix4f pose, MultiBufferSource bufferSource, Font.DisplayMode mode, int bgColor, int light) {
        AspectRenderOutput rendOut = new AspectRenderOutput(bufferSource, x, y, color, shadow, pose, mode, light);
        txt.m_13731_(rendOut);
        return rendOut.m_92961_(bgColor, x);
    }

    /**
     * Draws the aspect's symbol texture for characters mapped to an aspect, and falls back to normal glyphs otherwise.
     */
    class AspectRenderOutput extends Font.StringRenderOutput {
    
        public AspectRenderOutput(MultiBufferSource bufferSource, float x, float y, int color, boolean hasShadow, Matrix4f pose, Font.DisplayMode mode, int light) {
            // Passing AspectFont.this makes the fallback branch of m_6411_ resolve glyphs through
            // this font.
            super(AspectFont.this, bufferSource, x, y, color, hasShadow, pose, mode, light);
        }

        @Override
        public boolean m_6411_(int stringPos, Style style, int unicodeIdx) {
            // A null result means the code point has no aspect, so it falls through to the
            // inherited glyph drawing.
            IAspect<?> aspect = ClientInit.getAspectForUnicode(unicodeIdx);
            if (aspect != null) {
                VertexConsumer buffer = f_92937_.m_6299_(AASBRenderType.ASPECT_GLYPH.apply(aspect.symbolTexture()).m_284370_(f_181362_));
                // bounds of the 12x12 symbol quad
                float left = 0f;
                float right = 12f;
                float up = 0f;
                float down = 12f;
                // offsets aligning the symbol with the surrounding text
                float xo = 1f;
                float yo = 2.5f;
                // With these values the quad spans x-1 to x+11 and y-2.5 to y+9.5 around the
                // current position.
                float x1 = this.f_92948_ + (left - xo);
                float x2 = this.f_92948_ + (right - xo);
                float y1 = this.f_92949_ + (up - yo);
                float y2 = this.f_92949_ + (down - yo);
                // The tint comes from the aspect rather than the color argument, and alpha is
                // fixed at opaque.
                int[] rgb = Colors.rgbFromInt(aspect.getColor());
                int a = 255;
                // Corners run top-left, bottom-left, bottom-right, top-right, with texture
                // coordinates from 0 to 1 so the whole texture fills the quad; one quad is drawn
                // whatever the shadow flag.
                buffer.m_252986_(this.f_92945_, x1, y1, 0f)
                    .m_6122_(rgb[0], rgb[1], rgb[2], a)
                    .m_7421_(0f, 0f)
                    .m_85969_(this.f_92947_)
                    .m_5752_();
                buffer.m_252986_(this.f_92945_, x1, y2, 0f).m_6122_(rgb[0], rgb[1], rgb[2], a).m_7421_(0f, 1f).m_85969_(this.f_92947_).m_5752_();
                buffer.m_252986_(this.f_92945_, x2, y2, 0f).m_6122_(rgb[0], rgb[1], rgb[2], a).m_7421_(1f, 1f).m_85969_(this.f_92947_).m_5752_();
                buffer.m_252986_(this.f_92945_, x2, y1, 0f).m_6122_(rgb[0], rgb[1], rgb[2], a).m_7421_(1f, 0f).m_85969_(this.f_92947_).m_5752_();
                // The position moves 10.5 units, half a unit short of the quad's right edge;
                // returning true lets the next character be visited.
                this.f_92948_ += right-1.5f; // advance past the symbol
                return true;
            }
            else return super.m_6411_(stringPos, style, unicodeIdx);
        }
    }
}
