// Stand-in for Minecraft 1.20.1: a particle type without settings, which is its own options.
package net.minecraft.core.particles;

import com.mojang.brigadier.StringReader;
import com.mojang.serialization.Codec;

import net.minecraft.network.FriendlyByteBuf;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
	private static final ParticleOptions.Deserializer<SimpleParticleType> DESERIALIZER = new ParticleOptions.Deserializer<>() {
		@Override
		public SimpleParticleType m_5739_(ParticleType<SimpleParticleType> type, StringReader reader) {
			return (SimpleParticleType) type;
		}

		@Override
		public SimpleParticleType m_6507_(ParticleType<SimpleParticleType> type, FriendlyByteBuf buf) {
			return (SimpleParticleType) type;
		}
	};

	public SimpleParticleType(boolean overrideLimiter) {
		super(overrideLimiter, DESERIALIZER);
	}

	@Override
	public SimpleParticleType m_6012_() {
		return this;
	}

	/** No settings to write. */
	@Override
	public void m_7711_(FriendlyByteBuf buf) {
	}

	@Override
	public String m_5942_() {
		return getClass().getSimpleName();
	}

	/** No codecs here: particle options are never read from data. */
	@Override
	public Codec<SimpleParticleType> m_7652_() {
		return null;
	}
}
