// Stand-in for Minecraft 1.20.1: the folder generated data goes into.
package net.minecraft.data;

import java.nio.file.Path;

public class PackOutput {
	private final Path root;

	public PackOutput(Path root) {
		this.root = root;
	}

	/** getOutputFolder */
	public Path m_245114_() {
		return root;
	}
}
