// Stand-in for Minecraft 1.20.1: makes particles through their types' providers and keeps the live ones.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;

public class ParticleEngine {
	private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
	/** The particles alive. */
	public final List<Particle> particles = new ArrayList<>();

	public <T extends ParticleOptions> void register(ParticleType<T> type, ParticleProvider<T> provider) {
		providers.put(type, provider);
	}

	/** createParticle; a type without a provider, as the game's own are here, gets a plain particle */
	@Nullable
	@SuppressWarnings("unchecked")
	public <T extends ParticleOptions> Particle m_107370_(T options, double x, double y, double z, double dx, double dy, double dz) {
		ParticleProvider<T> provider = (ParticleProvider<T>) providers.get(options.m_6012_());
		ClientLevel level = Minecraft.m_91087_().f_91073_;
		Particle particle = provider == null ? new Plain(level, options, x, y, z) : provider.m_6966_(options, level, x, y, z, dx, dy, dz);
		if (particle != null) particles.add(particle);
		return particle;
	}

	/** A frame: each live particle draws itself as the camera sees it. */
	public void render(Camera camera, float partialTick) {
		for (Particle p : List.copyOf(particles))
			p.m_5744_(null, camera, partialTick);
	}

	/** tick: each particle ages, and the dead ones go */
	public void m_107388_() {
		for (Particle p : List.copyOf(particles)) {
			p.m_5989_();
			if (!p.m_107276_()) particles.remove(p);
		}
	}

	/** A particle of a type whose provider is not stood in: it only knows its options. */
	public static class Plain extends Particle {
		public final ParticleOptions options;

		Plain(ClientLevel level, ParticleOptions options, double x, double y, double z) {
			super(level, x, y, z);
			this.options = options;
		}

		@Override
		public void m_5744_(VertexConsumer buffer, Camera camera, float partialTicks) {
		}

		@Override
		public ParticleRenderType m_7556_() {
			return ParticleRenderType.f_107433_;
		}
	}
}
