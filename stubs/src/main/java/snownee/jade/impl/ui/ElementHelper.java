// Stand-in for Jade: makes the built-in elements, which keep what they show and draw nothing.
package snownee.jade.impl.ui;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import snownee.jade.api.ui.BoxStyle;
import snownee.jade.api.ui.IElement;
import snownee.jade.api.ui.IElementHelper;
import snownee.jade.api.ui.IProgressStyle;

/**
 * Elements made here only record their inputs and draw nothing, unlike Jade's, which render.
 */
public final class ElementHelper implements IElementHelper {
	public static final ElementHelper INSTANCE = new ElementHelper();

	private ElementHelper() {
	}

	@Override
	public IElement progress(float progress, Component text, IProgressStyle style, BoxStyle boxStyle, boolean canDecrease) {
		return new ProgressElement(progress, text, style, boxStyle, canDecrease);
	}

	@Override
	public IElement item(ItemStack stack) {
		return new ItemStackElement(stack);
	}
}
