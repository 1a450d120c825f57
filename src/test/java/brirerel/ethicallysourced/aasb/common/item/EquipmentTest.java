/*
 * Tests equipment items in the shared level that World.level() boots: the elixir of life when it
 * is drunk and when its holder takes lethal damage, and the knowledge book worn in a curio slot.
 * Tests that need their player to tick spawn their own fake player through ticked. Each of those
 * tests advances time with World.tick and removes its player at the end, so the player stops
 * acting on the level the other tests share. The damage test uses the shared World.player() with a
 * cleared main hand, and it uses a fake player that is never added to the level.
 */
package brirerel.ethicallysourced.aasb.common.item;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.FakePlayer;

import top.theillusivec4.curios.api.CuriosApi;

import brirerel.ethicallysourced.aasb.World;
import brirerel.ethicallysourced.aasb.api.alchemy.KnowledgeData;
import brirerel.ethicallysourced.aasb.api.alchemy.Phil;
import brirerel.ethicallysourced.aasb.common.item.equipment.KnowledgeBookItem;
import brirerel.ethicallysourced.aasb.init.object.EntityInit;
import brirerel.ethicallysourced.aasb.init.object.ItemInit;
import brirerel.ethicallysourced.aasb.util.MathUtil;

class EquipmentTest {
	@BeforeAll
	static void boot() {
		// Called only for its side effect of starting the level before any test runs; the returned
		// level is discarded.
		World.level();
	}

	/** A fake player in the level, so that it ticks, standing at a spot of its own. */
	private static FakePlayer ticked() {
		FakePlayer fake = new FakePlayer(World.level());
		fake.m_6034_(World.spot().m_123341_() + 0.5, 64, 0.5);
		// Adding the fake player to the level is what makes it tick. The death test's fake player
		// is only constructed and never added.
		World.level().m_7967_(fake);
		return fake;
	}

	/** Duration and amplifier. */
	private static int[] effect(ServerPlayer player, MobEffect effect) {
		MobEffectInstance on = player.m_21124_(effect);
		// Duration first, then amplifier, so one assertArrayEquals checks both.
		return new int[] { on.m_19557_(), on.m_19564_() };
	}

	@Test
	void drinkingTheElixirHealsGrantsItsEffectsAndGivesBackAGoldFlask() {
		FakePlayer drinker = ticked();
		// Health starts at 5, so the later check for 20 shows the drink healed it to full.
		drinker.m_21153_(5);
		ItemStack elixirs = new ItemStack(ItemInit.ELIXIR_OF_LIFE.get(), 2);
		drinker.m_21008_(InteractionHand.MAIN_HAND, elixirs);
		assertEquals(InteractionResult.CONSUME, drinker.f_8941_.m_6261_(drinker, World.level(), elixirs, InteractionHand.MAIN_HAND));
		// Drinking takes 40 ticks. After 39 ticks both elixirs are still in the stack, and the
		// 40th tick finishes the drink and takes one.
		World.tick(39);
		assertEquals(2, elixirs.m_41613_());
		World.tick(1);
		assertEquals(1, elixirs.m_41613_());
		assertEquals(20, drinker.m_21223_());
		// The empty gold flask goes to inventory slot 1 and not into the hand, because the hand
		// still holds the remaining elixir.
		assertEquals(ItemInit.FLASK_GOLD.get(), drinker.m_150109_().m_8020_(1).m_41720_());
		assertArrayEquals(new int[] { 80, 0 }, effect(drinker, EntityInit.BUFF_TRANSMUTING.get()));
		assertArrayEquals(new int[] { 120, 5 }, effect(drinker, MobEffects.f_19605_));
		assertArrayEquals(new int[] { 1200, 9 }, effect(drinker, MobEffects.f_19616_));

		// Drunk again 40 ticks on: the transmutation left (40) is doubled at one amplifier higher,
		// and the health boost at 9 is renewed at 14.
		drinker.f_8941_.m_6261_(drinker, World.level(), elixirs, InteractionHand.MAIN_HAND);
		World.tick(40);
		// The last elixir is used up this time, so the gold flask takes its place in the hand
		// itself.
		assertEquals(ItemInit.FLASK_GOLD.get(), drinker.m_21205_().m_41720_());
		assertArrayEquals(new int[] { 80, 1 }, effect(drinker, EntityInit.BUFF_TRANSMUTING.get()));
		assertArrayEquals(new int[] { 1200, 14 }, effect(drinker, MobEffects.f_19616_));
		// Removes the fake player so it stops ticking in the level the other tests share.
		drinker.m_146870_();
	}

	@Test
	void anElixirInEitherHandSavesItsHolderFromDeathButNotAFakePlayer() {
		ServerPlayer player = World.player();
		// The main hand is emptied so that only the elixir in the off hand can save the player.
		player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
		player.m_21008_(InteractionHand.OFF_HAND, new ItemStack(ItemInit.ELIXIR_OF_LIFE.get()));
		player.m_21153_(1);
		// At 1 health, 5 damage is lethal. The call still reports that the damage was taken.
		assertTrue(player.m_6469_(EntityInit.dmg(EntityInit.DMG_WAYBOMB, World.level(), null, null), 5));
		assertEquals(20, player.m_21223_());
		// The off-hand elixir is spent, and the player gets the same full health and transmuting
		// effect as from drinking.
		assertTrue(player.m_21206_().m_41619_());
		assertTrue(player.m_21023_(EntityInit.BUFF_TRANSMUTING.get()));

		// This fake player is never added to the level, and the elixir does not save it: it ends
		// at 0 health with its elixir still whole.
		FakePlayer fake = new FakePlayer(World.level());
		fake.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ItemInit.ELIXIR_OF_LIFE.get()));
		fake.m_21153_(1);
		fake.m_6469_(EntityInit.dmg(EntityInit.DMG_WAYBOMB, World.level(), null, null), 5);
		assertEquals(0, fake.m_21223_());
		assertEquals(1, fake.m_21205_().m_41613_());
	}

	@Test
	void wearingAKnowledgeBookSendsItsKnowledgeFromDiskAndListensUntilItIsTakenOff() throws Exception {
		FakePlayer reader = ticked();
		// The knowledge id 0x7A5B is also the file name on disk, written as
		// MathUtil.toPadded36String(0x7A5B) inside config/aasb/knowledge.
		KnowledgeData onDisk = new KnowledgeData(0x7A5B);
		onDisk.learn(ItemInit.ASH);
		Files.createDirectories(Path.of("config/aasb/knowledge"));
		// write reports success as a boolean, so a failed write fails the test here rather than at
		// the later checks.
		assertTrue(onDisk.write(Path.of("config/aasb/knowledge", MathUtil.toPadded36String(0x7A5B))));
		ItemStack book = new ItemStack(ItemInit.KNOWLEDGE_BOOK.get());
		// The book's TK_KIDS tag holds the pair {0, 0x7A5B}. The second entry is the knowledge id
		// written to disk above.
		book.m_41784_().m_128385_(KnowledgeBookItem.TK_KIDS, new int[] { 0, 0x7A5B });
		var curios = CuriosApi.getCuriosInventory(reader).resolve().orElseThrow();

		curios.setEquippedCurio("book", 0, book);
		World.tick(1);
		// The same KnowledgeData object is checked again after the book is taken off, so removing
		// the listener must change it in place.
		KnowledgeData known = Phil.getKnowledge(0x7A5B, false);
		// The reader's id must be the only listener.
		assertArrayEquals(new Object[] { reader.m_20148_() }, known.getListeners());
		// ASH was learned only in the copy on disk, so knowing it shows the book loaded that file.
		assertTrue(known.knows(ItemInit.ASH));

		curios.setEquippedCurio("book", 0, ItemStack.f_41583_);
		// One tick is enough for taking the book off to clear its listener.
		World.tick(1);
		assertFalse(known.getListeners().length > 0);
		reader.m_146870_();
	}
}
