// Stand-in for Minecraft 1.20.1: chat text, literal or translatable (keys resolved from assets/<ns>/lang/en_us.json).
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

public interface Component extends FormattedText, Message {
	/** literal */
	static MutableComponent m_237113_(String text) {
		return new MutableComponent(text, null);
	}

	/** translatable(key) */
	static MutableComponent m_237115_(String key) {
		return new MutableComponent(key, new Object[0]);
	}

	/** translatable(key, args) */
	static MutableComponent m_237110_(String key, Object... args) {
		return new MutableComponent(key, args);
	}

	/** empty */
	static MutableComponent m_237119_() {
		return m_237113_("");
	}

	/** getStyle */
	Style m_7383_();

	/** copy */
	MutableComponent m_6881_();
}
