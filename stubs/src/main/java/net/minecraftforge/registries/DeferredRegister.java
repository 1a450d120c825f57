// Stand-in for Forge: collects a mod's entries for one registry and adds them when its RegisterEvent is posted.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
	private final ResourceKey<? extends Registry<T>> registryKey;
	private final String modid;
	private final Map<ResourceLocation, Supplier<? extends T>> entries = new LinkedHashMap<>();
	private final java.util.List<RegistryObject<T>> objects = new java.util.ArrayList<>();
	private Supplier<RegistryBuilder<T>> registryFactory;
	private IForgeRegistry<T> made;

	private DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String modid) {
		this.registryKey = registryKey;
		this.modid = modid;
	}

	public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
		return new DeferredRegister<>(((ForgeRegistry<B>) registry).getRegistryKey(), modid);
	}

	public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modid) {
		return new DeferredRegister<>(key, modid);
	}

	public static <B> DeferredRegister<B> create(ResourceLocation registryName, String modid) {
		return new DeferredRegister<>(ResourceKey.m_135788_(registryName), modid);
	}

	/** Makes the custom registry this register fills when NewRegistryEvent is posted. */
	public Supplier<IForgeRegistry<T>> makeRegistry(Supplier<RegistryBuilder<T>> factory) {
		this.registryFactory = factory;
		return () -> made;
	}

	@SuppressWarnings("unchecked")
	public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
		ResourceLocation id = new ResourceLocation(modid, name);
		// A repeated name here replaces the earlier supplier and adds a second handle, where
		// Forge's DeferredRegister throws on a duplicate name.
		entries.put(id, sup);
		RegistryObject<I> object = new RegistryObject<>(id, registryKey);
		objects.add((RegistryObject<T>) object);
		return object;
	}

	/** The handles of every entry, in registration order. */
	public java.util.Collection<RegistryObject<T>> getEntries() {
		return java.util.Collections.unmodifiableList(objects);
	}

	public void register(IEventBus bus) {
		bus.addListener((NewRegistryEvent event) -> {
			if (registryFactory != null)
				made = event.create(registryFactory.get().setName(registryKey.m_135782_()));
		});
		bus.addListener((RegisterEvent event) -> entries.forEach((id, sup) -> event.register(registryKey, id, sup::get)));
	}
}
