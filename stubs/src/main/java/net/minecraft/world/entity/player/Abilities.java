// Stand-in for Minecraft 1.20.1: what a player may do.
package net.minecraft.world.entity.player;

public class Abilities {
	/** instabuild: creative */
	public boolean f_35937_;
	/** mayBuild: false in adventure mode */
	public boolean f_35938_ = true;
}
