/*
 * Tests Phil's aspect lookups for stacks and ItemData and the mapping files AspectFile writes and
 * reads under config/aasb/mappings and Phil's fingerprint. It also tests per-KID knowledge, which
 * must survive a server stop and start. The tests share one booted server and the bucket's
 * mapping, so each assertion depends on that mapping giving way 200, water, terrain and simple.
 */
package brirerel.ethicallysourced.aasb.api.alchemy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import brirerel.ethicallysourced.aasb.Game;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ComplexityAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.WayAspect;
import brirerel.ethicallysourced.aasb.api.mapping.MappedItem;
import brirerel.ethicallysourced.aasb.init.AlchInit;

class PhilTest {
	@BeforeAll
	static void boot() {
		Game.server();
	}

	@Test
	void mappedItemsGetTheSameAspectsEveryTimeAndOthersTheOneUnmapped() {
		ItemStack bucket = new ItemStack(Items.f_42446_);
		AlchData aspects = Phil.getAspects(bucket);
		assertEquals(new AlchData(200, ShapeAspect.WATER, AlchInit.TERRAIN.get(), ComplexityAspect.SIMPLE), aspects);
		// The lookup by ItemData returns the very same AlchData instance as the lookup by stack,
		// not just an equal one.
		assertSame(aspects, Phil.getAspects(ItemData.fromItem(Items.f_42446_)));
		ItemStack tagged = bucket.m_41777_();
		CompoundTag tag = new CompoundTag();
		tag.m_128405_("Dents", 3);
		tagged.m_41751_(tag);
		assertSame(aspects, Phil.getAspects(tagged), "a tagged item without own mapping falls back to the bare item");
		// An empty stack gets the UNMAPPED sentinel instead of null, while getWay below returns
		// null for it.
		assertSame(AlchData.UNMAPPED, Phil.getAspects(ItemStack.f_41583_));
		assertEquals(new WayAspect(200), Phil.getWay(bucket));
		assertSame(ComplexityAspect.SIMPLE, Phil.getAspect(bucket, ComplexityAspect.class));
		assertNull(Phil.getWay(ItemStack.f_41583_));
		assertTrue(Phil.getMapped().contains(ItemData.fromItem(Items.f_42446_)));
		assertTrue(Phil.getRoots(false).contains(ItemData.fromItem(Items.f_42446_)));
		assertFalse(Phil.getRoots(true).contains(ItemData.fromItem(Items.f_42446_)), "mapped, so not among the unmapped roots");
		// Violation is 0 between the bare and tagged bucket because both resolve to the same
		// aspects, and 1 against the unmapped empty stack.
		assertEquals(0f, Phil.violation(bucket, tagged));
		assertEquals(1f, Phil.violation(bucket, ItemStack.f_41583_));
	}

	@Test
	void mappingFilesReadBackWhatWasWritten() throws Exception {
		ItemData bucket = ItemData.fromItem(Items.f_42446_);
		List<MappedItem> items = List.of(new MappedItem(bucket, new AlchData(200, ShapeAspect.FIRE, AlchInit.FERRUM.get(), ComplexityAspect.COMPLEX)));
		AspectFile.writeFile(items, "written", false);
		assertEquals(items, AspectFile.readFile("written", false));
		Path written = Path.of("config/aasb/mappings", Phil.getFingerprint(), "written");
		// A blank line and a line with only three fields are appended, and reading must give the
		// one written item unchanged.
		Files.writeString(written, Files.readString(written) + "\nminecraft:bucket,200,fire\n");
		assertEquals(items, AspectFile.readFile("written", false), "a blank or short line is left out");
		Files.writeString(written, Files.readString(written) + "aasb:nosuch,1,fire,ferrum,simple\n");
		// get(1) is the newly appended line: its unknown id becomes air, while its way 1, fire,
		// ferrum and simple are still parsed.
		assertEquals(new MappedItem(ItemData.fromItem(Items.f_41852_), new AlchData(1, ShapeAspect.FIRE, AlchInit.FERRUM.get(), ComplexityAspect.SIMPLE)),
				AspectFile.readFile("written", false).get(1), "an item that is not registered maps air, as in the game");

		// The cache list holds an entry whose way, shape and form are all null, and a way of 1L <<
		// 40, which is beyond int range, so the cache format must round-trip both.
		List<MappedItem> cached = List.of(items.get(0), new MappedItem(bucket, new AlchData(null, null, null, ComplexityAspect.NULLED)),
				new MappedItem(bucket, new AlchData(1L << 40, ShapeAspect.QUINTESSENCE, AlchInit.MATERIA.get(), ComplexityAspect.SIMPLE)));
		AspectFile.writeCache(cached, items, List.of());
		// The cache file is named by the two lists' hash codes joined with "-"; an empty list's
		// hash code is 1, so this name ends in "-1".
		assertEquals(cached, AspectFile.readFile(items.hashCode() + "-" + List.of().hashCode(), true));
		assertEquals(List.of(), AspectFile.readFile("no-such-file", false));
		Files.writeString(written, "");
		assertEquals(List.of(), AspectFile.readFile("written", false), "an empty file has no marker");
	}

	@Test
	void knowledgeIsWrittenAtStopAndReadAfterTheNextStart() {
		// KID 0 is refused when asking to create knowledge.
		assertThrows(IllegalArgumentException.class, () -> Phil.getKnowledge(0, true));
		// Without create, an unknown KID gives null, and the call with create on the next line
		// makes it.
		assertNull(Phil.getKnowledge(77, false));
		Phil.getKnowledge(77, true).learn(ItemData.fromItem(Items.f_42446_));
		// Stopping and starting the server is what writes the knowledge and loads it again.
		Game.server().stop();
		Game.server().start();
		assertTrue(Phil.getKnowledge(77, false).knows(Items.f_42446_));
		Phil.updateKnowledge(77, null, new Long[] { 5L });
		// After the update the knowledge holds only 5, so the bucket learned before is no longer
		// in the set.
		assertEquals(java.util.Set.of(5L), Phil.getKnowledge(77, false));
	}
}
