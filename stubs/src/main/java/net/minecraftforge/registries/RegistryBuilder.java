// Stand-in for Forge: describes a custom registry; DeferredRegister names it.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

public class RegistryBuilder<T> {
	private ResourceLocation name;

	public RegistryBuilder<T> setName(ResourceLocation name) {
		this.name = name;
		return this;
	}

	ForgeRegistry<T> create() {
		return new ForgeRegistry<>(net.minecraft.resources.ResourceKey.m_135788_(name), name.m_135815_());
	}
}
