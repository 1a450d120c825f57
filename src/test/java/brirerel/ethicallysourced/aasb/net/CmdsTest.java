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

		List<String> first = StartTest.start("aasb fingerprint", "aasb unmapped", "aasb unmapped give", "aasb aspects").lines().toList();
		String fingerprint = first.get(first.indexOf("Server started; type a command a line (end of input stops)") + 1);
		assertTrue(fingerprint.matches("[0-9a-z]+"), fingerprint);
		assertTrue(first.contains("bucket"), "unmapped lists the bucket: " + first);
		assertTrue(first.contains("GIVEN"), first.toString());
		assertTrue(first.contains("NO_ITEM"), first.toString());

		Path mappings = config.resolve("aasb/mappings/" + fingerprint);
		Files.writeString(mappings.resolve("roots"), "#!TEXT!#\nminecraft:bucket,200,water,terrain,simple\n");
		String second = StartTest.start("aasb unmapped", "aasb unmapped give", "aasb roots", "aasb roots unmapped give",
				"give @s minecraft:bucket", "aasb aspects", "aasb aspects off", "aasb flow",
				"item replace entity @s weapon.offhand with bucket", "aasb aspects off", "aasb flow");
		List<String> lines = second.lines().toList();
		assertFalse(lines.contains("bucket"), "the bucket is mapped now: " + second);
		assertTrue(lines.contains("NONE_TO_GIVE"), second);
		assertTrue(lines.contains("minecraft:bucket"), "roots lists the bucket, which no recipe makes: " + second);
		assertEquals(List.of("200,water,aasb:terrain,simple", "NO_ITEM", "NO_ITEM", "200,water,aasb:terrain,simple", "0.0"),
				lines.subList(lines.indexOf("NONE_TO_GIVE") + 3, lines.size()));
	}
}
