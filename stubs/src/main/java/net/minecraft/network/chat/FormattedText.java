// Stand-in for Minecraft 1.20.1: text that can be read out.
package net.minecraft.network.chat;

public interface FormattedText {
	String getString();
}
