package brirerel.ethicallysourced.aasb;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * What a player does in the test game: places blocks, uses them, waits ticks. Each test takes its own spot with
 * spot(), so tests never share blocks.
 */
public final class World {
	private static int nextSpot;

	private World() {
	}

	public static ServerLevel level() {
		return Game.server().m_129783_();
	}

	public static ServerPlayer player() {
		return Game.server().player();
	}

	/** A position far from every other test's. */
	public static synchronized BlockPos spot() {
		nextSpot += 64;
		return new BlockPos(nextSpot, 64, 0);
	}

	/** Turns the player to look horizontally in a direction. */
	public static void face(Direction facing) {
		player().m_146926_(0);
		player().m_146922_(switch (facing) {
			case SOUTH -> 0;
			case WEST -> 90;
			case NORTH -> 180;
			default -> -90;
		});
	}

	/**
	 * The player, looking in facing, places the item's block at pos by using it on the top of the block below,
	 * sneaking so that a block there that opens a menu is not used instead.
	 */
	public static void place(ItemLike item, BlockPos pos, Direction facing) {
		face(facing);
		player().m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item));
		player().m_20260_(true);
		useOn(pos.m_121945_(Direction.DOWN), Direction.UP);
		player().m_20260_(false);
	}

	/** The player uses what is in the main hand on a face of the block at pos. */
	public static InteractionResult useOn(BlockPos pos, Direction face) {
		Vec3 at = Vec3.m_82512_(pos).m_82520_(face.m_122429_() * 0.5, face.m_122430_() * 0.5, face.m_122431_() * 0.5);
		return player().f_8941_.m_7179_(player(), level(), player().m_21205_(), InteractionHand.MAIN_HAND, new BlockHitResult(at, face, pos, false));
	}

	/** The player steps up to the block at pos, uses it empty-handed and gets the menu it opens. */
	public static AbstractContainerMenu open(BlockPos pos) {
		player().m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 1.5);
		player().m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
		useOn(pos, Direction.UP);
		return player().f_36096_;
	}

	@SuppressWarnings("unchecked")
	public static <T extends BlockEntity> T at(BlockPos pos) {
		return (T) level().m_7702_(pos);
	}

	public static void tick(int ticks) {
		for (int i = 0; i < ticks; i++) Game.server().tick();
	}
}
