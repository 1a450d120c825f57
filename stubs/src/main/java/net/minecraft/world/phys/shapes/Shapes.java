// Stand-in for Minecraft 1.20.1: shape helpers.
package net.minecraft.world.phys.shapes;

public final class Shapes {
	/** or */
	public static VoxelShape m_83110_(VoxelShape a, VoxelShape b) {
		return new VoxelShape(a.boxes, b.boxes);
	}

	/** empty */
	public static VoxelShape m_83040_() {
		return new VoxelShape(java.util.List.of(), java.util.List.of());
	}

	/** block: the full cube */
	public static VoxelShape m_83144_() {
		return new VoxelShape(0, 0, 0, 1, 1, 1);
	}
}
