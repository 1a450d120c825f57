// Stand-in for Blaze3d: RenderSystem, inert: nothing is drawn or played.
package com.mojang.blaze3d.systems;


public class RenderSystem {
	public static void setShaderColor(float p0, float p1, float p2, float p3) {
	}
}
