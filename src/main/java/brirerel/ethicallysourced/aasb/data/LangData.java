package brirerel.ethicallysourced.aasb.data;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * Translation keys and text.
 */
public class LangData {
	/**
	 * Translatable text; a key without a translation shows as itself.
	 */
	public static MutableComponent tc(String key, Object... args) {
		return Component.m_237110_(key, args);
	}
}
