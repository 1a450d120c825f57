// Stand-in for Minecraft 1.20.1: a ticked sound of one event, with its place, volume and stop flag.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;

public abstract class AbstractTickableSoundInstance implements TickableSoundInstance {
	protected final SoundEvent sound;
	private boolean stopped;
	/** x, y, z */
	protected double f_119575_, f_119576_, f_119577_;
	/** looping */
	protected boolean f_119578_;

	protected AbstractTickableSoundInstance(SoundEvent sound) {
		this.sound = sound;
	}

	@Override
	public boolean m_7801_() {
		return stopped;
	}

	/** stop */
	protected final void m_119609_() {
		stopped = true;
	}
}
