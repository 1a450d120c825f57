// Stand-in for Minecraft 1.20.1: SoundSource, plain.
package net.minecraft.sounds;


public enum SoundSource {
	BLOCKS, NEUTRAL;
}
