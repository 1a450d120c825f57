// Stand-in for Jade: the tooltip a provider writes: add starts a line, append adds to the last line.
package snownee.jade.api;

import net.minecraft.network.chat.Component;
import snownee.jade.api.ui.IElement;
import snownee.jade.api.ui.IElementHelper;

public interface ITooltip {
	void add(Component component);

	void add(IElement element);

	void append(IElement element);

	IElementHelper getElementHelper();
}
