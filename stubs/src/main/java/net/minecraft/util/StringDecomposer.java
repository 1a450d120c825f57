// Stand-in for Minecraft 1.20.1: splits text into code points for a sink.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

public class StringDecomposer {
	/** iterateFormatted; no formatting codes are read here */
	public static boolean m_14346_(String text, Style style, FormattedCharSink sink) {
		for (int i = 0, pos = 0; i < text.length(); pos++) {
			int cp = text.codePointAt(i);
			if (!sink.m_6411_(pos, style, cp)) return false;
			i += Character.charCount(cp);
		}
		return true;
	}
}
