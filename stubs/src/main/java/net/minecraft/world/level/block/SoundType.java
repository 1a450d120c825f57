// Stand-in for Minecraft 1.20.1: block sounds; nothing is played here.
package net.minecraft.world.level.block;

public class SoundType {
	/** GRAVEL */
	public static final SoundType f_56739_ = new SoundType();
	/** WOOD */
	public static final SoundType f_56736_ = new SoundType();
	/** METAL */
	public static final SoundType f_56743_ = new SoundType();
	/** GLASS */
	public static final SoundType f_56744_ = new SoundType();
	public static final SoundType f_222472_ = new SoundType();
	public static final SoundType f_56747_ = new SoundType();
	public static final SoundType f_154660_ = new SoundType();
	public static final SoundType f_56720_ = new SoundType();
}
