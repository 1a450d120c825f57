// Stand-in for Minecraft 1.20.1: a vanilla entity renderer; nothing is drawn here.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

public class TippableArrowRenderer<T extends Entity> extends EntityRenderer<T> {
	public TippableArrowRenderer(EntityRendererProvider.Context context) {
		super(context);
	}
}
