/*
 * Wraps a tooltip line whose text may contain aspect code points. The measured width counts 13
 * units for each such code point, plus the font-measured width of the remaining characters.
 * Drawing hands the whole text to the shared aspect font.
 */
package brirerel.ethicallysourced.aasb.client.gui.tip;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;

import org.joml.Matrix4f;

import brirerel.ethicallysourced.aasb.api.alchemy.aspect.IAspect;
import brirerel.ethicallysourced.aasb.data.LangData;
import brirerel.ethicallysourced.aasb.init.ClientInit;

public class AspectClientTextComponent implements ClientTooltipComponent {

	IAspect<?>[] aspects;
	Component ogTxt;
	
	public AspectClientTextComponent(LangData.AspectTextComponent dat) {
		this.aspects = dat.aspects();
		this.ogTxt = dat.txt();
	}
	
	@Override
	public int m_142103_() {
		return 10;
	}
	
	@Override
	public int m_142069_(Font font) {
		StringBuilder str = new StringBuilder();
		int[] strInt = this.ogTxt.getString().codePoints().toArray();
		int extra = 0;
		// Example: the text "ab" followed by one aspect code point measures "ab" alone and then
		// adds 13.
		for(int i=0; i< strInt.length; i++) {
			if(ClientInit.getAspectForUnicode(strInt[i]) != null) {
				extra += 13;
			}
			else {
				str.appendCodePoint(strInt[i]);
			}
		}
		return font.m_92852_(Component.m_237113_(str.toString()).m_130948_(this.ogTxt.m_7383_())) + extra;
	}
	
	@Override
	public void m_142440_(Font font, int pX, int pY, Matrix4f matrix, MultiBufferSource.BufferSource bufferSource) {
		// The font argument is ignored; ClientInit.ASPECT_FONT draws the unaltered text, aspect
		// code points included, at the given position.
		ClientInit.ASPECT_FONT.m_272077_(ogTxt, pX, pY, -1, true, matrix, bufferSource, Font.DisplayMode.NORMAL, 0, 15728880);
	}

}
