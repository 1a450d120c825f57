package brirerel.ethicallysourced.aasb.data.tags;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.DamageTypeTagsProvider;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraftforge.common.data.ExistingFileHelper;

import org.jetbrains.annotations.NotNull;

import brirerel.ethicallysourced.aasb.AASB;
import brirerel.ethicallysourced.aasb.init.object.EntityInit;

public class DmgTP extends DamageTypeTagsProvider {

	public DmgTP(PackOutput out, CompletableFuture<HolderLookup.Provider> lp, ExistingFileHelper help) {
		super(out, lp, "aasb", help);
	}

	/**
	 * Static so other code can test damage against the same keys this provider fills. Each strong
	 * tag holds its plain one: the strong tag is checked first.
	 */
	public static final TagKey<DamageType> BLOCKED_FIRUNE = c("blocked_firune");
	public static final TagKey<DamageType> BLOCKED_FIRUNE_STRONG = c("blocked_firune_strong");
	public static final TagKey<DamageType> RESISTED_FIRUNE = c("resisted_firune");
	public static final TagKey<DamageType> RESISTED_FIRUNE_STRONG = c("resisted_firune_strong");
	public static final TagKey<DamageType> IS_STRONG_FIRE = c("is_strong_fire");

	@Override
	protected void m_6577_(HolderLookup.Provider prov) {
		// A fire rune blocks standing in fire and resists burning; strong runes block burning too
		// and resist lava.
		this.m_206424_(BLOCKED_FIRUNE).m_211101_(vanilla("in_fire"));
		this.m_206424_(BLOCKED_FIRUNE_STRONG).m_206428_(BLOCKED_FIRUNE).m_211101_(vanilla("on_fire"));
		this.m_206424_(RESISTED_FIRUNE).m_211101_(vanilla("on_fire"));
		this.m_206424_(RESISTED_FIRUNE_STRONG).m_206428_(RESISTED_FIRUNE).m_211101_(vanilla("lava"));
		// The mustang's blast burns, and fire resistance softens it: fire protection guards against it
		// as against lava.
		this.m_206424_(IS_STRONG_FIRE).m_211101_(vanilla("lava")).m_211101_(EntityInit.DMG_MUSTANG);
	}

	private static ResourceKey<DamageType> vanilla(String name) {
		return ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(name));
	}

	@NotNull
	private static TagKey<DamageType> c(String name) {
		return TagKey.m_203882_(Registries.f_268580_, AASB.rl(name));
	}

	@Override
	public @NotNull String m_6055_() {
		return "aasb".toUpperCase() + " | Damage Type Tags";
	}
}
