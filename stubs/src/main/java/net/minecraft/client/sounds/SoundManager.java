// Stand-in for Minecraft 1.20.1: plays sounds; here it keeps the ones playing, and a tickable one plays until it stops.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;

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

	/** tick: the tickable sounds tick, and the stopped ones end; a plain sound has been heard by now and ends too */
	public void m_120389_(boolean paused) {
		for (SoundInstance sound : playing()) {
			if (sound instanceof TickableSoundInstance t) t.m_7788_();
		}
		playing.removeIf(s -> !(s instanceof TickableSoundInstance t) || t.m_7801_());
	}
}
