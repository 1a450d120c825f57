// Stand-in for Minecraft 1.20.1: the shared block-state properties the mod uses.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public class BlockStateProperties {
	/** FACING: all six directions */
	public static final DirectionProperty f_61372_ = DirectionProperty.create("facing", Direction.values());
	/** HORIZONTAL_FACING */
	public static final DirectionProperty f_61374_ = DirectionProperty.create("facing", Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);
	/** AXIS */
	public static final EnumProperty<Direction.Axis> f_61365_ = EnumProperty.m_61587_("axis", Direction.Axis.class);
	/** AGE_3 */
	public static final IntegerProperty f_61407_ = IntegerProperty.create("age", 0, 3);
	/** AGE_1 */
	public static final IntegerProperty f_61405_ = IntegerProperty.create("age", 0, 1);
	/** INVERTED */
	public static final BooleanProperty f_61441_ = BooleanProperty.create("inverted");
}
