// Stand-in for Minecraft 1.20.1: the vanilla sounds the mod names.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
	/** BUCKET_EMPTY_LAVA */
	public static final SoundEvent f_11780_ = SoundEvent.m_262824_(new ResourceLocation("item.bucket.empty_lava"));
	/** BUCKET_FILL_LAVA */
	public static final SoundEvent f_11783_ = SoundEvent.m_262824_(new ResourceLocation("item.bucket.fill_lava"));
}
