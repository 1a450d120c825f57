// Stand-in for Minecraft 1.20.1: Connection, inert: nothing is drawn or played.
package net.minecraft.network;


public class Connection {
}
