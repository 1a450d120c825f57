// Stand-in for Minecraft 1.20.1 with Forge's extension: a rarity, vanilla or made by a mod.
package net.minecraft.world.item;

import net.minecraft.ChatFormatting;

public final class Rarity {
	public static final Rarity COMMON = new Rarity("common", ChatFormatting.WHITE);

	private final String name;
	public final ChatFormatting f_43022_;

	private Rarity(String name, ChatFormatting color) {
		this.name = name;
		this.f_43022_ = color;
	}

	/** Forge: a new rarity */
	public static Rarity create(String name, ChatFormatting color) {
		return new Rarity(name, color);
	}

	@Override
	public String toString() {
		return name;
	}
}
