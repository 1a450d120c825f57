// Stand-in for Minecraft 1.20.1: collects tags and writes each as data/<ns>/tags/<folder>/<path>.json.
package net.minecraft.data.tags;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public abstract class TagsProvider<T> implements DataProvider {
	protected final PackOutput output;
	private final String folder;
	private final CompletableFuture<HolderLookup.Provider> lookup;
	/** Member ids ("ns:path", or "#ns:path" for a tag) by tag. */
	private final Map<TagKey<T>, List<String>> builders = new LinkedHashMap<>();

	protected TagsProvider(PackOutput output, ResourceKey<? extends Registry<T>> registry, String folder, CompletableFuture<HolderLookup.Provider> lookup) {
		this.output = output;
		this.folder = folder;
		this.lookup = lookup;
	}

	/** addTags */
	protected abstract void m_6577_(HolderLookup.Provider provider);

	/** tag */
	protected TagsProvider.TagAppender<T> m_206424_(TagKey<T> key) {
		return new TagAppender<>(builders.computeIfAbsent(key, k -> new ArrayList<>()));
	}

	@Override
	public CompletableFuture<?> m_213708_(CachedOutput cache) {
		// Unlike the game, member ids are written as given: none is checked against the registry
		// or the other tags, so a missing reference raises no error.
		m_6577_(lookup.join());
		return CompletableFuture.allOf(builders.entrySet().stream().map(e -> {
			JsonObject json = new JsonObject();
			json.addProperty("replace", false);
			JsonArray values = new JsonArray();
			e.getValue().forEach(values::add);
			json.add("values", values);
			var id = e.getKey().f_203868_();
			return DataProvider.m_253162_(cache, json, output.m_245114_().resolve("data/" + id.m_135827_() + "/tags/" + folder + "/" + id.m_135815_() + ".json"));
		}).toArray(CompletableFuture[]::new));
	}

	public static class TagAppender<T> {
		protected final List<String> members;

		protected TagAppender(List<String> members) {
			this.members = members;
		}

		/** add(key) */
		public TagsProvider.TagAppender<T> m_211101_(ResourceKey<T> key) {
			members.add(key.m_135782_().toString());
			return this;
		}

		/** addTag */
		public TagsProvider.TagAppender<T> m_206428_(TagKey<T> tag) {
			members.add("#" + tag.f_203868_());
			return this;
		}
	}
}
