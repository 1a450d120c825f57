// Stand-in for Forge: one capability, named after the type its token captures.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.common.util.LazyOptional;

public final class Capability<T> {
	private final String name;
	boolean registered;

	Capability(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** inst when cap is this capability, else empty */
	public <R> LazyOptional<R> orEmpty(Capability<R> cap, LazyOptional<?> inst) {
		return this == cap ? inst.cast() : LazyOptional.empty();
	}

	public boolean isRegistered() {
		return registered;
	}

	@Override
	public String toString() {
		return "Capability[" + name + "]";
	}
}
