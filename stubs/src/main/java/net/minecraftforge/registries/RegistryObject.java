// Stand-in for Forge: a handle to a registry entry that is filled once its RegisterEvent has run.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
	private final ResourceLocation id;
	private final ResourceKey<?> registryKey;

	RegistryObject(ResourceLocation id, ResourceKey<?> registryKey) {
		this.id = id;
		this.registryKey = registryKey;
	}

	/** A handle to an entry of the registry, by its id. */
	public static <T, U extends T> RegistryObject<U> create(ResourceLocation id, IForgeRegistry<T> registry) {
		return new RegistryObject<>(id, ((ForgeRegistry<T>) registry).getRegistryKey());
	}

	public ResourceLocation getId() {
		return id;
	}

	public boolean isPresent() {
		ForgeRegistry<?> registry = ForgeRegistry.byKey(registryKey);
		return registry != null && registry.containsKey(id);
	}

	@Override
	@SuppressWarnings("unchecked")
	public T get() {
		if (!isPresent()) throw new NullPointerException("Registry Object not present: " + id);
		return (T) ForgeRegistry.byKey(registryKey).getValue(id);
	}
}
