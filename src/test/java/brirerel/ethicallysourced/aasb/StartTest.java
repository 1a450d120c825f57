/*
 * Boots the mod in a separate JVM and checks that its server answers a typed console line, then
 * checks in-process that the form registry is filled. start only passes an empty argument list to
 * launch. launch builds a java command from the running JVM's java.home and class path and runs it
 * in DIR with error output merged into standard output. It writes the input lines, closes the
 * input, reads all output and asserts a zero exit code before returning the text.
 */
package brirerel.ethicallysourced.aasb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraftforge.fml.loading.StandInLauncher;

public class StartTest {
	/**
	 * The child runs in a "start-game" folder beside the working directory, so the files the game
	 * writes land there and not in the project folder.
	 */
	public static final Path DIR = Path.of("").toAbsolutePath().resolveSibling("start-game");

	/** Runs the start command's main class in its own process, in DIR, with the given input lines. */
	public static String start(String... lines) throws Exception {
		return launch(List.of(), lines);
	}

	/** Runs the start command's main class with the mod and more arguments, in DIR. */
	public static String launch(List<String> args, String... lines) throws Exception {
		Files.createDirectories(DIR);
		List<String> command = new java.util.ArrayList<>(List.of(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				System.getProperty("java.class.path"), StandInLauncher.class.getName(), AASB.class.getName()));
		command.addAll(args);
		Process p = new ProcessBuilder(command).directory(DIR.toFile()).redirectErrorStream(true).start();
		// A newline is added after the joined lines so the last line is also terminated;
		// start("nosuchcommand") sends "nosuchcommand\n".
		p.getOutputStream().write(String.join("\n", lines).concat("\n").getBytes(StandardCharsets.UTF_8));
		// Closing the child's input marks the end of the typed lines.
		p.getOutputStream().close();
		// All output is read before waiting, so the child cannot block on a full pipe while this
		// side waits for it to exit.
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		// The whole log is the failure message, so a nonzero exit shows what the game printed.
		assertEquals(0, p.waitFor(), out);
		return out;
	}

	@Test
	void startCommandBootsTheModAndAnswersATypedLine() throws Exception {
		String out = start("nosuchcommand");
		assertTrue(out.contains("Server started"), out);
		assertTrue(out.contains("Unknown or incomplete command at position 0: nosuchcommand<--[HERE]"), out);
	}

	@Test
	void bootConstructsTheModAndFillsTheFormRegistry() {
		// The in-process server must be up before AlchInit.MATERIA can be resolved.
		Game.server();
		var materia = brirerel.ethicallysourced.aasb.init.AlchInit.MATERIA.get();
		assertEquals(AASB.rl("materia"), materia.getId());
		assertEquals(null, materia.getParent());
	}
}
