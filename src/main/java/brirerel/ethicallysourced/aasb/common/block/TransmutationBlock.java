package brirerel.ethicallysourced.aasb.common.block;

import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.registries.RegistryObject;

import brirerel.ethicallysourced.aasb.api.alchemy.circle.Circle;

/**
 * One cell of a drawn transmutation circle. FACING is the face the circle was drawn on, so its
 * support is the block behind it. Using any cell opens the circle's menu. Each table states its
 * size and whether it is a slab; a size 3 cell also carries SECTION_3X and a size 5 cell
 * SECTION_5X.
 */
public abstract class TransmutationBlock extends FaceSlabBlock {
	/**
	 * The nine inner sections of the 5x5 grid, which a 3x3 circle uses.
	 */
	public static final EnumProperty<CircleSection> SECTION_3X = EnumProperty.m_61594_("section", CircleSection.class,
			section -> section.inner);
	public static final EnumProperty<CircleSection> SECTION_5X = EnumProperty.m_61587_("section", CircleSection.class);
	/**
	 * Chalk lies one sixteenth thick on its support.
	 */
	private static final VoxelShape[] DECALS = shapes(1);

	/**
	 * Still unresolved while blocks register, so it is only read once the block is used.
	 */
	private final RegistryObject<Circle> circle;

	public TransmutationBlock(RegistryObject<Circle> circle, BlockBehaviour.Properties props) {
		super(props);
		this.circle = circle;
	}

	/**
	 * Called from Block's constructor, before this class's fields are set. The tables in BlockInit
	 * return captured values, which are set in time.
	 */
	public abstract int getSize();

	/**
	 * A slab table is a whole half block, as the great circle is; any other is a chalk decal that
	 * goes when its support does.
	 */
	public abstract boolean isSlab();

	public Circle getCircle() {
		return circle.get();
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		super.m_7926_(builder);
		if (getSize() == 3) builder.m_61104_(SECTION_3X);
		else if (getSize() == 5) builder.m_61104_(SECTION_5X);
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
		return isSlab() ? super.m_5940_(state, level, pos, ctx) : DECALS[state.m_61143_(f_52588_).ordinal()];
	}

	@Override
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
									 BlockHitResult trace) {
		// The position goes to the client, whose menu reads the circle from the block there.
		if (!level.f_46443_) {
			NetworkHooks.openScreen((ServerPlayer) player, getCircle().getMenuProvider(state, level, pos), pos);
		}
		return InteractionResult.SUCCESS;
	}

	/**
	 * A chalk cell turns to air when the block it was drawn on changes into one the circle cannot
	 * lie on.
	 */
	@Override
	public BlockState m_7417_(BlockState state, Direction dir, BlockState neighbour, LevelAccessor level, BlockPos pos,
							  BlockPos neighbourPos) {
		if (!isSlab() && dir == state.m_61143_(f_52588_).m_122424_() && !getCircle().canExistOn(neighbour)) {
			return Blocks.f_50016_.m_49966_();
		}
		return super.m_7417_(state, dir, neighbour, level, pos, neighbourPos);
	}

	/**
	 * The cells of a 5x5 grid in row-major order, index = row * 5 + column, so the centre R2C2 is
	 * 12. A 3x3 circle uses the inner nine.
	 */
	public enum CircleSection implements StringRepresentable {
		R0C0, R0C1, R0C2, R0C3, R0C4,
		R1C0, R1C1, R1C2, R1C3, R1C4,
		R2C0, R2C1, R2C2, R2C3, R2C4,
		R3C0, R3C1, R3C2, R3C3, R3C4,
		R4C0, R4C1, R4C2, R4C3, R4C4;

		public final int row;
		public final int column;
		/**
		 * Neither on the outer ring.
		 */
		public final boolean inner;

		CircleSection() {
			this.row = ordinal() / 5;
			this.column = ordinal() % 5;
			this.inner = row > 0 && row < 4 && column > 0 && column < 4;
		}

		@Override
		public String m_7912_() {
			return name().toLowerCase(Locale.ROOT);
		}
	}
}
