// Stand-in for Minecraft 1.20.1: PackOutput, plain.
package net.minecraft.data;


public class PackOutput {
}
