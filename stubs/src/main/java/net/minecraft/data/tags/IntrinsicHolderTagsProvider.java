// Stand-in for Minecraft 1.20.1: a tag provider that names the members of each tag by value.
package net.minecraft.data.tags;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/**
 * Tag appenders here turn each added value into the id string that idOf gives for it. They append
 * that string to the member list of the appender TagsProvider makes. m_255179_ adds its values in
 * argument order.
 */
public abstract class IntrinsicHolderTagsProvider<T> extends TagsProvider<T> {
	private final Function<T, ResourceLocation> idOf;

	protected IntrinsicHolderTagsProvider(PackOutput output, ResourceKey<? extends Registry<T>> registry, String folder, CompletableFuture<HolderLookup.Provider> lookup, Function<T, ResourceLocation> idOf) {
		super(output, registry, folder, lookup);
		this.idOf = idOf;
	}

	/** tag */
	@Override
	protected IntrinsicHolderTagsProvider.IntrinsicTagAppender<T> m_206424_(TagKey<T> key) {
		return new IntrinsicTagAppender<>(super.m_206424_(key).members, idOf);
	}

	public static class IntrinsicTagAppender<T> extends TagsProvider.TagAppender<T> {
		private final Function<T, ResourceLocation> idOf;

		IntrinsicTagAppender(List<String> members, Function<T, ResourceLocation> idOf) {
			super(members);
			this.idOf = idOf;
		}

		/** add */
		public IntrinsicHolderTagsProvider.IntrinsicTagAppender<T> m_255245_(T value) {
			members.add(idOf.apply(value).toString());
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
