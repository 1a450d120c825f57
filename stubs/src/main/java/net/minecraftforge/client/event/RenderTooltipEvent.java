// Stand-in for Forge: tooltip events.
package net.minecraftforge.client.event;

import com.mojang.datafixers.util.Either;
import java.util.List;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public abstract class RenderTooltipEvent extends Event {
	/** Posted while an item's tooltip is put together, with its lines so far. */
	public static class GatherComponents extends Event {
		private final ItemStack stack;
		private final List<Either<FormattedText, TooltipComponent>> elements;

		public GatherComponents(ItemStack stack, List<Either<FormattedText, TooltipComponent>> elements) {
			this.stack = stack;
			this.elements = elements;
		}

		public ItemStack getItemStack() {
			return stack;
		}

		/** The tooltip's lines and components, to change in place. */
		public List<Either<FormattedText, TooltipComponent>> getTooltipElements() {
			return elements;
		}
	}
}
