package brirerel.ethicallysourced.aasb;

import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.loading.StandInLauncher;

/**
 * The one game of a test run: the mod booted through the stand-in loader, as the start command does.
 */
public final class Game {
	public static final Path DIR = Path.of("target", "test-game").toAbsolutePath();
	private static MinecraftServer server;

	private Game() {
	}

	public static synchronized MinecraftServer server() {
		if (server == null) {
			try {
				server = StandInLauncher.boot(AASB.class, DIR);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return server;
	}
}
