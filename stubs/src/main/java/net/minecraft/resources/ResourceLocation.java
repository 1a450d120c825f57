// Stand-in for Minecraft 1.20.1: a namespaced id, "namespace:path", with value equality.
package net.minecraft.resources;

import org.jetbrains.annotations.Nullable;

public class ResourceLocation implements Comparable<ResourceLocation> {
	private final String namespace;
	private final String path;

	public ResourceLocation(String namespace, String path) {
		// This throws IllegalArgumentException, where the game throws its own
		// ResourceLocationException.
		if (!isValid(namespace, "[a-z0-9_.-]+") || !isValid(path, "[a-z0-9_./-]+"))
			throw new IllegalArgumentException("Non [a-z0-9_.-] character in location: " + namespace + ":" + path);
		this.namespace = namespace;
		this.path = path;
	}

	public ResourceLocation(String id) {
		// ":path" gives an empty namespace and throws here, while the game reads it as
		// minecraft:path.
		this(id.indexOf(':') < 0 ? "minecraft" : id.substring(0, id.indexOf(':')), id.substring(id.indexOf(':') + 1));
	}

	private static boolean isValid(String s, String pattern) {
		return s != null && s.matches(pattern);
	}

	/** tryParse: null for text that is no valid id. */
	@Nullable
	public static ResourceLocation m_135820_(String id) {
		try {
			return new ResourceLocation(id);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	public String m_135827_() {
		return namespace;
	}

	public String m_135815_() {
		return path;
	}

	/** withPrefix */
	public ResourceLocation m_246208_(String prefix) {
		return new ResourceLocation(namespace, prefix + path);
	}

	/** withSuffix */
	public ResourceLocation m_266382_(String suffix) {
		return new ResourceLocation(namespace, path + suffix);
	}

	@Override
	public String toString() {
		return namespace + ":" + path;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ResourceLocation rl && rl.namespace.equals(namespace) && rl.path.equals(path);
	}

	@Override
	public int hashCode() {
		return 31 * namespace.hashCode() + path.hashCode();
	}

	@Override
	public int compareTo(ResourceLocation o) {
		int c = path.compareTo(o.path);
		return c != 0 ? c : namespace.compareTo(o.namespace);
	}
}
