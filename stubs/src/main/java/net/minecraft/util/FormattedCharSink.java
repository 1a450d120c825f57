// Stand-in for Minecraft 1.20.1: takes text a character at a time.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

@FunctionalInterface
public interface FormattedCharSink {
	/** accept */
	boolean m_6411_(int pos, Style style, int codePoint);
}
