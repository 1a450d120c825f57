// Stand-in for Minecraft 1.20.1: a registry entry with its key; its tags are read from
// data/<ns>/tags/<registry>/<name>.json on the class path.
package net.minecraft.core;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
	/** value */
	T m_203334_();

	/** is(TagKey) */
	boolean m_203656_(TagKey<T> tag);

	public static class Reference<T> implements Holder<T> {
		private static final Map<TagKey<?>, Set<ResourceLocation>> TAGS = new HashMap<>();
		private final ResourceKey<T> key;
		private final T value;

		public Reference(ResourceKey<T> key, T value) {
			this.key = key;
			this.value = value;
		}

		@Override
		public T m_203334_() {
			return value;
		}

		@Override
		public boolean m_203656_(TagKey<T> tag) {
			synchronized (TAGS) {
				return TAGS.computeIfAbsent(tag, t -> read(t.f_203867_().m_135782_().m_135815_(), t.f_203868_(), new HashSet<>()))
						.contains(key.m_135782_());
			}
		}

		/** The ids a tag lists, those of the tags it names included. */
		private static Set<ResourceLocation> read(String folder, ResourceLocation id, Set<ResourceLocation> into) {
			String path = "data/" + id.m_135827_() + "/tags/" + folder + "/" + id.m_135815_() + ".json";
			try {
				Enumeration<URL> files = Holder.class.getClassLoader().getResources(path);
				while (files.hasMoreElements()) {
					try (var reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
						// Each copy of the file on the class path adds to the set, and any replace
						// flag is ignored, unlike vanilla, where replace drops what came before;
						// an optional entry's required flag is ignored too.
						for (JsonElement e : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values")) {
							String entry = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
							if (entry.startsWith("#")) read(folder, new ResourceLocation(entry.substring(1)), into);
							else into.add(new ResourceLocation(entry));
						}
					}
				}
			} catch (IOException e) {
				throw new IllegalStateException("Cannot read tag " + path, e);
			}
			return into;
		}
	}
}
