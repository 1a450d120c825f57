// Stand-in for Minecraft 1.20.1: one statistic, a kind and a value; nothing counts it here.
package net.minecraft.stats;

public class Stat<T> {
	Stat(StatType<T> type, T value) {
	}
}
