// Stand-in for Minecraft 1.20.1: ParticleProvider, inert: nothing is drawn or played.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;

public interface ParticleProvider<T extends ParticleOptions> {
	/** createParticle */
	Particle m_6966_(T p0, ClientLevel p1, double p2, double p3, double p4, double p5, double p6, double p7);
}
