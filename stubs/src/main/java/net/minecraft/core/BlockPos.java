// Stand-in for Minecraft 1.20.1: a block position.
package net.minecraft.core;

import java.util.stream.IntStream;
import java.util.stream.Stream;

import net.minecraft.world.phys.AABB;

public class BlockPos extends Vec3i {
	public BlockPos(int x, int y, int z) {
		super(x, y, z);
	}

	/** containing */
	public static BlockPos m_274446_(Position p) {
		return new BlockPos((int) Math.floor(p.m_7096_()), (int) Math.floor(p.m_7098_()), (int) Math.floor(p.m_7094_()));
	}

	/** betweenClosedStream: every block position the box reaches into */
	public static Stream<BlockPos> m_121921_(AABB box) {
		int x0 = (int) Math.floor(box.f_82288_), y0 = (int) Math.floor(box.f_82289_), z0 = (int) Math.floor(box.f_82290_);
		int x1 = (int) Math.floor(box.f_82291_), y1 = (int) Math.floor(box.f_82292_), z1 = (int) Math.floor(box.f_82293_);
		// Positions come y outermost, then z, then x; vanilla walks x fastest, then y, then z, and
		// reuses one mutable position where this stub makes a new one each time.
		return IntStream.rangeClosed(y0, y1).boxed().flatMap(y -> IntStream.rangeClosed(z0, z1).boxed()
				.flatMap(z -> IntStream.rangeClosed(x0, x1).mapToObj(x -> new BlockPos(x, y, z))));
	}

	/** immutable */
	public BlockPos m_7949_() {
		return this;
	}

	/** relative */
	public BlockPos m_121945_(Direction dir) {
		return m_7918_(dir.m_122429_(), dir.m_122430_(), dir.m_122431_());
	}

	/** offset */
	public BlockPos m_7918_(int dx, int dy, int dz) {
		return new BlockPos(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz);
	}

	@Override
	public String toString() {
		return "BlockPos{x=" + m_123341_() + ", y=" + m_123342_() + ", z=" + m_123343_() + "}";
	}
}
