// Stand-in for Minecraft 1.20.1: a segment to trace through the blocks, and how it treats fluids.
package net.minecraft.world.level;

import org.jetbrains.annotations.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
	final Vec3 from;
	final Vec3 to;

	/** Blocks stop the trace by their collision shapes; fluids are passed through. */
	public ClipContext(Vec3 from, Vec3 to, ClipContext.Block block, ClipContext.Fluid fluid, @Nullable Entity entity) {
		this.from = from;
		this.to = to;
	}

	public enum Block {
		COLLIDER
	}

	public enum Fluid {
		NONE, SOURCE_ONLY
	}
}
