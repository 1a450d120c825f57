// Stand-in for Minecraft 1.20.1: text that hands its characters to a sink.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

@FunctionalInterface
public interface FormattedCharSequence {
	/** accept */
	boolean m_13731_(FormattedCharSink sink);

	/** forward */
	static FormattedCharSequence forward(String text, Style style) {
		return sink -> StringDecomposer.m_14346_(text, style, sink);
	}
}
