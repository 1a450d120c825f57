// Stand-in for Minecraft 1.20.1: the server's one player; system messages it gets are printed.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
	public ServerPlayer(ServerLevel level) {
		super(level);
	}

	/** sendSystemMessage */
	public void m_213846_(Component message) {
		System.out.println(message.getString());
	}
}
