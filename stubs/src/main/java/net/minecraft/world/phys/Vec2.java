// Stand-in for Minecraft 1.20.1: a point on a plane.
package net.minecraft.world.phys;


public class Vec2 {
	/** x */
	public final float f_82470_;
	/** y */
	public final float f_82471_;

	public Vec2(float x, float y) {
		this.f_82470_ = x;
		this.f_82471_ = y;
	}
}
