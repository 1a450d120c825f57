// Stand-in for Minecraft 1.20.1: a sound that is ticked while it plays, until it is stopped.
package net.minecraft.client.resources.sounds;

public interface TickableSoundInstance extends SoundInstance {
	/** isStopped */
	boolean m_7801_();

	/** tick */
	void m_7788_();
}
