// Stand-in for Minecraft 1.20.1: a value with a name for block-state text.
package net.minecraft.util;

public interface StringRepresentable {
	/** getSerializedName */
	String m_7912_();
}
