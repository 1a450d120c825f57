/*
 * Draws a flask whose liquid dims as its contents age toward expiry. A freshness value is derived
 * from world time, expiry and lifetime. The scrolling liquid and the shape and form symbols appear
 * only while the flask is clean and unexpired. A liquid or tar overlay and then the border are
 * always drawn on top.
 */
package brirerel.ethicallysourced.aasb.client.gui.tip;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.Nullable;

import brirerel.ethicallysourced.aasb.AASB;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.FormAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect;
import brirerel.ethicallysourced.aasb.data.LangData;
import brirerel.ethicallysourced.aasb.util.ClientUtil;
import brirerel.ethicallysourced.aasb.util.Colors;
import brirerel.ethicallysourced.aasb.util.RenderUtil;

public class FlaskClientTooltip implements ClientTooltipComponent {

	@Nullable ShapeAspect shape;
	@Nullable FormAspect form;
	/**
	 * Together with lifetime, this fixes the fill time as expiry minus lifetime.
	 */
	long expiry;
	boolean dirty;
	int lifetime;
	
	public FlaskClientTooltip(LangData.FlaskTooltip dat) {
		this.shape = dat.shape();
		this.form = dat.form();
		this.expiry = dat.expiry();
		this.dirty = dat.dirty();
		this.lifetime = dat.lifetime();
	}
	
	@Override
	public int m_142103_() {
		return 150;
	}
	
	@Override
	public int m_142069_(Font pFont) {
		return 150;
	}
	
	@Override
	public void m_183452_(Font font, int pX, int pY, GuiGraphics gfx) {
		
		long fillTime = expiry - lifetime;
		long now = ClientUtil.mc().f_91073_.m_46467_();
		// Freshness is 1 at fill time and 0 at expiry. With lifetime 1000, expiry 5000 and now
		// 4500, fill time is 4000 and freshness is 0.5; past expiry it turns negative.
		float freshness = (1.0f - ((float)(now - fillTime) / (float)lifetime));
		
		float val = Colors.fade(System.currentTimeMillis(), 1 << 13, 0, false, 0, 1);
		
		//draw liquid
		int liquidColor = Mth.m_14169_(0, 0, (dirty) ? 0.2f : Mth.m_14036_(freshness, 0, 1) + 0.2f);
		// For a positive lifetime, freshness is above 0 exactly while now is before expiry.
		boolean good = (!dirty) && (freshness > 0);
		if(good) {
			// The texture window runs from val to val+1 instead of 0 to 1, so it shifts as the
			// fade value changes over time.
			RenderUtil.drawAspectSymbol(gfx.m_280168_(), gfx.m_280091_(),
					AASB.rl("textures/symbol/flask/liquid.png"), liquidColor - 0x050505, pX + 3, pY + 19, 0, 144, 128, val, 0, val + 1f, 1);
			if(!dirty) {
				if(shape != null) {
					val = Mth.m_14031_(Colors.fade(System.currentTimeMillis(), 6304, 0, false, 0, 6.2831855f));
					RenderUtil.drawAspectSymbol(gfx.m_280168_(), gfx.m_280091_(),
							shape.symbolTexture(), shape.getColor(), pX + 16, pY + 50 + 2 * val, 0, 48, 48, 0, 0, 1, 1);
				}
				if(form != null) {
					// Shape and form bob vertically by twice a value taken from the same phase
					// through different Mth functions, so they move out of step.
					val = Mth.m_14089_(Colors.fade(System.currentTimeMillis(), 6304, 0, false, 0, 6.2831855f));
					RenderUtil.drawAspectSymbol(gfx.m_280168_(), gfx.m_280091_(),
							form.symbolTexture(), form.getColor(), pX + 80, pY + 50 + 2 * val, 0, 48, 48, 0, 0, 1, 1);
				}
			}
		}
		
		//draw anim
		val = Colors.fade(System.currentTimeMillis(), 6472, 0, false, 1, 0);
		// Drawn whether or not the flask is good, with a window running from val to val-1. Dirty
		// or expired flasks show tar here.
		RenderUtil.drawAspectSymbol(gfx.m_280168_(), gfx.m_280091_(),
				AASB.rl("textures/symbol/flask/"+((good)?"liquid.png" : "tar.png")), liquidColor, pX + 3, pY + 19, 0, 144, 128, val, 0, val - 1f, 1);
		//draw border
		RenderUtil.drawAspectSymbol(gfx.m_280168_(), gfx.m_280091_(),
				AASB.rl("textures/symbol/flask/border.png"), 0xFFFFFF, pX + 3, pY + 3, 0, 144, 144, 0, 0, 1, 1);
		
	}
}
