// Stand-in for Minecraft 1.20.1: the client, which sees the server's world through its own level and player.
package net.minecraft.client;

import org.jetbrains.annotations.Nullable;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerLevel;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();
	/** player */
	@Nullable
	public LocalPlayer f_91074_;
	/** level */
	@Nullable
	public ClientLevel f_91073_;

	/** getInstance */
	public static Minecraft m_91087_() {
		return INSTANCE;
	}

	/** Joins the server's level: a client level over it and the local player in that. */
	public void join(ServerLevel level) {
		f_91073_ = new ClientLevel(level);
		f_91074_ = new LocalPlayer(f_91073_);
	}
}
