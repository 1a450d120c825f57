// Stand-in for Minecraft 1.20.1: the vanilla particle types the mod names; the particles themselves are not drawn.
package net.minecraft.core.particles;

public class ParticleTypes {
	/** a ParticleTypes constant (steam of vaporised water) */
	public static final SimpleParticleType f_123796_ = new SimpleParticleType(false);
	/** a ParticleTypes constant (smoke of incinerated blocks) */
	public static final SimpleParticleType f_123783_ = new SimpleParticleType(false);
	/** a ParticleTypes constant */
	public static final SimpleParticleType f_123747_ = new SimpleParticleType(false);
	/** a ParticleTypes constant */
	public static final SimpleParticleType f_123744_ = new SimpleParticleType(false);
	/** a ParticleTypes constant */
	public static final SimpleParticleType f_175834_ = new SimpleParticleType(false);
	/** a ParticleTypes constant */
	public static final SimpleParticleType f_123777_ = new SimpleParticleType(false);
}
