// Stand-in for Minecraft 1.20.1: a hand by side.
package net.minecraft.world.entity;

public enum HumanoidArm {
	LEFT, RIGHT
}
