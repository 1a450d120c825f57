// Stand-in for Jade: makes the built-in tooltip elements (progress bar, item).
package snownee.jade.api.ui;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public interface IElementHelper {
	IElement progress(float progress, Component text, IProgressStyle style, BoxStyle boxStyle, boolean canDecrease);

	IElement item(ItemStack stack);
}
