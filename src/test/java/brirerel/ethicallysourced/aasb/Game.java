package brirerel.ethicallysourced.aasb;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.loading.StandInLauncher;

import brirerel.ethicallysourced.aasb.api.alchemy.Phil;

/**
 * The one game of a test run: the mod loaded through the stand-in loader, a player's roots mapping file written into
 * the game folder (the tests' working folder), and the server started, as the start command does.
 */
public final class Game {
	public static final String ROOTS = """
			#!TEXT!#
			minecraft:bucket,200,water,terrain,simple
			aasb:salt,50,water,terrain,simple
			aasb:aether,100,fire,ferrum,simple
			aasb:quintessence,5,quintessence,materia,simple
			""";
	private static MinecraftServer server;

	private Game() {
	}

	public static synchronized MinecraftServer server() {
		if (server == null) {
			try {
				deleteTree(Path.of("config"));
				StandInLauncher.load(AASB.class);
				Path mappings = Path.of("config/aasb/mappings", Phil.getFingerprint());
				Files.createDirectories(mappings);
				Files.writeString(mappings.resolve("roots"), ROOTS);
				server = StandInLauncher.start(AASB.class, Path.of("").toAbsolutePath());
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return server;
	}

	/** Empties a game folder's part, so that each test run starts from a new game. */
	public static void deleteTree(Path dir) throws IOException {
		if (Files.exists(dir)) try (Stream<Path> files = Files.walk(dir)) {
			files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		}
	}
}
