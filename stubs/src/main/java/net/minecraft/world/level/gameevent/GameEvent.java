// Stand-in for Minecraft 1.20.1: the vanilla game events the mod names; nothing listens to them here.
package net.minecraft.world.level.gameevent;

public class GameEvent {
	/** DRINK (probably) */
	public static final GameEvent f_223704_ = new GameEvent();
}
