/*
 * Horizontally facing lab block whose block entity comes from BlockInit.LAB_MAP. Using it on the
 * server opens the LabTE's container through NetworkHooks, and a server-only ticker drives
 * LabTE.tickServer. Placement sets f_54117_ from the placement context, and the outline is one
 * fixed box.
 */
package brirerel.ethicallysourced.aasb.common.block.lab;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

import brirerel.ethicallysourced.aasb.init.object.BlockInit;
import brirerel.ethicallysourced.aasb.util.Logger;

/** Horizontally facing block backed by a {@link LabTE}, which opens its container on use. */
public class LabBlock extends HorizontalDirectionalBlock implements EntityBlock {

	public LabBlock(BlockBehaviour.Properties props) {
		super(props);
	}

	@Nullable @Override public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		// Each LabBlock needs an entry in BlockInit.LAB_MAP; the mapped type's m_155264_ builds
		// the entity.
		return BlockInit.LAB_MAP.get(this).m_155264_(pos, state);
	}

	@Override public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
			InteractionHand hand, BlockHitResult trace) {

		// A screen opens only in the branch where level.f_46443_ is false, and that branch casts
		// the player to ServerPlayer; both branches return SUCCESS.
		if(!level.f_46443_) {
			BlockEntity te = level.m_7702_(pos);
			if(te instanceof LabTE lab) {
				MenuProvider containerProvider = new MenuProvider() {
					@Override public Component m_5446_() { return lab.getContainerName(); }

					@Override public AbstractContainerMenu m_7208_(int id, Inventory plrInv, Player player) {
						// If a lab's openContainer returns null, building the menu fails here with
						// UnsupportedOperationException.
						AbstractContainerMenu container = lab.openContainer(id, plrInv, player);
						if(container==null) throw new UnsupportedOperationException("Container for "+lab+" NYI");
						return container;
					}
				};
				// The entity's m_58899_ is sent with the open request, so the client-side menu can
				// locate the same lab.
				NetworkHooks.openScreen((ServerPlayer)player, containerProvider, te.m_58899_());
			}
			else Logger.warn("LabBlock.use()", "NoLabTE", "Could not open container for block @ "+pos);
		}
		return InteractionResult.SUCCESS;
	}

	@Nullable @Override
	public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
		// No ticker is returned when level.m_5776_() holds. Otherwise each block entity here that
		// is a LabTE gets tickServer every tick, and any other entity is ignored.
		if(level.m_5776_()) return null;
		return (lvl, pos, bState, te) -> {
			if(te instanceof LabTE lab) lab.tickServer();
		};
	}

	@Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		// f_54117_ must be registered here for m_5573_ to be able to set it.
		builder.m_61104_(f_54117_);
	}

	@Nullable @Override public BlockState m_5573_(BlockPlaceContext ctx) {
		return m_49966_().m_61124_(f_54117_, ctx.m_8125_());
	}

	/**
	 * The box spans 2 to 14 on every axis, and m_5940_ returns it for every state and context.
	 */
	public static final VoxelShape SHAPE = Block.m_49796_(2, 2, 2, 14, 14, 14);

	@Override public VoxelShape m_5940_(BlockState pState, BlockGetter level, BlockPos pos, CollisionContext ctx) {
		return SHAPE;
	}
}
