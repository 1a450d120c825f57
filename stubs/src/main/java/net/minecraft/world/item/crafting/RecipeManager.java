// Stand-in for Minecraft 1.20.1: the recipes of data/<ns>/recipes/*.json on the class path, read through the
// registered serializers; a recipe whose serializer is not registered is passed over.
package net.minecraft.world.item.crafting;

import java.io.File;
import java.io.FileReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class RecipeManager {
	private final Map<ResourceLocation, Recipe<?>> recipes = new LinkedHashMap<>();

	public RecipeManager() {
		try {
			Enumeration<URL> roots = RecipeManager.class.getClassLoader().getResources("data");
			while (roots.hasMoreElements()) {
				URL root = roots.nextElement();
				// Only directories on the class path are read, so recipes inside jar files are
				// passed over, unlike vanilla, which reads every data pack.
				File[] namespaces = "file".equals(root.getProtocol()) ? new File(root.toURI()).listFiles() : null;
				for (File ns : namespaces == null ? new File[0] : namespaces) {
					File[] files = new File(ns, "recipes").listFiles((dir, name) -> name.endsWith(".json"));
					for (File file : files == null ? new File[0] : files) {
						ResourceLocation id = new ResourceLocation(ns.getName(), file.getName().replace(".json", ""));
						try (FileReader reader = new FileReader(file, StandardCharsets.UTF_8)) {
							JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
							RecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation(json.get("type").getAsString()));
							if (serializer != null) recipes.put(id, serializer.m_6729_(id, json));
						}
					}
				}
			}
		} catch (Exception e) {
			// One unreadable recipe stops the whole load here, unlike vanilla, which logs that
			// recipe and loads the rest.
			throw new IllegalStateException("Cannot read the recipes", e);
		}
	}

	/** getAllRecipesFor */
	@SuppressWarnings("unchecked")
	public <C extends Container, T extends Recipe<C>> List<T> m_44013_(RecipeType<T> type) {
		return recipes.values().stream().filter(r -> r.m_6671_() == type).map(r -> (T) r).toList();
	}

	/** createCheck: finds the first recipe of the type that matches, in the manager of the level */
	public static <C extends Container, T extends Recipe<C>> CachedCheck<C, T> m_220267_(RecipeType<T> type) {
		return (container, level) -> level.m_7465_().<C, T>m_44013_(type).stream().filter(r -> r.m_5818_(container, level)).findFirst();
	}

	public interface CachedCheck<C extends Container, T extends Recipe<C>> {
		/** getRecipeFor */
		Optional<T> m_213657_(C container, Level level);
	}

	/** getRecipes */
	public Collection<Recipe<?>> m_44051_() {
		return Collections.unmodifiableCollection(recipes.values());
	}
}
