// Stand-in for Minecraft 1.20.1: the glyphs of a font; none are loaded here.
package net.minecraft.client.gui.font;

public class FontSet {
}
