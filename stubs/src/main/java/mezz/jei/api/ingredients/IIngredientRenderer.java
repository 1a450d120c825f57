// Stand-in for JEI: draws an ingredient and gives its tooltip lines.
package mezz.jei.api.ingredients;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.TooltipFlag;

public interface IIngredientRenderer<T> {
	void render(GuiGraphics guiGraphics, T ingredient);

	List<Component> getTooltip(T ingredient, TooltipFlag tooltipFlag);
}
