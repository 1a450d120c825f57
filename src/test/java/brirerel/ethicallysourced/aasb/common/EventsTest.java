/*
 * Checks the mod's event handling on fake players: dig speed under a dig stabilizer in hand or a
 * terrain rune worn as a curio, fire damage cut by fire runes, and a worn amulet taking an attack.
 * Stabilizer and Trinket are test items for cases the mod's own items do not reach. inscribed and
 * wear put runed trinkets into Curios slots, and vanilla looks up a damage source by name. hurt
 * resets health before each hit, so every assertion reads the health left after a single hit from
 * 20.
 */
package brirerel.ethicallysourced.aasb.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.registries.RegistryObject;

import top.theillusivec4.curios.api.CuriosApi;

import brirerel.ethicallysourced.aasb.World;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.rune.Rune;
import brirerel.ethicallysourced.aasb.api.item.IDigStabilizer;
import brirerel.ethicallysourced.aasb.api.item.IRuneable;
import brirerel.ethicallysourced.aasb.common.item.equipment.armor.jewellery.RuneableItem;
import brirerel.ethicallysourced.aasb.init.AlchInit;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;
import brirerel.ethicallysourced.aasb.init.object.EntityInit;
import brirerel.ethicallysourced.aasb.init.object.ItemInit;

class EventsTest {
	@BeforeAll
	static void boot() {
		// Brings up the shared world once; every test builds its fake players in it.
		World.level();
	}

	/** The dig stabilizer's edge cases, which the mod's own (20 ticks) never meets: one tick, or none. */
	static class Stabilizer extends Item implements IDigStabilizer {
		/**
		 * Ticks reported for every block, whatever its hardness.
		 */
		final int ticks;

		Stabilizer(int ticks) {
			super(new Item.Properties());
			this.ticks = ticks;
		}

		@Override
		public int blockBreakSpeedInTicks(ItemStack stack, BlockState state) {
			return ticks;
		}
	}

	/** A passive trinket with fixed strong runes, which no item of the mod makes. */
	@SuppressWarnings("rawtypes")
	static class Trinket extends Item implements IRuneable {
		/**
		 * Fixed at construction, and getMaxRunes returns its size, so the trinket has no empty
		 * slots.
		 */
		final List<Rune> runes;
		final boolean strong;

		Trinket(boolean strong, Rune... runes) {
			super(new Item.Properties());
			this.runes = List.of(runes);
			this.strong = strong;
		}

		@Override public ItemAbility getAbility(ItemStack stack) { return ItemAbility.PASSIVE; }
		@Override public List<Rune> getInscribedRunes(ItemStack stack) { return runes; }
		@Override public boolean runesAreStrong(ItemStack stack) { return strong; }
		@Override public int getMaxRunes(ItemStack stack) { return runes.size(); }
		/**
		 * Refuses any inscription, so the runes stay as built.
		 */
		@Override public boolean canInscribeRune(Rune<?> rune, ItemStack stack, int slot) { return false; }
		@Override public void inscribeRune(Rune<?> rune, ItemStack stack, int slot) { }
	}

	/** A new trinket of the mod with the rune in its first slot, as the magic mirror inscribes it. */
	static ItemStack inscribed(RegistryObject<RuneableItem> trinket, Rune<?> rune) {
		// Slot 0 of a fresh stack is inscribed through the item's own inscribeRune.
		ItemStack stack = new ItemStack(trinket.get());
		trinket.get().inscribeRune(rune, stack, 0);
		return stack;
	}

	private static void wear(FakePlayer player, String slot, int index, ItemStack stack) {
		// Throws if the player has no Curios inventory, so a missing inventory fails the test
		// instead of leaving the player unequipped.
		CuriosApi.getCuriosInventory(player).resolve().orElseThrow().setEquippedCurio(slot, index, stack);
	}

	private static DamageSource vanilla(String type) {
		// The name becomes a ResourceKey in the default namespace, e.g. "lava" becomes
		// minecraft:lava, and a source is built for it in the test level.
		return EntityInit.dmg(ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(type)), World.level(), null, null);
	}

	/** Hurt at full health; the health left. */
	private static float hurt(FakePlayer player, DamageSource source, float amount) {
		// Resetting health to 20 first keeps each call independent of earlier hits, so the result
		// is 20 minus whatever got through.
		player.m_21153_(20);
		player.m_6469_(source, amount);
		return player.m_21223_();
	}

	@Test
	void aDigStabilizerDigsEveryBlockInItsTicks() {
		BlockPos stone = World.spot();
		World.level().m_46597_(stone, BlockInit.BLOCK_ASHEN_STONE.get().m_49966_());
		BlockState state = World.level().m_8055_(stone);
		FakePlayer digger = new FakePlayer(World.level());
		digger.m_6034_(stone.m_123341_() + 0.5, stone.m_123342_() + 1, stone.m_123343_() + 0.5);
		digger.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ItemInit.DIG_STABILIZER.get()));
		// Strength 1.5 broken in 20 ticks gives 32 / (20 / 1.5) = 32 / 13.33 = 2.4.
		assertEquals(32 / (20 / 1.5F), digger.getDigSpeed(state, stone), 1.0E-6, "strength 1.5 in 20 ticks");
		// With a null position the stabilizer does not apply, and the base speed of 1 comes back.
		assertEquals(1, digger.getDigSpeed(state, null));
		// Each pair is ticks and expected speed: 1 tick expects infinite speed, marked by
		// MAX_VALUE since an int cannot hold infinity, and 0 ticks expects speed 1.
		for (int[] ticksSpeed : new int[][] { { 1, Integer.MAX_VALUE }, { 0, 1 } }) {
			digger.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(new Stabilizer(ticksSpeed[0])));
			float speed = digger.getDigSpeed(state, stone);
			assertEquals(ticksSpeed[1] == Integer.MAX_VALUE ? Float.POSITIVE_INFINITY : ticksSpeed[1], speed);
		}
	}

	@Test
	void aPassiveTerrainRuneMakesUpForDiggingOffTheGroundWhileItIsOn() {
		FakePlayer digger = new FakePlayer(World.level());
		// At y 100 the digger is off the ground, and its speed drops to 0.2.
		digger.m_6034_(World.spot().m_123341_(), 100, 0);
		BlockState state = BlockInit.BLOCK_ASHEN_STONE.get().m_49966_();
		assertEquals(0.2F, digger.getDigSpeed(state, null));
		// A bracelet with the terrain form rune in its first slot.
		ItemStack trinket = inscribed(ItemInit.BRACELET, AlchInit.runeFor(AlchInit.TERRAIN.get()));
		// Worn at bracelet index 1, so a rune in the second bracelet slot is expected to count.
		wear(digger, "bracelet", 1, trinket);
		// The rune cancels the off-ground cut, lifting 0.2 back to 1.0.
		assertEquals(1.0F, digger.getDigSpeed(state, null), 1.0E-6);
		CompoundTag off = new CompoundTag();
		// Turns the terrain form rune's passive off, keyed as Form.aasb:terrain.
		off.m_128379_("Form.aasb:terrain", true);
		// Nothing is worn again afterwards; the next check expects this change to the stack to
		// take effect.
		trinket.m_41784_().m_128365_(Rune.TK_PASSIVE_OFF, off);
		assertEquals(0.2F, digger.getDigSpeed(state, null));
	}

	@Test
	void aFireRuneBlocksOrHalvesFireDamageAndAStrongOneDoesSoForMore() {
		FakePlayer player = new FakePlayer(World.level());
		wear(player, "charm", 0, inscribed(ItemInit.CHARM, AlchInit.runeFor(ShapeAspect.FIRE)));
		// A weak fire rune blocks in_fire outright: 4 damage costs nothing.
		assertEquals(20, hurt(player, vanilla("in_fire"), 4));
		// on_fire is halved, so 8 costs 4.
		assertEquals(16, hurt(player, vanilla("on_fire"), 8));
		// Lava is not reduced by a weak rune: 8 costs 8.
		assertEquals(12, hurt(player, vanilla("lava"), 8));

		// Replacing charm slot 0 with a strong trinket blocks on_fire and halves lava, so 8 costs
		// 4.
		wear(player, "charm", 0, new ItemStack(new Trinket(true, AlchInit.runeFor(ShapeAspect.FIRE))));
		assertEquals(20, hurt(player, vanilla("on_fire"), 8));
		assertEquals(16, hurt(player, vanilla("lava"), 8));

		// Each matching rune halves again; one that finds less than 1 left cancels the damage.
		wear(player, "hands", 0, new ItemStack(new Trinket(true, AlchInit.runeFor(ShapeAspect.FIRE))));
		// Two strong runes on lava: 8 halves to 4, then to 2, leaving 18.
		assertEquals(18, hurt(player, vanilla("lava"), 8));
		// 1.5 halves to 0.75, which is below 1, so the second rune cancels the hit and health
		// stays 20.
		assertEquals(20, hurt(player, vanilla("lava"), 1.5F));
	}

	@Test
	void theWornAmuletTakesAnAttackOnlyWhenNoFireRuneBlockedIt() {
		FakePlayer player = new FakePlayer(World.level());
		ItemStack amulets = new ItemStack(ItemInit.AMULET.get());
		player.m_21008_(InteractionHand.MAIN_HAND, amulets);
		// Using the held amulet puts it on; the next assertion expects the hand to be empty, and
		// the chest-slot checks below expect it to be worn.
		player.f_8941_.m_6261_(player, World.level(), amulets, InteractionHand.MAIN_HAND);
		assertTrue(player.m_21205_().m_41619_());
		wear(player, "charm", 0, inscribed(ItemInit.CHARM, AlchInit.runeFor(ShapeAspect.FIRE)));

		// The fire rune blocks the in_fire hit, so health stays 20 and the amulet is still worn.
		assertEquals(20, hurt(player, vanilla("in_fire"), 5));
		assertFalse(player.m_6844_(EquipmentSlot.CHEST).m_41619_());
		// A waybomb hit has no fire rune to stop it, so the amulet takes it: no health is lost and
		// the chest slot is emptied.
		assertEquals(20, hurt(player, EntityInit.dmg(EntityInit.DMG_WAYBOMB, World.level(), null, null), 5));
		assertTrue(player.m_6844_(EquipmentSlot.CHEST).m_41619_());
		// With the amulet gone, the next waybomb hit lands in full: 5 off 20.
		assertEquals(15, hurt(player, EntityInit.dmg(EntityInit.DMG_WAYBOMB, World.level(), null, null), 5));
	}
}
