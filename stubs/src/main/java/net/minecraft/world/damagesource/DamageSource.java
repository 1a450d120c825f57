// Stand-in for Minecraft 1.20.1: a hurt's cause, by its damage type; the entities behind it are not kept, as nothing
// here reads them.
package net.minecraft.world.damagesource;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
	private final Holder<DamageType> type;

	public DamageSource(Holder<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
		this.type = type;
	}

	/** is(TagKey): the damage type is in the tag */
	public boolean m_269533_(TagKey<DamageType> tag) {
		return type.m_203656_(tag);
	}
}
