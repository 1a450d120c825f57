// Stand-in for Minecraft 1.20.1: ClientPacketListener, inert: nothing is drawn or played.
package net.minecraft.client.multiplayer;


public class ClientPacketListener {
}
