/*
 * Checks two tooltip components of the mod by rendering them into recording buffers instead of the
 * screen. Quads is handed out as the buffer source, and each buffer it gives out records one Quad:
 * the render type, the first colour set, and the position set just before that colour. draw routes
 * a component's rendering into a fresh recorder through an anonymous GuiGraphics. The flask test
 * compares recorded quads against render types built with god, and the aspect-text test compares
 * glyph quads, widths and the aspect font's advance.
 */
package brirerel.ethicallysourced.aasb.client.gui.tip;

import static net.minecraftforge.client.event.RegisterClientTooltipComponentFactoriesEvent.create;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;

import brirerel.ethicallysourced.aasb.AASB;
import brirerel.ethicallysourced.aasb.World;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ComplexityAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.FormAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.IAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect;
import brirerel.ethicallysourced.aasb.client.render.AASBRenderType;
import brirerel.ethicallysourced.aasb.data.LangData;
import brirerel.ethicallysourced.aasb.init.AlchInit;
import brirerel.ethicallysourced.aasb.init.ClientInit;

class GlyphsTest {
	/**
	 * Every measure and draw in these tests uses this one font, so widths and heights can be
	 * compared against fixed numbers.
	 */
	static final Font FONT = Minecraft.m_91087_().f_91062_;

	@BeforeAll
	static void boot() {
		// Brings up the shared world once before the tests; the flask test reads its game time.
		World.level();
	}

	/**
	 * One recorded quad: the render type, the colour packed as 0xRRGGBB with alpha dropped, and
	 * the x, y of the vertex placed before that colour.
	 */
	record Quad(RenderType type, int rgb, float x, float y) {
	}

	/** Buffers that keep each quad drawn into them: its render type, colour and first corner. */
	static class Quads extends MultiBufferSource.BufferSource {
		/**
		 * Filled in draw order, and the tests compare the whole list, so the order of drawing
		 * matters as much as the content.
		 */
		final List<Quad> drawn = new ArrayList<>();

		@Override
		public VertexConsumer m_6299_(RenderType type) {
			// Each buffer request gets a new consumer with told false, so only the first colour
			// call after that request is kept; several quads drawn into one fetched buffer would
			// record only the first.
			return new VertexConsumer() {
				float x, y;
				boolean told;

				// The double-position variant forwards to the float one with no pose, so both
				// paths update the same x and y.
				@Override public VertexConsumer m_5483_(double x, double y, double z) { return m_252986_(null, (float) x, (float) y, 0); }
				// The pose and z are ignored, so recorded positions are untransformed.
				@Override public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) { this.x = x; this.y = y; return this; }
				@Override public VertexConsumer m_6122_(int r, int g, int b, int a) {
					// Packs the channels into one int, e.g. r, g and b of 0xED each give 0xEDEDED;
					// alpha is not kept.
					if (!told) drawn.add(new Quad(type, r << 16 | g << 8 | b, x, y));
					// Later colour calls for the same quad's other corners are dropped.
					told = true;
					return this;
				}
			};
		}
	}

	/**
	 * Renders the component at x 10, y 20; the GuiGraphics subclass overrides only the buffer
	 * source getter, so drawing that goes through it lands in quads.
	 */
	private static List<Quad> draw(ClientTooltipComponent tip) {
		Quads quads = new Quads();
		tip.m_183452_(FONT, 10, 20, new GuiGraphics() {
			@Override public MultiBufferSource.BufferSource m_280091_() { return quads; }
		});
		return quads.drawn;
	}

	/**
	 * The render type the flask tooltip draws a symbol texture with, keyed by its path under
	 * textures/symbol.
	 */
	private static RenderType god(String texture) {
		return AASBRenderType.GOD.apply(AASB.rl("textures/symbol/" + texture + ".png"));
	}

	/**
	 * The aspect-glyph render type for the aspect's symbol texture, passed through m_284370_ with
	 * Font.DisplayMode.NORMAL.
	 */
	private static RenderType glyph(IAspect<?> aspect) {
		return AASBRenderType.ASPECT_GLYPH.apply(aspect.symbolTexture()).m_284370_(Font.DisplayMode.NORMAL);
	}

	@Test
	void aFlaskTooltipDimsItsLiquidWithAgeShowsItsAspectsAndTurnsToTarOnceExpired() {
		// Game time now; both flasks set their expiry relative to it.
		long now = World.level().m_46467_();
		FormAspect materia = AlchInit.MATERIA.get();
		// Expiry at now + 750 with a 1000-tick life leaves 750 ticks, so a quarter of the life is
		// used. The tooltip measures 150 by 150. In the list check below, any y within 2 of 70 is
		// snapped to 70 so the bobbing symbols compare equal, e.g. 71.5 becomes 70. The liquid
		// value 0.95 gives 0.95 × 255 ≈ 242 = 0xF2, and the first layer 5 darker is 237 = 0xED.
		ClientTooltipComponent fresh = create(new LangData.FlaskTooltip(ShapeAspect.FIRE, materia, now + 750, false, 1000));
		assertEquals(List.of(150, 150), List.of(fresh.m_142069_(FONT), fresh.m_142103_()));
		// a quarter through its life: liquid value 0.75 + 0.2, the first layer 5 darker; the symbols bob about y 70
		assertEquals(List.of(new Quad(god("flask/liquid"), 0xEDEDED, 13, 39), new Quad(god("aspect/shape/fire"), ShapeAspect.FIRE.getColor(), 26, 70),
				new Quad(god("aspect/form/materia"), materia.getColor(), 90, 70), new Quad(god("flask/liquid"), 0xF2F2F2, 13, 39),
				new Quad(god("flask/border"), 0xFFFFFF, 13, 23)),
				draw(fresh).stream().map(q -> Math.abs(q.y() - 70) <= 2 ? new Quad(q.type(), q.rgb(), q.x(), 70) : q).toList());

		// Expired 500 ticks ago: only the tar in 0x333333 and the border are drawn, with no aspect
		// symbols.
		assertEquals(List.of(new Quad(god("flask/tar"), 0x333333, 13, 39), new Quad(god("flask/border"), 0xFFFFFF, 13, 23)),
				draw(create(new LangData.FlaskTooltip(ShapeAspect.FIRE, materia, now - 500, false, 1000))));
	}

	@Test
	void aspectTextCountsThirteenAGlyphAndTheAspectFontDrawsEachAsItsSymbolInItsColour() {
		// shapes come first, then the complexities
		String fire = Character.toString(ClientInit.ASPECT_GLYPHS), unknown = Character.toString(ClientInit.ASPECT_GLYPHS + 5);
		// Offset 0 from ASPECT_GLYPHS picks fire and offset 5 the unknown complexity, following
		// the order noted above.
		Component txt = Component.m_237113_("a" + fire + "b" + unknown);
		// Pairs the text with the two aspects its glyph characters name.
		ClientTooltipComponent tip = create(new LangData.AspectTextComponent(new IAspect<?>[] { ShapeAspect.FIRE, ComplexityAspect.UNKNOWN }, txt));
		assertEquals(10, tip.m_142103_());
		// The two letters count 6 each and the two glyphs 13 each: 2 × 6 + 2 × 13 = 38.
		assertEquals(2 * 6 + 2 * 13, tip.m_142069_(FONT));

		Quads quads = new Quads();
		// Draws the text straight into the recorder at 10, 20 with an identity matrix.
		tip.m_142440_(FONT, 10, 20, new Matrix4f(), quads);
		// Only the two glyph quads are expected: fire at x 15 in its own colour and unknown at
		// 31.5 in white, both at y 17.5. The aspect font's own draw then returns the x after the
		// text: 10 + 6 + 10.5 + 6 + 10.5 = 43, so each glyph advances 10.5 there against the 13
		// counted in the tooltip width.
		assertEquals(List.of(new Quad(glyph(ShapeAspect.FIRE), ShapeAspect.FIRE.getColor(), 15, 17.5f),
				new Quad(glyph(ComplexityAspect.UNKNOWN), 0xFFFFFF, 31.5f, 17.5f)), quads.drawn);
		// a, a glyph advancing 10.5, b, a glyph
		assertEquals(43f, ClientInit.ASPECT_FONT.m_271978_(txt.getString(), 10, 20, -1, false, new Matrix4f(), quads, Font.DisplayMode.NORMAL, 0, 0));
	}
}
