package brirerel.ethicallysourced.aasb.data;

import java.util.Arrays;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.data.PackOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraftforge.common.data.LanguageProvider;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

import org.jetbrains.annotations.Nullable;

import brirerel.ethicallysourced.aasb.AASB;
import brirerel.ethicallysourced.aasb.api.alchemy.AlchData;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ComplexityAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.FormAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.IAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect;
import brirerel.ethicallysourced.aasb.init.AlchInit;

/**
 * Translation keys and text, and the English language file made from them.
 */
public class LangData extends LanguageProvider {
	/** A container's name followed by what it holds: "%s" is the contents. */
	public static final String ITEM_NAMED_CONTAINER_SUFFIX = "item.aasb.named_container_suffix";

	/** The aspects tooltip's title: "%s" is the item's name. */
	public static final String TIP_ASPECTS = "tooltip.aasb.aspects";
	public static final String TIP_ASPECTS_UNMAPPED_1 = "tooltip.aasb.aspects.unmapped.1";
	public static final String TIP_ASPECTS_UNMAPPED_2 = "tooltip.aasb.aspects.unmapped.2";
	public static final String TIP_ASPECTS_CREATIVE_KNOWN = "tooltip.aasb.aspects.creative.known";
	public static final String TIP_ASPECTS_CREATIVE_UNKNOWN = "tooltip.aasb.aspects.creative.unknown";
	/** An aspect flask's tooltip title: "%s" is the flask's name. */
	public static final String TIP_FLASK = "tooltip.aasb.flask";

	public LangData(PackOutput output) {
		super(output, AASB.MODID, "en_us");
	}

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

	/**
	 * Every key the mod names, the JEI and Jade ones too: its blocks, items, fluids, entities, effects, circles and aspects get their
	 * names from their ids.
	 */
	@Override
	protected void addTranslations() {
		add(ITEM_NAMED_CONTAINER_SUFFIX, " of %s");
		add(TIP_ASPECTS, "Aspects of %s");
		add(TIP_ASPECTS_UNMAPPED_1, "This item has no aspects.");
		add(TIP_ASPECTS_UNMAPPED_2, "It cannot be transmuted.");
		add(TIP_ASPECTS_CREATIVE_KNOWN, "You know these aspects.");
		add(TIP_ASPECTS_CREATIVE_UNKNOWN, "You do not know these aspects.");
		add(TIP_FLASK, "Contents of %s");
		add("NYI", "Not yet implemented");
		add("alchemy.aasb.labProcess.projection", "Projection");
		add("toolTip.aasb.jade.lab_work", "Work");
		add("toolTip.aasb.jade.lab_fuel", "Fuel: %s");
		add("toolTip.aasb.jade.lab_focus", "Focus");
		add("toolTip.aasb.jade.lab_inputs", "Inputs");
		add("toolTip.aasb.jade.lab_outputs", "Outputs");
		ForgeRegistries.BLOCKS.getValues().stream().filter(b -> own(ForgeRegistries.BLOCKS, b))
				.forEach(b -> add(b.m_7705_(), english(ForgeRegistries.BLOCKS.getKey(b).m_135815_())));
		ForgeRegistries.ITEMS.getValues().stream().filter(i -> own(ForgeRegistries.ITEMS, i) && i.m_5524_().startsWith("item."))
				.forEach(i -> add(i.m_5524_(), english(ForgeRegistries.ITEMS.getKey(i).m_135815_())));
		ForgeRegistries.ENTITY_TYPES.getValues().stream().filter(e -> own(ForgeRegistries.ENTITY_TYPES, e)).map(ForgeRegistries.ENTITY_TYPES::getKey)
				.forEach(id -> add("entity.aasb." + id.m_135815_(), english(id.m_135815_())));
		ForgeRegistries.MOB_EFFECTS.getValues().stream().filter(e -> own(ForgeRegistries.MOB_EFFECTS, e)).map(ForgeRegistries.MOB_EFFECTS::getKey)
				.forEach(id -> add("effect.aasb." + id.m_135815_(), english(id.m_135815_())));
		add("death.attack.aasb.mustang", "%1$s was burnt to a crisp");
		add("death.attack.aasb.waybomb", "%1$s was blown up by a way grenade");
		AlchInit.CIRCLES.getEntries().forEach(c -> add(circleLoc(c.getId()), english(c.getId().m_135815_().replaceAll("_\\d$", "")) + " Circle"));
		add("aspect.aasb.way", "Way %s");
		for (ShapeAspect shape : ShapeAspect.values())
			add("aspect.aasb.shape." + shape.name().toLowerCase(Locale.ROOT), english(shape.name()));
		for (ComplexityAspect complexity : ComplexityAspect.values())
			add("aspect.aasb.complexity." + complexity.name().toLowerCase(Locale.ROOT), english(complexity.name()));
		AlchInit.getFormReg().getValues().forEach(f -> add("aspect." + f.getId().m_135827_() + ".form." + f.getId().m_135815_(), english(f.getId().m_135815_())));
	}

	/**
	 * The aspects tooltip of an item.
	 */
	public record AspectTooltip(AlchData alchData) implements TooltipComponent {
	}

	/**
	 * An aspect flask's contents: what it holds, when it expires (game time), whether it is dirty, and how long it
	 * keeps.
	 */
	public record FlaskTooltip(@Nullable ShapeAspect shape, @Nullable FormAspect form, long expiry, boolean dirty, int lifetime) implements TooltipComponent {
	}

	/**
	 * Text whose aspect glyph characters (ClientInit.getAspectForUnicode) are drawn as the aspects' symbols.
	 */
	public record AspectTextComponent(IAspect<?>[] aspects, Component txt) implements TooltipComponent {
	}

	private static <T> boolean own(IForgeRegistry<T> registry, T value) {
		return registry.getKey(value).m_135827_().equals(AASB.MODID);
	}

	private static final Set<String> SMALL_WORDS = Set.of("of", "the", "and");

	/**
	 * "coffer_of_the_eternal" gives "Coffer of the Eternal".
	 */
	private static String english(String id) {
		String[] words = id.toLowerCase(Locale.ROOT).split("[_/]");
		return Arrays.stream(words).map(w -> w == words[0] || !SMALL_WORDS.contains(w) ? Character.toUpperCase(w.charAt(0)) + w.substring(1) : w)
				.collect(Collectors.joining(" "));
	}

	@Override
	public String m_6055_() {
		return "AASB | Language";
	}
}
