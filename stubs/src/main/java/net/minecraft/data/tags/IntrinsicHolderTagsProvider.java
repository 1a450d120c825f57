// Stand-in for Minecraft 1.20.1: a tag provider that names the members of each tag by value.
package net.minecraft.data.tags;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public abstract class IntrinsicHolderTagsProvider<T> {
	protected final PackOutput output;
	protected final ResourceKey<? extends Registry<T>> registry;
	protected final CompletableFuture<HolderLookup.Provider> lookup;
	/** The members added to each tag by addTags. */
	protected final Map<TagKey<T>, List<T>> builders = new LinkedHashMap<>();

	protected IntrinsicHolderTagsProvider(PackOutput output, ResourceKey<? extends Registry<T>> registry, CompletableFuture<HolderLookup.Provider> lookup) {
		this.output = output;
		this.registry = registry;
		this.lookup = lookup;
	}

	/** addTags */
	protected abstract void m_6577_(HolderLookup.Provider provider);

	/** tag */
	protected IntrinsicHolderTagsProvider.IntrinsicTagAppender<T> m_206424_(TagKey<T> key) {
		return new IntrinsicTagAppender<>(builders.computeIfAbsent(key, k -> new ArrayList<>()));
	}

	/** getName */
	public abstract String m_6055_();

	public static class IntrinsicTagAppender<T> {
		private final List<T> members;

		IntrinsicTagAppender(List<T> members) {
			this.members = members;
		}

		/** add */
		public IntrinsicHolderTagsProvider.IntrinsicTagAppender<T> m_255245_(T value) {
			members.add(value);
			return this;
		}

		/** add, several */
		@SafeVarargs
		public final IntrinsicHolderTagsProvider.IntrinsicTagAppender<T> m_255179_(T... values) {
			for (T v : values) m_255245_(v);
			return this;
		}
	}
}
