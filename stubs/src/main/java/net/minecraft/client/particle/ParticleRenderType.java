// Stand-in for Minecraft 1.20.1: how particles are drawn; nothing is drawn here.
package net.minecraft.client.particle;

public interface ParticleRenderType {
	/** CUSTOM */
	ParticleRenderType f_107433_ = new ParticleRenderType() {
	};
}
