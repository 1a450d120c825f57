// Stand-in for Minecraft 1.20.1: the data of a tooltip part.
package net.minecraft.world.inventory.tooltip;


public interface TooltipComponent {
}
