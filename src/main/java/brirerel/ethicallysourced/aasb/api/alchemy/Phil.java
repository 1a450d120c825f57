package brirerel.ethicallysourced.aasb.api.alchemy;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

import brirerel.ethicallysourced.aasb.api.alchemy.aspect.FormAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.WayAspect;
import brirerel.ethicallysourced.aasb.api.mapping.MappedItem;
import brirerel.ethicallysourced.aasb.util.MathUtil;

/**
 * The item mapping and the knowledge. The mapping is loaded when the server starts: the "roots" file overlaid by the
 * "custom" file, or the binary cache made from the two; knowledge is read on first use and written when the server
 * stops.
 */
public class Phil {
	private static final Path KNOWLEDGE_ROOT = Path.of("./config/aasb/knowledge/");
	private static final Map<ItemData, AlchData> MAPPED = new HashMap<>();
	private static final Map<Integer, KnowledgeData> KNOWLEDGE = new HashMap<>();
	private static List<ItemData> roots = List.of();
	@Nullable
	private static RecipeManager recipes;

	/**
	 * Stays the same from run to run for the same registered items.
	 */
	public static String getFingerprint() {
		return fingerprint(ForgeRegistries.ITEMS.getValues().stream().map(i -> ForgeRegistries.ITEMS.getKey(i).toString()));
	}

	/**
	 * Stays the same from run to run for the same recipes.
	 */
	public static String getResolverFingerprint() {
		return fingerprint(recipes == null ? Stream.empty() : recipes.m_44051_().stream().map(r -> r.m_6423_().toString()));
	}

	/**
	 * Unsigned base 36 of the first eight bytes of a SHA-256 over the sorted ids.
	 */
	private static String fingerprint(Stream<String> ids) {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			ids.sorted().forEach(id -> digest.update((id + "\n").getBytes(StandardCharsets.UTF_8)));
			return Long.toUnsignedString(ByteBuffer.wrap(digest.digest()).getLong(), 36);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void load(ServerStartingEvent event) {
		recipes = event.getServer().m_129894_();
		Set<Item> results = recipes.m_44051_().stream().map(r -> r.m_8043_(RegistryAccess.INSTANCE).m_41720_()).collect(Collectors.toSet());
		roots = ForgeRegistries.ITEMS.getValues().stream().filter(i -> !results.contains(i)).map(ItemData::fromItem).toList();

		List<MappedItem> rootMap = AspectFile.readFile("roots", false);
		List<MappedItem> custom = AspectFile.readFile("custom", false);
		List<MappedItem> mapped = AspectFile.readFile(rootMap.hashCode() + "-" + custom.hashCode(), true);
		if (mapped.isEmpty()) {
			Map<ItemData, MappedItem> overlaid = new LinkedHashMap<>();
			Stream.concat(rootMap.stream(), custom.stream()).forEach(m -> overlaid.put(m.getItem(), m));
			mapped = List.copyOf(overlaid.values());
			AspectFile.writeCache(mapped, rootMap, custom);
		}
		MAPPED.clear();
		mapped.forEach(m -> MAPPED.put(m.getItem(), m.getAlch()));
	}

	public static void save(ServerStoppingEvent event) {
		KNOWLEDGE_ROOT.toFile().mkdirs();
		KNOWLEDGE.values().forEach(k -> k.write(knowledgeFile(k.kid)));
		KNOWLEDGE.clear();
	}

	/**
	 * The item's aspects, with its tag first, then as the bare item; the one UNMAPPED instance when it has none.
	 */
	public static AlchData getAspects(ItemStack stack) {
		return stack.m_41619_() ? AlchData.UNMAPPED : getAspects(ItemData.fromStack(stack));
	}

	public static AlchData getAspects(ItemData item) {
		AlchData data = MAPPED.get(item);
		if (data == null && item.hasNBT()) data = MAPPED.get(ItemData.fromItem(item.getItem()));
		return data == null ? AlchData.UNMAPPED : data;
	}

	/**
	 * The item's aspect of the given class (way, shape, form or complexity), or null.
	 */
	@Nullable
	public static <A> A getAspect(ItemStack stack, Class<A> clazz) {
		AlchData data = getAspects(stack);
		for (Object aspect : new Object[] { data.way(), data.shape(), data.form(), data.complexity() })
			if (clazz.isInstance(aspect)) return clazz.cast(aspect);
		return null;
	}

	@Nullable
	public static WayAspect getWay(ItemStack stack) {
		return getAspect(stack, WayAspect.class);
	}

	@Nullable
	public static ShapeAspect getShape(ItemStack stack) {
		return getAspect(stack, ShapeAspect.class);
	}

	@Nullable
	public static FormAspect getForm(ItemStack stack) {
		return getAspect(stack, FormAspect.class);
	}

	public static Set<ItemData> getMapped() {
		return Collections.unmodifiableSet(MAPPED.keySet());
	}

	/**
	 * The items no recipe makes; with onlyUnmapped, those of them without aspects.
	 */
	public static List<ItemData> getRoots(boolean onlyUnmapped) {
		return onlyUnmapped ? roots.stream().filter(r -> !MAPPED.containsKey(r)).toList() : roots;
	}

	/**
	 * The shape violation plus the form violation from one item to the other; 1, the most the transmutation screen
	 * shows, when either lacks a shape or a form.
	 */
	public static float violation(ItemStack from, ItemStack to) {
		AlchData a = getAspects(from), b = getAspects(to);
		if (a.shape() == null || a.form() == null || b.shape() == null || b.form() == null) return 1f;
		return a.shape().violationTo(b.shape()) + a.form().violationTo(b.form());
	}

	/**
	 * The knowledge under kid, read from its file on first use; a new empty one when create is set, else null when
	 * there is none. Kid 0 stands for no knowledge.
	 */
	@Nullable
	public static KnowledgeData getKnowledge(int kid, boolean create) {
		if (kid == 0) throw new IllegalArgumentException("Knowledge id 0 stands for no knowledge");
		return KNOWLEDGE.computeIfAbsent(kid, k -> {
			KnowledgeData read = KnowledgeData.read(knowledgeFile(k));
			return read != null || !create ? read : new KnowledgeData(k);
		});
	}

	/**
	 * Replaces the ids known under kid, as a KnowledgePacket brings them; player is null for the local client's copy.
	 */
	public static void updateKnowledge(int kid, @Nullable Player player, Long[] ids) {
		KnowledgeData data = KNOWLEDGE.computeIfAbsent(kid, KnowledgeData::new);
		data.clear();
		Collections.addAll(data, ids);
	}

	private static Path knowledgeFile(int kid) {
		return KNOWLEDGE_ROOT.resolve(MathUtil.toPadded36String(kid));
	}
}
