// Stand-in for Minecraft 1.20.1: how text looks; only its colour is kept here.
package net.minecraft.network.chat;

import org.jetbrains.annotations.Nullable;

import net.minecraft.ChatFormatting;

public class Style {
	/** EMPTY */
	public static final Style f_131099_ = new Style(null);

	@Nullable
	final ChatFormatting color;

	Style(@Nullable ChatFormatting color) {
		this.color = color;
	}
}
