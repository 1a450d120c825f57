// Stand-in for Minecraft 1.20.1: the vanilla sounds the mod names.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
	/** BUCKET_EMPTY_LAVA */
	public static final SoundEvent f_11780_ = SoundEvent.m_262824_(new ResourceLocation("item.bucket.empty_lava"));
	/** BUCKET_FILL_LAVA */
	public static final SoundEvent f_11783_ = SoundEvent.m_262824_(new ResourceLocation("item.bucket.fill_lava"));
	/** TOTEM_USE (probably) */
	public static final SoundEvent f_12513_ = SoundEvent.m_262824_(new ResourceLocation("item.totem.use"));
	/** FIRE_EXTINGUISH (probably): steam of vaporised water */
	public static final SoundEvent f_11937_ = SoundEvent.m_262824_(new ResourceLocation("block.fire.extinguish"));
	/** a fire sound: incinerated blocks */
	public static final SoundEvent f_11874_ = SoundEvent.m_262824_(new ResourceLocation("entity.generic.burn"));
	/** UI_BUTTON_CLICK */
	public static final Holder.Reference<SoundEvent> f_12490_ = new Holder.Reference<>(
			ResourceKey.m_135785_(Registries.f_256840_, new ResourceLocation("ui.button.click")),
			SoundEvent.m_262824_(new ResourceLocation("ui.button.click")));
}
