// Stand-in for Forge: OnlyIn, plain.
package net.minecraftforge.api.distmarker;


public @interface OnlyIn {
	Dist value();
}
