/*
 * Spawns the way grenade and the mustang bolt in a server world, ticks it, and checks which blocks
 * changed and which entities were removed. Each test builds its own scene at a fresh World.spot,
 * using set blocks, fake players and item entities. It then asserts on block types, entity state
 * and equipped stacks after a stated number of ticks. The tests that spawn fake players remove
 * them again at the end. boot only asks World for its level before all tests.
 */
package brirerel.ethicallysourced.aasb.common.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.stream.IntStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.FakePlayer;

import brirerel.ethicallysourced.aasb.World;
import brirerel.ethicallysourced.aasb.common.entity.projectile.MustangEntity;
import brirerel.ethicallysourced.aasb.common.entity.projectile.WayGrenadeEntity;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;
import brirerel.ethicallysourced.aasb.init.object.ItemInit;

class EntityTest {
	@BeforeAll
	static void boot() {
		World.level();
	}

	/**
	 * Returns only the block type at pos, ignoring its state properties.
	 */
	private static Block at(BlockPos pos) {
		return World.level().m_8055_(pos).m_60734_();
	}

	@Test
	void aThrownWayGrenadeBlastsWithThePowerOfItsWay() {
		ServerLevel level = World.level();
		BlockPos floor = World.spot();
		// Lays five glass blocks eastwards from the floor spot, plus one ashen stone block beside
		// the first, all in a single row.
		for (int x = 0; x <= 4; x++) level.m_46597_(floor.m_7918_(x, 0, 0), BlockInit.BLOCK_AETHERGLASS.get().m_49966_());
		level.m_46597_(floor.m_7918_(0, 0, 1), BlockInit.BLOCK_ASHEN_STONE.get().m_49966_());
		ItemStack grenade = new ItemStack(ItemInit.WAY_GRENADE.get());
		// Charges the grenade with way 16 before it is thrown.
		ItemInit.WAY_GRENADE.get().insertWay(grenade, 16);

		// Thrown straight down from two blocks above the floor: it lands on the glass below.
		FakePlayer thrower = new FakePlayer(level);
		thrower.m_6034_(floor.m_123341_() + 0.5, floor.m_123342_() + 2, floor.m_123343_() + 0.5);
		thrower.m_146926_(90);
		thrower.m_21008_(InteractionHand.MAIN_HAND, grenade);
		thrower.f_8941_.m_6261_(thrower, level, grenade, InteractionHand.MAIN_HAND);
		// Throwing spends the held stack, which leaves it empty.
		assertTrue(grenade.m_41619_());
		World.tick(3);

		// Way 16 gives power 4: glass within 4 of the blast breaks, glass beyond it and ashen stone
		// (resistance 6) stay.
		assertEquals(Blocks.f_50016_, at(floor));
		assertEquals(Blocks.f_50016_, at(floor.m_7918_(3, 0, 0)));
		assertEquals(BlockInit.BLOCK_AETHERGLASS.get(), at(floor.m_7918_(4, 0, 0)));
		assertEquals(BlockInit.BLOCK_ASHEN_STONE.get(), at(floor.m_7918_(0, 0, 1)));
		// The grenade entity is gone from the 16-wide box around the floor, so it burst rather
		// than lying there.
		assertTrue(level.m_45976_(WayGrenadeEntity.class, AABB.m_165882_(Vec3.m_82512_(floor), 16, 16, 16)).isEmpty());
	}

	@Test
	void aMustangBoltFliesTwelveTicksThenBurnsAndVaporisesAroundIt() {
		ServerLevel level = World.level();
		BlockPos s = World.spot();
		BlockPos water = s.m_7918_(0, 0, 4);
		level.m_46597_(water, Blocks.f_49990_.m_49966_());
		BlockPos snow = s.m_7918_(1, 0, 2);
		level.m_46597_(snow, Blocks.f_50125_.m_49966_());
		for (int x = -3; x <= 3; x++) level.m_46597_(s.m_7918_(x, -1, 2), Blocks.f_49999_.m_49966_());
		ItemEntity ash = new ItemEntity(level, s.m_123341_() + 0.5, s.m_123342_(), s.m_123343_() + 4.5, new ItemStack(ItemInit.ASH.get()));
		level.m_7967_(ash);
		// The bolt starts at the centre of s and moves 0.2 per tick along z.
		MustangEntity bolt = new MustangEntity(level, Vec3.m_82512_(s), new Vec3(0, 0, 0.2));
		level.m_7967_(bolt);

		World.tick(12);
		assertFalse(bolt.m_213877_());
		// After 12 ticks the bolt is 12 * 0.2 = 2.4 further along z and still alive, and the block
		// at z + 4 has not changed yet.
		assertEquals(s.m_123343_() + 0.5 + 12 * 0.2, bolt.m_20189_(), 1.0E-9);
		assertEquals(Blocks.f_49990_, at(water));

		// The thirteenth tick sets it off, removing both the bolt and the ash item, changing the
		// block at z + 4, and changing the snow.
		World.tick(1);
		assertTrue(bolt.m_213877_());
		assertTrue(ash.m_213877_());
		assertFalse(at(water) == Blocks.f_49990_);
		assertFalse(at(snow) == Blocks.f_50125_, "snow vaporises");
		// Burning is random per log, so the test asks only that at least one of the seven logs
		// changed.
		assertTrue(IntStream.rangeClosed(-3, 3).anyMatch(x -> at(s.m_7918_(x, -1, 2)) != Blocks.f_49999_), "logs burn, each 4 times in 5");
	}

	@Test
	void aMustangBoltIsNotSetOffByItsOwnShooter() {
		ServerLevel level = World.level();
		BlockPos s = World.spot();
		FakePlayer shooter = new FakePlayer(level);
		shooter.m_6034_(s.m_123341_() + 0.5, s.m_123342_(), s.m_123343_() + 0.5);
		level.m_7967_(shooter);
		MustangEntity bolt = new MustangEntity(level, shooter);
		level.m_7967_(bolt);

		World.tick(12);
		assertFalse(bolt.m_213877_(), "the shooter stays within its reach but is never its target");
		// Removes the fake player so it does not stay in the level.
		shooter.m_146870_();
	}

	@Test
	void aMustangBoltGoesOffAtOnceNearALivingTargetAndBurnsIt() {
		ServerLevel level = World.level();
		BlockPos s = World.spot();
		FakePlayer target = new FakePlayer(level);
		target.m_6034_(s.m_123341_() + 0.5, s.m_123342_(), s.m_123343_() + 2.5);
		level.m_7967_(target);
		MustangEntity bolt = new MustangEntity(level, Vec3.m_82512_(s), new Vec3(0, 0, 0.2));
		level.m_7967_(bolt);

		World.tick(1);
		assertTrue(bolt.m_213877_());
		assertTrue(target.m_6060_());
		// A single tick with the target two blocks ahead is enough to set it on fire and bring its
		// health to 0.
		assertEquals(0, target.m_21223_());
		target.m_146870_();
	}

	@Test
	void aMustangBoltOutOfItsMediumBesideATargetGoesOffOnce() {
		ServerLevel level = World.level();
		BlockPos s = World.spot();
		FakePlayer target = new FakePlayer(level);
		target.m_6034_(s.m_123341_() + 0.5, s.m_123342_(), s.m_123343_() + 2.5);
		ItemStack amulets = new ItemStack(ItemInit.AMULET.get(), 3);
		target.m_8061_(EquipmentSlot.CHEST, amulets);
		level.m_7967_(target);
		MustangEntity bolt = new MustangEntity(level, Vec3.m_82512_(s), new Vec3(0, 0, 0.2));
		level.m_7967_(bolt);
		// The block is set at the bolt's own spot after spawning, so the bolt begins its first
		// tick out of its medium.
		level.m_46597_(s, Blocks.f_49990_.m_49966_());

		World.tick(1);
		assertTrue(bolt.m_213877_());
		assertEquals(2, amulets.m_41613_(), "one blast, one amulet spent");
		target.m_146870_();
	}

	@Test
	void aMustangBoltFiredInAirBesideWaterAtNegativeCoordinatesFlies() {
		ServerLevel level = World.level();
		// Mirrors a fresh spot's x to the negative side, at height 64.
		BlockPos s = new BlockPos(-World.spot().m_123341_(), 64, 0);
		// A single block is placed one step east, beside the bolt rather than on it.
		level.m_46597_(s.m_7918_(1, 0, 0), Blocks.f_49990_.m_49966_());
		MustangEntity bolt = new MustangEntity(level, Vec3.m_82512_(s), new Vec3(0, 0, 0.2));
		level.m_7967_(bolt);

		World.tick(1);
		assertFalse(bolt.m_213877_());
		// The bolt stays alive and does not count itself as in water, although water is beside it.
		assertFalse(bolt.isWater());
		bolt.m_146870_();
	}
}
