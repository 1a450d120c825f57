// Stand-in for Minecraft 1.20.1: a sound being played; nothing is heard here.
package net.minecraft.client.resources.sounds;

public interface SoundInstance {
}
