// Stand-in for Minecraft 1.20.1: a world: block states by position, block entities with their tickers, entities,
// game time, a seeded random, traces and explosions (no sounds or particles); the client's copy has isClientSide set.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level implements LevelAccessor {
	/** isClientSide */
	public final boolean f_46443_;
	/** random */
	public final RandomSource f_46441_ = RandomSource.m_216335_(0);
	protected long gameTime;
	protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
	protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
	private final Map<BlockEntity, BlockEntityTicker<BlockEntity>> tickers = new HashMap<>();
	protected final List<Entity> entities = new ArrayList<>();

	protected Level(boolean clientSide) {
		this.f_46443_ = clientSide;
	}

	/** OVERWORLD */
	public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("dimension")), new ResourceLocation("overworld"));

	/** dimension: there is only the overworld */
	public ResourceKey<Level> m_46472_() {
		return f_46428_;
	}

	/** isClientSide */
	public boolean m_5776_() {
		return f_46443_;
	}

	/** getGameTime */
	public long m_46467_() {
		return gameTime;
	}

	/** getRandom */
	public RandomSource m_213780_() {
		return f_46441_;
	}

	/** registryAccess */
	public RegistryAccess m_9598_() {
		return RegistryAccess.INSTANCE;
	}

	@Override
	public BlockState m_8055_(BlockPos pos) {
		return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
	}

	@Override
	public FluidState m_6425_(BlockPos pos) {
		return m_8055_(pos).m_60819_();
	}

	@Nullable
	@Override
	public BlockEntity m_7702_(BlockPos pos) {
		return blockEntities.get(pos);
	}

	/** isEmptyBlock */
	public boolean m_46859_(BlockPos pos) {
		return m_8055_(pos).m_60795_();
	}

	/** setBlockAndUpdate */
	public boolean m_46597_(BlockPos pos, BlockState state) {
		return m_7731_(pos, state, 3);
	}

	/**
	 * setBlock: a new block replaces the old one's block entity with its own; the same block keeps its block entity.
	 */
	@SuppressWarnings("unchecked")
	public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
		pos = pos.m_7949_();
		BlockState old = m_8055_(pos);
		if (old == state) return false;
		if (state.m_60795_()) blocks.remove(pos);
		else blocks.put(pos, state);
		BlockEntity be = blockEntities.get(pos);
		if (be != null && old.m_60734_() == state.m_60734_()) {
			be.m_155250_(state);
			updateNeighbours(pos, state, flags);
			return true;
		}
		if (be != null) {
			blockEntities.remove(pos);
			tickers.remove(be);
			be.m_7651_();
		}
		if (state.m_60734_() instanceof EntityBlock block) {
			BlockEntity made = block.m_142194_(pos, state);
			if (made != null) {
				made.m_142339_(this);
				blockEntities.put(pos, made);
				BlockEntityTicker<BlockEntity> ticker = (BlockEntityTicker<BlockEntity>) block.m_142354_(this, state, made.m_58903_());
				if (ticker != null) tickers.put(made, ticker);
			}
		}
		updateNeighbours(pos, state, flags);
		return true;
	}

	/** With flag 2, each neighbour takes the shape the new state asks of it. */
	private void updateNeighbours(BlockPos pos, BlockState state, int flags) {
		if ((flags & 2) == 0) return;
		for (Direction d : Direction.values()) {
			BlockPos at = pos.m_121945_(d);
			BlockState neighbour = m_8055_(at);
			BlockState updated = neighbour.m_60728_(d.m_122424_(), state, this, at, pos);
			if (updated != neighbour) m_7731_(at, updated, flags);
		}
	}

	/** Ticks every block entity that has a ticker, in placement order. */
	protected void tickBlockEntities() {
		for (BlockEntity be : List.copyOf(blockEntities.values())) {
			BlockEntityTicker<BlockEntity> ticker = tickers.get(be);
			if (ticker != null && !be.m_58901_()) ticker.m_155252_(this, be.m_58899_(), be.m_58900_(), be);
		}
	}

	/** addFreshEntity */
	public boolean m_7967_(Entity entity) {
		return entities.add(entity);
	}

	/** getEntitiesOfClass(class, box, filter): those not removed whose boxes touch the box */
	public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
		List<T> found = new ArrayList<>();
		for (Entity e : List.copyOf(entities))
			if (!e.m_213877_() && type.isInstance(e) && e.m_20191_().m_82381_(box) && filter.test(type.cast(e))) found.add(type.cast(e));
		return found;
	}

	/** getEntitiesOfClass */
	public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
		return m_6443_(type, box, e -> true);
	}

	/**
	 * clip: the first block along the segment whose collision shape it enters, at a twentieth of a block a step; a
	 * miss at the end when there is none.
	 */
	public BlockHitResult m_45547_(ClipContext ctx) {
		Vec3 path = ctx.to.m_82546_(ctx.from);
		int steps = Math.max(1, (int) Math.ceil(path.m_82553_() * 20));
		BlockPos last = BlockPos.m_274446_(ctx.from);
		for (int i = 0; i <= steps; i++) {
			Vec3 at = ctx.from.m_82549_(path.m_82490_((double) i / steps));
			BlockPos pos = BlockPos.m_274446_(at);
			if (i > 0 && pos.equals(last)) continue;
			Direction face = Direction.UP;
			for (Direction d : Direction.values())
				if (pos.m_121945_(d).equals(last)) face = d;
			last = pos;
			if (!m_8055_(pos).m_60812_(this, pos).m_83281_()) return new BlockHitResult(at, face, pos, false);
		}
		return BlockHitResult.m_82426_(ctx.to, Direction.UP, BlockPos.m_274446_(ctx.to));
	}

	/**
	 * explode(source, damage, calculator, x, y, z, radius, fire, interaction, particles): on the server, damages the
	 * entities and, for BLOCK, breaks the blocks in reach (see Explosion).
	 */
	public Explosion m_255278_(@Nullable Entity source, DamageSource damage, ExplosionDamageCalculator calculator, double x, double y, double z,
			float radius, boolean fire, Level.ExplosionInteraction interaction, boolean particles) {
		Explosion explosion = new Explosion(this, source, damage, calculator, new Vec3(x, y, z), radius, interaction == ExplosionInteraction.BLOCK);
		if (!f_46443_) explosion.explode();
		return explosion;
	}

	/** playSound(except, pos, sound, source, volume, pitch): nothing is played */
	public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
	}

	/** addParticle: no particles on the server */
	public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
	}

	/** addParticle(options, force, ...): no particles on the server */
	public void m_6493_(ParticleOptions particle, boolean force, double x, double y, double z, double dx, double dy, double dz) {
	}

	public enum ExplosionInteraction {
		BLOCK
	}

	/** getRecipeManager */
	public abstract RecipeManager m_7465_();
}
