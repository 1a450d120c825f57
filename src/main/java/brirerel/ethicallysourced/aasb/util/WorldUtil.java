package brirerel.ethicallysourced.aasb.util;

import net.minecraft.core.Direction;

public class WorldUtil {
	/**
	 * A side of a block relative to its horizontal facing: FRONT is the facing, RIGHT its clockwise
	 * turn, LEFT its counter-clockwise turn, TOP and BOTTOM up and down.
	 */
	public enum Side {
		FRONT, BACK, LEFT, RIGHT, TOP, BOTTOM;

		/**
		 * The side that worldDir is for a block facing facing, which must be horizontal.
		 */
		public static Side rel(Direction worldDir, Direction facing) {
			if (worldDir == Direction.UP) return TOP;
			if (worldDir == Direction.DOWN) return BOTTOM;
			if (worldDir == facing) return FRONT;
			if (worldDir == facing.m_122424_()) return BACK;
			return worldDir == facing.m_122427_() ? RIGHT : LEFT;
		}

		/**
		 * The world direction of this side for a block facing facing, which must be horizontal.
		 * The inverse of rel.
		 */
		public Direction abs(Direction facing) {
			return switch (this) {
				case FRONT -> facing;
				case BACK -> facing.m_122424_();
				case LEFT -> facing.m_122428_();
				case RIGHT -> facing.m_122427_();
				case TOP -> Direction.UP;
				case BOTTOM -> Direction.DOWN;
			};
		}

		/**
		 * The axis of the side for a block facing north: Z for FRONT and BACK, X for LEFT and
		 * RIGHT, Y for TOP and BOTTOM.
		 */
		public static Direction.Axis getAxis(Side side) {
			return switch (side) {
				case FRONT, BACK -> Direction.Axis.Z;
				case LEFT, RIGHT -> Direction.Axis.X;
				case TOP, BOTTOM -> Direction.Axis.Y;
			};
		}
	}
}
