// Stand-in for Minecraft 1.20.1: a bucket, empty or of one fluid.
package net.minecraft.world.item;

import java.util.function.Supplier;

import net.minecraft.world.level.material.Fluid;

public class BucketItem extends Item {
	private final Supplier<? extends Fluid> fluid;

	public BucketItem(Supplier<? extends Fluid> fluid, Item.Properties properties) {
		super(properties);
		this.fluid = fluid;
	}

	/** Forge: the fluid it holds */
	public Fluid getFluid() {
		return fluid.get();
	}
}
