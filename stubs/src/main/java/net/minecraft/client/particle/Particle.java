// Stand-in for Minecraft 1.20.1: a client particle; it ages each tick and is removed at the end of its lifetime.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.phys.AABB;

public abstract class Particle {
	protected final ClientLevel f_107208_;
	/** lifetime */
	protected int f_107225_;
	/** age */
	protected int f_107224_;
	/** x, y, z */
	protected double f_107212_, f_107213_, f_107214_;
	/** xo, yo, zo */
	protected double f_107209_, f_107210_, f_107211_;
	/** rCol, gCol, bCol */
	protected float f_107227_ = 1, f_107228_ = 1, f_107229_ = 1;
	private boolean removed;

	protected Particle(ClientLevel level, double x, double y, double z) {
		this.f_107208_ = level;
		this.f_107212_ = this.f_107209_ = x;
		this.f_107213_ = this.f_107210_ = y;
		this.f_107214_ = this.f_107211_ = z;
		this.f_107225_ = 20;
	}

	/** setBoundingBox */
	public void m_107259_(AABB box) {
	}

	/** render */
	public abstract void m_5744_(VertexConsumer buffer, Camera camera, float partialTicks);

	/** tick */
	public void m_5989_() {
		f_107209_ = f_107212_;
		f_107210_ = f_107213_;
		f_107211_ = f_107214_;
		if (f_107224_++ >= f_107225_) m_107274_();
	}

	/** remove */
	public void m_107274_() {
		removed = true;
	}

	/** isAlive */
	public boolean m_107276_() {
		return !removed;
	}

	/** getRenderType */
	public abstract ParticleRenderType m_7556_();

	/** setColor */
	public void m_107253_(float r, float g, float b) {
		f_107227_ = r;
		f_107228_ = g;
		f_107229_ = b;
	}
}
