// Stand-in for Minecraft 1.20.1: where data providers write; here straight to the files.
package net.minecraft.data;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public interface CachedOutput {
	CachedOutput FILES = (path, data) -> {
		Files.createDirectories(path.getParent());
		Files.write(path, data);
	};

	/** writeIfNeeded */
	void m_213871_(Path path, byte[] data) throws IOException;
}
