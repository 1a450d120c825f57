// Stand-in for Forge: hands out one Capability per captured type.
package net.minecraftforge.common.capabilities;

import java.util.HashMap;
import java.util.Map;

public enum CapabilityManager {
	INSTANCE;

	private final Map<String, Capability<?>> capabilities = new HashMap<>();

	@SuppressWarnings("unchecked")
	public static <T> Capability<T> get(CapabilityToken<T> token) {
		return (Capability<T>) of(token.getType());
	}

	static synchronized Capability<?> of(String type) {
		return INSTANCE.capabilities.computeIfAbsent(type, Capability::new);
	}
}
