// Stand-in for Minecraft 1.20.1: plays sounds; here it keeps the ones playing, and a tickable one plays until it stops.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
	private final List<SoundInstance> playing = new ArrayList<>();

	/** play */
	public void m_120367_(SoundInstance sound) {
		playing.add(sound);
	}

	/** The sounds playing now. */
	public List<SoundInstance> playing() {
		return List.copyOf(playing);
	}
}
