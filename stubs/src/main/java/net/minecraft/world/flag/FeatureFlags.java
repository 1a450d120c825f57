// Stand-in for Minecraft 1.20.1: the feature sets.
package net.minecraft.world.flag;

public class FeatureFlags {
	/** VANILLA_SET */
	public static final FeatureFlagSet f_244377_ = new FeatureFlagSet();
}
