// Stand-in for Forge: a registry's tags, read from data/<ns>/tags/<folder>/<path>.json on the class path.
package net.minecraftforge.registries.tags;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraftforge.registries.ForgeRegistry;

public class ITagManager<V> {
	private final ForgeRegistry<V> registry;
	private final Map<ResourceLocation, ITag<V>> tags = new HashMap<>();

	public ITagManager(ForgeRegistry<V> registry) {
		this.registry = registry;
	}

	public ITag<V> getTag(TagKey<V> key) {
		return tags.computeIfAbsent(key.f_203868_(), id -> new ITag<>(read(id, new LinkedHashSet<>())));
	}

	private Set<V> read(ResourceLocation id, Set<V> into) {
		String path = "data/" + id.m_135827_() + "/tags/" + registry.tagFolder() + "/" + id.m_135815_() + ".json";
		try {
			Enumeration<URL> files = ITagManager.class.getClassLoader().getResources(path);
			while (files.hasMoreElements()) {
				try (var reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
					// All matching files on the class path are merged here, with no "replace" flag
					// read. Each tag is read once and cached without reload, unlike the game's tag
					// loader.
					for (JsonElement e : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values")) {
						String entry = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
						if (entry.startsWith("#")) read(new ResourceLocation(entry.substring(1)), into);
						else {
							V value = registry.getValue(new ResourceLocation(entry));
							if (value != null) into.add(value);
						}
					}
				}
			}
		} catch (java.io.IOException e) {
			throw new IllegalStateException("Cannot read tag " + path, e);
		}
		return into;
	}
}
