// Stand-in for Minecraft 1.20.1: Holder, plain.
package net.minecraft.core;


public interface Holder<T> {

	public static class Reference<T> implements Holder<T> {
	}
}
