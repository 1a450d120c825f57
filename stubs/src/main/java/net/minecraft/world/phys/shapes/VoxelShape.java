// Stand-in for Minecraft 1.20.1: a block's outline as boxes in block units; nothing is drawn or collided here.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;

public class VoxelShape {
	final List<double[]> boxes = new ArrayList<>();

	public VoxelShape(double x1, double y1, double z1, double x2, double y2, double z2) {
		boxes.add(new double[] { x1, y1, z1, x2, y2, z2 });
	}

	/** isEmpty */
	public boolean m_83281_() {
		return boxes.isEmpty();
	}

	VoxelShape(List<double[]> a, List<double[]> b) {
		boxes.addAll(a);
		boxes.addAll(b);
	}
}
