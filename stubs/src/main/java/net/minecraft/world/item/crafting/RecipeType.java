// Stand-in for Minecraft 1.20.1: a kind of recipe.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

public interface RecipeType<T extends Recipe<?>> {
	/** SMELTING */
	RecipeType<Recipe<?>> f_44108_ = m_44119_("smelting");

	/** simple: a type named by its id */
	static <T extends Recipe<?>> RecipeType<T> m_44119_(String id) {
		return new RecipeType<>() {
			@Override
			public String toString() {
				return id;
			}
		};
	}

	/** Forge: simple(id) */
	static <T extends Recipe<?>> RecipeType<T> simple(ResourceLocation id) {
		return m_44119_(id.toString());
	}
}
