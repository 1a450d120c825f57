package brirerel.ethicallysourced.aasb.init.object;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.jetbrains.annotations.Nullable;

import brirerel.ethicallysourced.aasb.AASB;
import brirerel.ethicallysourced.aasb.common.entity.projectile.MustangEntity;
import brirerel.ethicallysourced.aasb.common.entity.projectile.SentientArrowEntity;
import brirerel.ethicallysourced.aasb.common.entity.projectile.WayGrenadeEntity;

/**
 * The mod's entity types and effects, and the keys of its damage types, which are data
 * (data/aasb/damage_type).
 */
public class EntityInit {
	// Declared first: the RegistryObjects below need the registers to exist.
	private static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, AASB.MODID);
	private static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, AASB.MODID);

	/**
	 * Projectiles, a quarter block (grenade, bolt) or half a block (arrow) in size.
	 */
	public static final RegistryObject<EntityType<WayGrenadeEntity>> ENT_WAY_GRENADE = ENTITIES.register("way_grenade",
			() -> EntityType.Builder.<WayGrenadeEntity>m_20704_(WayGrenadeEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20712_("way_grenade"));
	public static final RegistryObject<EntityType<MustangEntity>> ENT_MUSTANG = ENTITIES.register("mustang",
			() -> EntityType.Builder.<MustangEntity>m_20704_(MustangEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20712_("mustang"));
	public static final RegistryObject<EntityType<SentientArrowEntity>> ENT_SENTIENT_ARROW = ENTITIES.register("sentient_arrow",
			() -> EntityType.Builder.<SentientArrowEntity>m_20704_(SentientArrowEntity::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20712_("sentient_arrow"));

	/**
	 * The elixir of life's transmutation; what it does is left to the code that reads it.
	 */
	public static final RegistryObject<MobEffect> BUFF_TRANSMUTING = EFFECTS.register("transmuting",
			() -> new MobEffect(MobEffectCategory.BENEFICIAL, 0xE8C547) {
			});

	public static final ResourceKey<DamageType> DMG_WAYBOMB = ResourceKey.m_135785_(Registries.f_268580_, AASB.rl("waybomb"));
	public static final ResourceKey<DamageType> DMG_MUSTANG = ResourceKey.m_135785_(Registries.f_268580_, AASB.rl("mustang"));

	public static void init(IEventBus bus) {
		ENTITIES.register(bus);
		EFFECTS.register(bus);
	}

	/**
	 * Damage of the type, dealt by direct (the projectile) on behalf of causing (its owner).
	 */
	public static DamageSource dmg(ResourceKey<DamageType> type, Level level, @Nullable Entity direct, @Nullable Entity causing) {
		return new DamageSource(level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(type), direct, causing);
	}
}
