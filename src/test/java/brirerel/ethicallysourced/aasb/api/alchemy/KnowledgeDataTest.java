/*
 * Writes a KnowledgeData to a file and reads it back. read takes the KID from the file name's
 * base-36 suffix, not from the constructor. It skips a line that is not base 36 and returns null
 * when no entries remain.
 */
package brirerel.ethicallysourced.aasb.api.alchemy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class KnowledgeDataTest {
	@Test
	void writtenKnowledgeReadsBackWithItsKidFromTheFileName(@TempDir Path dir) throws Exception {
		KnowledgeData data = new KnowledgeData(0);
		data.learn(5L);
		data.learn(-7L);
		// The suffix "00000z" read in base 36 is 35, so read must give kid 35 even though the data
		// was built with 0.
		Path file = dir.resolve("knowledge-00000z");
		assertTrue(data.write(file));
		// An unparsable line is appended after the written ids, and the read below must still
		// return exactly 5 and -7.
		Files.writeString(file, Files.readString(file) + "not-base-36!\n");

		KnowledgeData read = KnowledgeData.read(file);
		assertEquals(35, read.kid);
		assertEquals(Set.of(5L, -7L), read);
		assertTrue(read.knows(-7L));
	}

	@Test
	void emptyOrMissingKnowledgeReadsAsNone(@TempDir Path dir) throws Exception {
		assertTrue(new KnowledgeData(1).write(dir.resolve("k00001")));
		// A file with no entries reads as null, not as an empty set, and so does a file whose only
		// line cannot be parsed.
		assertNull(KnowledgeData.read(dir.resolve("k00001")));
		Files.writeString(dir.resolve("k00002"), "??\n");
		assertNull(KnowledgeData.read(dir.resolve("k00002")));
	}
}
