/*
 * Checks that ItemData identity depends on the item and the tag's contents but not on the order of
 * keys, even inside a nested compound. A changed value or a missing tag gives a different item,
 * while an empty tag equals no tag. A stack made from the data reads back as equal data. The
 * server is booted once first so the items exist.
 */
package brirerel.ethicallysourced.aasb.api.alchemy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Items;

import brirerel.ethicallysourced.aasb.Game;

class ItemDataTest {
	@BeforeAll
	static void boot() {
		Game.server();
	}

	/**
	 * The top level puts firstKey first but "inner" puts secondKey first, so swapping the
	 * arguments reverses the key order at both levels: tag("a",1,"b",2) gives a, inner, b, and
	 * tag("b",2,"a",1) gives b, inner, a.
	 */
	private static CompoundTag tag(String firstKey, int first, String secondKey, int second) {
		CompoundTag inner = new CompoundTag();
		inner.m_128405_(secondKey, second);
		inner.m_128405_(firstKey, first);
		CompoundTag tag = new CompoundTag();
		tag.m_128405_(firstKey, first);
		tag.m_128365_("inner", inner);
		tag.m_128405_(secondKey, second);
		return tag;
	}

	@Test
	void sameItemAndTagInAnyOrderIsTheSameItem() {
		ItemData ab = ItemData.fromItem(Items.f_42446_, tag("a", 1, "b", 2));
		ItemData ba = ItemData.fromItem(Items.f_42446_, tag("b", 2, "a", 1));
		assertEquals(ab.getID(), ba.getID());
		assertEquals(ab, ba);
		assertNotEquals(ab, ItemData.fromItem(Items.f_42446_, tag("a", 1, "b", 3)));
		assertNotEquals(ab, ItemData.fromItem(Items.f_42446_));
		assertEquals(ItemData.fromItem(Items.f_42446_), ItemData.fromItem(Items.f_42446_, new CompoundTag()));
		assertEquals("minecraft:bucket", ItemData.fromItem(Items.f_42446_).toString());
		assertEquals(ab, ItemData.fromStack(ab.createStack()));
	}
}
