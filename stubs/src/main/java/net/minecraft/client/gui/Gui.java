// Stand-in for Minecraft 1.20.1: the in-game HUD.
package net.minecraft.client.gui;


public class Gui {
}
