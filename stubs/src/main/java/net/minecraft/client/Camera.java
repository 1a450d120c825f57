// Stand-in for Minecraft 1.20.1: the client's view point: the entity it follows and where it is.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {
	/** entity */
	public Entity f_90551_;
	/** eyeHeight */
	public float f_90562_;
	/** eyeHeightOld */
	public float f_90563_;
	private Vec3 position = Vec3.f_82478_;

	/** setup: follows the entity, at its eyes */
	public void m_90575_(Entity entity) {
		f_90551_ = entity;
		f_90563_ = f_90562_;
		f_90562_ = entity.m_20192_();
		position = entity.m_20182_().m_82520_(0, f_90562_, 0);
	}

	/** getPosition */
	public Vec3 m_90583_() {
		return position;
	}
}
