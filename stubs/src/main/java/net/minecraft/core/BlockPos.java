// Stand-in for Minecraft 1.20.1: a block position.
package net.minecraft.core;

public class BlockPos extends Vec3i {
	/** ZERO */
	public static final BlockPos f_121853_ = new BlockPos(0, 0, 0);

	public BlockPos(int x, int y, int z) {
		super(x, y, z);
	}

	/** containing */
	public static BlockPos m_274446_(Position p) {
		return new BlockPos((int) Math.floor(p.m_7096_()), (int) Math.floor(p.m_7098_()), (int) Math.floor(p.m_7094_()));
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
