// Stand-in for Minecraft 1.20.1: what blocks have in common: properties, use and shape, and their states.
package net.minecraft.world.level.block.state;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class BlockBehaviour {
	protected final BlockBehaviour.Properties f_60439_;

	protected BlockBehaviour(BlockBehaviour.Properties properties) {
		this.f_60439_ = properties;
	}

	/** getExplosionResistance */
	public float m_7325_() {
		return f_60439_.explosionResistance;
	}

	/** use */
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		return InteractionResult.PASS;
	}

	/** getShape */
	public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
		return Shapes.m_83144_();
	}

	/** randomTick */
	public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
	}

	/** updateShape: the state this block takes when its neighbour on that side becomes neighbourState */
	public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbourState, LevelAccessor level, BlockPos pos, BlockPos neighbourPos) {
		return state;
	}

	public static class Properties {
		float destroyTime;
		float explosionResistance;
		boolean hasCollision = true;
		boolean randomTicks;

		/** of() */
		public static BlockBehaviour.Properties m_284310_() {
			return new Properties();
		}

		/** copy(block) */
		public static BlockBehaviour.Properties m_60926_(BlockBehaviour block) {
			Properties copy = new Properties();
			copy.destroyTime = block.f_60439_.destroyTime;
			copy.explosionResistance = block.f_60439_.explosionResistance;
			copy.hasCollision = block.f_60439_.hasCollision;
			copy.randomTicks = block.f_60439_.randomTicks;
			return copy;
		}

		/** replaceable */
		public BlockBehaviour.Properties m_278788_() {
			// This setter and noLootTable, liquid, pushReaction, noOcclusion and sound below store
			// nothing here, so replaceability and push reaction never reach a block, unlike
			// vanilla.
			return this;
		}

		/** noCollission */
		public BlockBehaviour.Properties m_60910_() {
			hasCollision = false;
			return this;
		}

		/** noLootTable */
		public BlockBehaviour.Properties m_222994_() {
			return this;
		}

		/** liquid */
		public BlockBehaviour.Properties m_280170_() {
			return this;
		}

		/** pushReaction */
		public BlockBehaviour.Properties m_278166_(PushReaction reaction) {
			return this;
		}

		/** strength */
		public BlockBehaviour.Properties m_60978_(float strength) {
			return m_60913_(strength, strength);
		}

		/** strength(destroyTime, explosionResistance) */
		public BlockBehaviour.Properties m_60913_(float destroyTime, float explosionResistance) {
			this.destroyTime = destroyTime;
			this.explosionResistance = explosionResistance;
			return this;
		}

		/** noOcclusion */
		public BlockBehaviour.Properties m_60955_() {
			return this;
		}

		/** instabreak */
		public BlockBehaviour.Properties m_60966_() {
			return m_60978_(0);
		}

		/** randomTicks */
		public BlockBehaviour.Properties m_60977_() {
			randomTicks = true;
			return this;
		}

		/** sound */
		public BlockBehaviour.Properties m_60918_(SoundType sound) {
			return this;
		}
	}

	public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
		protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values, StateDefinition<Block, BlockState> definition) {
			super(owner, values, definition);
		}

		/** getBlock */
		public Block m_60734_() {
			return f_61112_;
		}

		/** is(TagKey) */
		public boolean m_204336_(TagKey<Block> tag) {
			return ForgeRegistries.BLOCKS.tags().getTag(tag).contains(f_61112_);
		}

		/** getDestroySpeed */
		public float m_60800_(BlockGetter level, BlockPos pos) {
			return f_61112_.f_60439_.destroyTime;
		}

		/** is(Block) */
		public boolean m_60713_(Block block) {
			return f_61112_ == block;
		}

		/** getCollisionShape: a block with collision fills its cell here */
		public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
			// Unlike vanilla, which derives the collision shape from the block's own shape, any
			// colliding block other than air fills its whole cell here, whatever m_5940_ returns.
			return f_61112_.f_60439_.hasCollision && !m_60795_() ? Shapes.m_83144_() : Shapes.m_83040_();
		}

		/** isAir */
		public boolean m_60795_() {
			// Only the air block counts as air here, while vanilla also treats cave air and void
			// air as air.
			return f_61112_ == Blocks.f_50016_;
		}

		/** getFluidState */
		public FluidState m_60819_() {
			// Every state of a LiquidBlock gives its fluid's default state, a source, as there is
			// no level property here; in vanilla only level 0 is a source.
			return f_61112_ instanceof LiquidBlock liquid ? liquid.getFluid().m_76145_() : Fluids.f_76191_.m_76145_();
		}

		/** use */
		public InteractionResult m_60664_(Level level, Player player, InteractionHand hand, BlockHitResult hit) {
			return f_61112_.m_6227_((BlockState) this, level, hit.m_82425_(), player, hand, hit);
		}

		/** randomTick */
		public void m_222972_(ServerLevel level, BlockPos pos, RandomSource random) {
			f_61112_.m_213898_((BlockState) this, level, pos, random);
		}

		/** updateShape */
		public BlockState m_60728_(Direction direction, BlockState neighbourState, LevelAccessor level, BlockPos pos, BlockPos neighbourPos) {
			return f_61112_.m_7417_((BlockState) this, direction, neighbourState, level, pos, neighbourPos);
		}

		/** isRandomlyTicking */
		public boolean m_60823_() {
			return f_61112_.f_60439_.randomTicks;
		}
	}
}
