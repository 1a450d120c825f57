// Stand-in for Minecraft 1.20.1: AABB, plain.
package net.minecraft.world.phys;


public class AABB {
	public AABB(double p0, double p1, double p2, double p3, double p4, double p5) {
	}
	/** ofSize(center, dx, dy, dz) */
	public static AABB m_165882_(Vec3 p0, double p1, double p2, double p3) {
		return null;
	}
	/** getCenter */
	public Vec3 m_82399_() {
		return null;
	}
}
