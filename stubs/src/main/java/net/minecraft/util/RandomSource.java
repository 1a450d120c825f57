// Stand-in for Minecraft 1.20.1: a random source; the level's is seeded, so runs repeat.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
	/** create(seed) */
	static RandomSource m_216335_(long seed) {
		Random random = new Random(seed);
		return new RandomSource() {
			@Override
			public double m_188583_() {
				return random.nextGaussian();
			}

			@Override
			public float m_188501_() {
				return random.nextFloat();
			}

			@Override
			public int m_188503_(int bound) {
				return random.nextInt(bound);
			}
		};
	}

	/** nextGaussian */
	double m_188583_();

	/** nextFloat */
	float m_188501_();

	/** nextInt(bound) */
	int m_188503_(int bound);
}
