// Stand-in for Minecraft 1.20.1: a plain sound, of one event at one pitch.
package net.minecraft.client.resources.sounds;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;

public class SimpleSoundInstance implements SoundInstance {
	public final SoundEvent sound;
	public final float pitch;

	public SimpleSoundInstance(SoundEvent sound, float pitch) {
		this.sound = sound;
		this.pitch = pitch;
	}

	/** forUI */
	public static SimpleSoundInstance m_263171_(Holder<SoundEvent> sound, float pitch) {
		return new SimpleSoundInstance(sound.m_203334_(), pitch);
	}
}
