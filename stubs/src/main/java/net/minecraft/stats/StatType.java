// Stand-in for Minecraft 1.20.1: a kind of statistic, one per value.
package net.minecraft.stats;

public class StatType<T> {
	/** get */
	public Stat<T> m_12902_(T value) {
		return new Stat<>(this, value);
	}
}
