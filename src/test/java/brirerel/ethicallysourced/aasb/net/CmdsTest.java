/*
 * Starts the game twice through StartTest.start with typed commands and checks the printed lines.
 * The first start, with config deleted, gives the fingerprint and the root item ids, which are
 * written back as a roots mapping file. The second start must read that file, so the config folder
 * on disk is the state the two runs share.
 */
package brirerel.ethicallysourced.aasb.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import brirerel.ethicallysourced.aasb.Game;
import brirerel.ethicallysourced.aasb.StartTest;

/**
 * The aasb commands, typed into the start command: a first start without mappings, then one with a roots file.
 */
class CmdsTest {
	@Test
	void commandsAnswerBeforeAndAfterMapping() throws Exception {
		Path config = StartTest.DIR.resolve("config");
		Game.deleteTree(config);

		List<String> first = StartTest.start("aasb fingerprint", "aasb roots", "aasb unmapped", "aasb unmapped give", "aasb aspects").lines().toList();
		// If the banner text changes, indexOf gives -1 and the first line is read as the
		// fingerprint.
		int started = first.indexOf("Server started; type a command a line (end of input stops)");
		String fingerprint = first.get(started + 1);
		assertTrue(fingerprint.matches("[0-9a-z]+"), fingerprint);
		List<String> roots = first.stream().filter(l -> l.matches("[a-z0-9_.-]+:[a-z0-9_/.-]+")).toList();
		assertTrue(roots.contains("minecraft:bucket"), "no recipe makes a bucket: " + first);
		assertTrue(first.contains("bucket"), "unmapped lists the bucket: " + first);
		assertTrue(first.contains("GIVEN"), first.toString());
		assertEquals("NO_ITEM", first.get(first.size() - 1));

		// A player maps every root: the bucket as 200,water,terrain,simple, the rest alike.
		StringBuilder mapping = new StringBuilder("#!TEXT!#\n");
		roots.forEach(r -> mapping.append(r).append(r.equals("minecraft:bucket") ? ",200,water,terrain,simple\n" : ",1,earth,materia,simple\n"));
		// Files.writeString creates no folders, so the first start must have made this
		// fingerprint's mappings folder.
		Files.writeString(config.resolve("aasb/mappings/" + fingerprint + "/roots"), mapping);
		List<String> second = StartTest.start("aasb unmapped", "aasb roots unmapped give",
				"give @s minecraft:bucket", "aasb aspects", "aasb aspects off", "aasb flow",
				"item replace entity @s weapon.offhand with bucket", "aasb aspects off", "aasb flow").lines().toList();
		assertFalse(second.contains("bucket"), "the bucket is mapped now: " + second);
		// The tail must be exactly these six lines, so give and item replace print nothing; the
		// written terrain comes back as aasb:terrain.
		assertEquals(List.of("NONE_TO_GIVE", "200,water,aasb:terrain,simple", "NO_ITEM", "NO_ITEM", "200,water,aasb:terrain,simple", "0.0"),
				second.subList(second.indexOf("NONE_TO_GIVE"), second.size()));
	}
}
