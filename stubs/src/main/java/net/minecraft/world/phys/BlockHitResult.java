// Stand-in for Minecraft 1.20.1: a hit on a block face, or a miss.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
	private final Direction direction;
	private final BlockPos pos;
	private final boolean miss;

	public BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean inside) {
		// The inside argument is dropped here; Minecraft's BlockHitResult keeps it for isInside.
		this(location, direction, pos, inside, false);
	}

	private BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean inside, boolean miss) {
		super(location);
		this.direction = direction;
		this.pos = pos;
		this.miss = miss;
	}

	/** miss */
	public static BlockHitResult m_82426_(Vec3 location, Direction direction, BlockPos pos) {
		return new BlockHitResult(location, direction, pos, false, true);
	}

	@Override
	public HitResult.Type m_6662_() {
		return miss ? Type.MISS : Type.BLOCK;
	}

	/** getDirection: the face hit */
	public Direction m_82434_() {
		return direction;
	}

	/** getBlockPos */
	public BlockPos m_82425_() {
		return pos;
	}
}
