// Stand-in for Minecraft 1.20.1: something that generates data files.
package net.minecraft.data;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

public interface DataProvider {
	/** run */
	CompletableFuture<?> m_213708_(CachedOutput output);

	/** getName */
	String m_6055_();

	/** saveStable: pretty JSON */
	static CompletableFuture<?> m_253162_(CachedOutput output, JsonElement json, Path path) {
		try {
			// Keys keep their given order and the write happens at once, where vanilla sorts keys
			// and writes on a background thread.
			output.m_213871_(path, (new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create().toJson(json) + "\n").getBytes(StandardCharsets.UTF_8));
			return CompletableFuture.completedFuture(null);
		} catch (IOException e) {
			return CompletableFuture.failedFuture(e);
		}
	}
}
