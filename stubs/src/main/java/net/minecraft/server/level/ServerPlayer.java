// Stand-in for Minecraft 1.20.1: the server's one player; system messages it gets are printed, and each tick its
// open menu broadcasts its changes.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;

public class ServerPlayer extends Player {
	private int containerCounter;
	/** gameMode */
	public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode();

	public ServerPlayer(ServerLevel level) {
		super(level);
	}

	/** sendSystemMessage */
	public void m_213846_(Component message) {
		System.out.println(message.getString());
	}

	@Override
	public void m_5661_(Component message, boolean actionBar) {
		m_213846_(message);
	}

	/** nextContainerCounter */
	public int m_9217_() {
		containerCounter = containerCounter % 100 + 1;
		return containerCounter;
	}

	/** closeContainer */
	public void m_6915_() {
		if (f_36096_ == null) return;
		MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Close(this, f_36096_));
		f_36096_.m_6877_(this);
		f_36096_ = null;
	}

	/** tick: as a living entity's, then a menu no longer valid, its block gone or the player away, closes */
	@Override
	public void m_8119_() {
		super.m_8119_();
		if (f_36096_ == null) return;
		f_36096_.m_38946_();
		if (!f_36096_.m_6875_(this)) m_6915_();
	}
}
