// Stand-in for Minecraft 1.20.1: the registry type that registry keys name; the data-driven ones are reached through
// RegistryAccess.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Registry<T> {
	/** getHolderOrThrow */
	Holder.Reference<T> m_246971_(ResourceKey<T> key);
}
