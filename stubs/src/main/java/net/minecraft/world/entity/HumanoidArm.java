// Stand-in for Minecraft 1.20.1: HumanoidArm, inert: nothing is drawn or played.
package net.minecraft.world.entity;


public enum HumanoidArm {
	LEFT;
}
