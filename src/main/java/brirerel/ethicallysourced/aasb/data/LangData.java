package brirerel.ethicallysourced.aasb.data;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;

/**
 * Translation keys and text.
 */
public class LangData {
	/** A container's name followed by what it holds: "%s" is the contents. */
	public static final String ITEM_NAMED_CONTAINER_SUFFIX = "item.aasb.named_container_suffix";

	/**
	 * The language key of a circle: "circle.<namespace>.<path>".
	 */
	public static String circleLoc(ResourceLocation circleName) {
		return "circle." + circleName.m_135827_() + "." + circleName.m_135815_();
	}

	/**
	 * Translatable text; a key without a translation shows as itself.
	 */
	public static MutableComponent tc(String key, Object... args) {
		return Component.m_237110_(key, args);
	}
}
