package brirerel.ethicallysourced.aasb.api.item;

import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

/**
 * Used for overriding the aspect tooltip
 *
 * @param <T> TooltipComponent
 */
public interface IOverrideAspectTooltip<T extends TooltipComponent> {
	/**
	 * This is checked per stack, so an item can override only some of its stacks.
	 */
	boolean shouldOverride(ItemStack stack);

	String getTitleLang(ItemStack stack);

	T getTooltip(ItemStack stack);
}
