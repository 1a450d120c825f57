// Stand-in for Minecraft 1.20.1: a set of enabled features; every feature is enabled here.
package net.minecraft.world.flag;

public final class FeatureFlagSet {
}
