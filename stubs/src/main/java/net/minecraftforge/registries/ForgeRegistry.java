// Stand-in for Forge: the registry behind IForgeRegistry; every registry made is listed in the order of creation.
// As in the game, a defaulted registry (items, blocks, fluids) answers an unknown id with its default.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.tags.ITagManager;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
	static final List<ForgeRegistry<?>> ALL = new ArrayList<>();

	private final ResourceKey<Registry<V>> key;
	private final String tagFolder;
	private final Map<ResourceLocation, V> values = new LinkedHashMap<>();
	private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();
	private final ITagManager<V> tags;
	@Nullable
	private final ResourceLocation defaultKey;

	ForgeRegistry(ResourceKey<? extends Registry<V>> key, String tagFolder) {
		this(key, tagFolder, null);
	}

	ForgeRegistry(ResourceKey<? extends Registry<V>> key, String tagFolder, @Nullable String defaultKey) {
		this.key = (ResourceKey<Registry<V>>) key;
		this.tagFolder = tagFolder;
		this.defaultKey = defaultKey == null ? null : new ResourceLocation(defaultKey);
		this.tags = new ITagManager<>(this);
		ALL.add(this);
	}

	/** The registries in the order their RegisterEvents are posted. */
	public static List<ForgeRegistry<?>> all() {
		return Collections.unmodifiableList(new ArrayList<>(ALL));
	}

	@Nullable
	static ForgeRegistry<?> byKey(ResourceKey<?> key) {
		for (ForgeRegistry<?> r : ALL)
			if (r.key.equals(key)) return r;
		return null;
	}

	public ResourceKey<Registry<V>> getRegistryKey() {
		return key;
	}

	public String tagFolder() {
		return tagFolder;
	}

	public void register(ResourceLocation id, V value) {
		if (values.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key.m_135782_());
		values.put(id, value);
		// Registering one object under a second id here points getKey at the newer id, while Forge
		// throws on an object registered twice.
		keys.put(value, id);
	}

	@Override
	public V getValue(ResourceLocation id) {
		return values.containsKey(id) || defaultKey == null ? values.get(id) : values.get(defaultKey);
	}

	@Override
	public ResourceLocation getKey(V value) {
		// An unknown value gives null here even in a defaulted registry, where Forge returns the
		// default key.
		return keys.get(value);
	}

	@Override
	public boolean containsKey(ResourceLocation id) {
		return values.containsKey(id);
	}

	@Override
	public Collection<V> getValues() {
		return Collections.unmodifiableCollection(values.values());
	}

	@Override
	public ITagManager<V> tags() {
		return tags;
	}

	@Override
	public Iterator<V> iterator() {
		return getValues().iterator();
	}
}
