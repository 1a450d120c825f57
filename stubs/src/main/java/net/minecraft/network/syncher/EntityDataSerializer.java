// Stand-in for Minecraft 1.20.1: the kind of a synched value; values are not sent anywhere here.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
