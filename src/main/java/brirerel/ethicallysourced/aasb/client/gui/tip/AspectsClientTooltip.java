/*
 * Draws an alchemy-data tooltip in two passes. The text pass prints the way value as centred digit
 * rows, and the image pass draws the complexity symbol with three symbols spaced around it. Long
 * numbers are split into up to five rows, and 19-digit values are shortened to a first digit and
 * an exponent. Both passes read the AlchData taken in the constructor.
 */
package brirerel.ethicallysourced.aasb.client.gui.tip;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec2;

import org.joml.Matrix4f;

import brirerel.ethicallysourced.aasb.AASB;
import brirerel.ethicallysourced.aasb.api.alchemy.AlchData;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ComplexityAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.WayAspect;
import brirerel.ethicallysourced.aasb.data.LangData;
import brirerel.ethicallysourced.aasb.util.Colors;
import brirerel.ethicallysourced.aasb.util.MathUtil;
import brirerel.ethicallysourced.aasb.util.RenderUtil;

public class AspectsClientTooltip implements ClientTooltipComponent {

	AlchData dat;
	
	public AspectsClientTooltip(LangData.AspectTooltip dat) {
		this.dat = dat.alchData();
	}
	
	@Override
	public int m_142103_() {
		return 106;
	}
	
	@Override
	public int m_142069_(Font pFont) {
		return 128;
	}
	
	@Override
	public void m_142440_(Font font, int pX, int pY, Matrix4f matrix, MultiBufferSource.BufferSource bufferSource)
	{
		// The font argument is replaced by RenderUtil.getMinecraftFont() before any text is drawn.
		font = RenderUtil.getMinecraftFont();
		WayAspect way = dat.way();
		// Without a way aspect, no number is printed.
		if(way != null) {
			
			long val = way.value();
			String valStr = "" + val;
			
			//#######   0-999999
			if(val <= 999999) {
				// Up to six characters fit on one row at y+76. Negative values also land here,
				// since every negative value is at most 999999.
				font.m_271703_("" + val, pX + xOffForNumDigits(valStr.length()), pY + 76, 0xFFFFFFFF, true, matrix, bufferSource, Font.DisplayMode.NORMAL, 0, 15728880);
			}
			//#######   1,000,000-999,999,999,999
			else if(val <= 999999999999L){
				
				//total digits is between 7-12 so split into 2. top line gets floor(length / 2) digits
				int bDig = 0;
				// The loop counts odd indices, so bDig is floor(length/2). For 1234567 it is 3,
				// which gives a top row "123" at offset 55.5 and a bottom row "4567" at offset
				// 52.5.
				for(int i=0; i<valStr.length(); i++) {
					if((i % 2) == 0) {}
					else bDig++;
				}
				//top
				float offT = xOffForNumDigits(bDig);
				//bottom
				float offB = xOffForNumDigits(valStr.length() - bDig);
				
				font.m_271703_(valStr.substring(0,bDig), pX + offT, pY + 72, 0xFFFFFFFF, true, matrix, bufferSource, Font.DisplayMode.NORMAL, 0, 15728880);
				font.m_271703_(valStr.substring(bDig), pX + offB, pY + 80, 0xFFFFFFFF, true, matrix, bufferSource, Font.DisplayMode.NORMAL, 0, 15728880);
			}
			//#######   1,000,000,000,000-9,999,999,999,999,999
			else if(val <= 9999999999999999L){
				
				//total digits is between 13-16 so split into 3
				int aDig = 0, bDig = 0;
				float offA=0,offB=0,offC=0;
				// Rows are split by length: 13 digits as 4/5/4, 14 as 4/5/5, 15 as 5/5/5, and 16
				// (the default) as 5/6/5. Each row gets the offset for its own digit count.
				switch(valStr.length()) {
					case 13:
						aDig = 4;
						bDig = aDig + 5;
						offA = xOffForNumDigits(4);
						offB = xOffForNumDigits(5);
						offC = offA;
						break;
					case 14:
						aDig = 4;
						bDig = aDig + 5;
						offA = xOffForNumDigits(4);
						offB = offC = xOffForNumDigits(5);
						break;
					case 15:
						aDig = 5;
						bDig = aDig + 5;
						offA = offB = offC = xOffForNumDigits(5);
						break;
					//all other cases
					default:
						aDig = 5;
						bDig = aDig + 6;
						offA = xOffForNumDigits(5);
						offB = xOffForNumDigits(6);
						offC = offA;
						break;
				}
				//top
				font.m_271703_(valStr.substring(0,aDig), pX + offA, pY + 68, 0xFFFFFFFF, true, matrix, bufferSource, Font.DisplayMode.NORMAL, 0, 15728880);
				//middle
				font.m_271703_(valStr.substring(aDig,bDig), pX + offB, pY + 76, 0xFFFFFFFF, true, matrix, bufferSource, Font.DisplayMode.NORMAL, 0, 15728880);
				//bottom
				font.m_271703_(valStr.substring(bDig), pX + offC, pY + 84, 0xFFFFFFFF, true, matrix, bufferSource, Font.DisplayMode.NORMAL, 0, 15728880);
			}
			//#######   10,000,000,000,000,000 - 999,999,999,999,999,999
			else if(val <= 999999999999999999L){
				
				// Seventeen digits print as rows of 1/5/6/5 from y+60 to y+84. Eighteen digits add
				// a fifth row, holding the final digit, at y+92.
				switch(valStr.length()) {
					case 17:
						font.m_271703_(valStr.substring(0,1), pX + xOffForNumDigits(1), pY + 60, 0xFFFFFFFF, true, matrix, bufferSource, Font.DisplayMode.NORMAL, 0, 15728880);
						font.m_271703_(valStr.substring(1,6), pX + xOffForNumDigits(5), pY + 68, 0xFFFFFFFF, true, matrix, bufferSource, Font.DisplayMode.NORMAL, 0, 15728880);
						font.m_271703_(valStr.substring(6,12), pX + xOffForNumDigits(6), pY + 76, 0xFFFFFFFF, true, matrix, bufferSource, Font.DisplayMode.NORMAL, 0, 15728880);
						font.m_271703_(valStr.substring(12), pX + xOffForNumDigits(5), pY + 84, 0xFFFFFFFF, true, matrix, bufferSource, Font.DisplayMode.NORMAL, 0, 15728880);
						break;
					case 18:
						font.m_271703_(valStr.substring(0,1), pX + xOffForNumDigits(1), pY + 60, 0xFFFFFFFF, true, matrix, bufferSource, Font.DisplayMode.NORMAL, 0, 15728880);
						font.m_271703_(valStr.substring(1,6), pX + xOffForNumDigits(5), pY + 68, 0xFFFFFFFF, true, matrix, bufferSource, Font.DisplayMode.NORMAL, 0, 15728880);
						font.m_271703_(valStr.substring(6,12), pX + xOffForNumDigits(6), pY + 76, 0xFFFFFFFF, true, matrix, bufferSource, Font.DisplayMode.NORMAL, 0, 15728880);
						font.m_271703_(valStr.substring(12,17), pX + xOffForNumDigits(5), pY + 84, 0xFFFFFFFF, true, matrix, bufferSource, Font.DisplayMode.NORMAL, 0, 15728880);
						font.m_271703_(valStr.substring(17), pX + xOffForNumDigits(1), pY + 92, 0xFFFFFFFF, true, matrix, bufferSource, Font.DisplayMode.NORMAL, 0, 15728880);
						break;
					default:
						break;
				}
			}
			//#######   1,000,000,000,000,000,000+
			else {
				
				// Only 19-digit values reach here. Long.MAX_VALUE prints as 9e18: the exponent is
				// the count of digits after the first, and the leading digit is truncated, not
				// rounded.
				font.m_271703_(valStr.charAt(0)+"e"+(valStr.length()-1), pX + 52.5f, pY + 76, 0xFFFFFFFF, true, matrix, bufferSource, Font.DisplayMode.NORMAL, 0, 15728880);
			}
			
		}
	}
	
	/**
	 * Returns the x offset where a row of the given digit count starts, so that rows stay centred
	 * on one column. It is 61.5 for one digit or fewer and drops by 3 per extra digit, so 6 digits
	 * give 46.5.
	 */
	private static float xOffForNumDigits(int digits) {
		if(digits <= 1) return 61.5f;
		return 61.5f - 3.0f * (digits - 1.0f);
	}
	
	@Override
	public void m_183452_(Font font, int pX, int pY, GuiGraphics graphics) {
		pX += 40;
		pY += 8;
		float size = 48;
		RenderUtil.drawAspectSymbol(graphics.m_280168_(), graphics.m_280091_(), dat.complexity().symbolTexture(), dat.complexity().getColor(), pX, pY, 0, size, size, 0, 0, 1, 1);
		
		// pos starts 48 units along y from the shifted origin. Each 120-degree rotation moves it
		// to the next of three evenly spaced positions.
		Vec2 pos = new Vec2(0, 48);
		
		// An UNKNOWN complexity hides the real way, shape and form; three UNKNOWN symbols tinted
		// 0xFFFFFF are drawn in their place.
		if(dat.complexity() == ComplexityAspect.UNKNOWN) {
			for(int i=0;i<3;i++) {
				RenderUtil.drawAspectSymbol(graphics.m_280168_(), graphics.m_280091_(), ComplexityAspect.UNKNOWN.symbolTexture(), 0xFFFFFF, pX + pos.f_82470_, pY + pos.f_82471_, 0, size, size, 0, 0, 1, 1);
				// The last rotation is skipped because pos is not read after the third symbol.
				if(i!=2) pos = MathUtil.rotate2DAroundOrigin(pos, 360f/3f);
			}
		}
		else {
			ResourceLocation nullTex = ComplexityAspect.NULLED.symbolTexture();
			// A missing way uses the NULLED texture. A way value of 1000 or more uses the kiloway
			// texture instead of the way's own symbol.
			ResourceLocation way = (dat.way() == null) ? nullTex : (dat.way().value() >= 1000L) ? AASB.rl("textures/symbol/aspect/way/kiloway.png") : dat.way().symbolTexture();
			ResourceLocation shape = (dat.shape() == null) ? nullTex : dat.shape().symbolTexture();
			ResourceLocation form = (dat.form() == null)? nullTex : dat.form().symbolTexture();
			
			int nullColor = Colors.AETHER.C.I;
			// The reference comparison works because each texture variable holds nullTex itself
			// when its aspect is absent. The way symbol then takes a fixed 0xFFFF99 tint, while
			// shape and form use their own colours.
			int color = (way == nullTex) ? nullColor : 0xFFFF99;
			RenderUtil.drawAspectSymbol(graphics.m_280168_(), graphics.m_280091_(), way, color, pX + pos.f_82470_, pY + pos.f_82471_, 0, size, size, 0, 0, 1, 1);
			
			pos = MathUtil.rotate2DAroundOrigin(pos, 360f/3f);
			color= (shape == nullTex) ? nullColor : dat.shape().getColor();
			RenderUtil.drawAspectSymbol(graphics.m_280168_(), graphics.m_280091_(), shape, color, pX + pos.f_82470_, pY + pos.f_82471_, 0, size, size, 0, 0, 1, 1);
			
			pos = MathUtil.rotate2DAroundOrigin(pos, 360f/3f);
			color = (form == nullTex) ? nullColor : dat.form().getColor();
			RenderUtil.drawAspectSymbol(graphics.m_280168_(), graphics.m_280091_(), form, color, pX + pos.f_82470_, pY + pos.f_82471_, 0, size, size, 0, 0, 1, 1);
		}
		
	}
}
