// Stand-in for Forge: a named moment at which a fluid plays a sound.
package net.minecraftforge.common;

public class SoundAction {
	private final String name;

	private SoundAction(String name) {
		this.name = name;
	}

	public static SoundAction get(String name) {
		return new SoundAction(name);
	}

	public String name() {
		return name;
	}
}
