package brirerel.ethicallysourced.aasb.init;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import brirerel.ethicallysourced.aasb.AASB;
import brirerel.ethicallysourced.aasb.client.particle.type.BoxParticleType;

/**
 * The mod's sounds and particle types.
 */
public class FxInit {
	// Declared first: the RegistryObjects below need the registers to exist.
	private static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, AASB.MODID);
	private static final DeferredRegister<ParticleType<?>> PARTICLES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, AASB.MODID);

	/** Drinking the elixir of life. */
	public static final RegistryObject<SoundEvent> SND_ELIXIR = regSound("elixir");
	/** A way grenade going off. */
	public static final RegistryObject<SoundEvent> SND_WAY_EXPLODE = regSound("way_explode");
	/** The mustang's fire blast. */
	public static final RegistryObject<SoundEvent> SND_MUSTANG = regSound("mustang");
	/** A sentient arrow whispering in flight (client.sound.SentientWhispersAmbient). */
	public static final RegistryObject<SoundEvent> SND_WHISPERS = regSound("whispers");

	/**
	 * Box highlights, sent in bulk by packet; they may go beyond the particle limit.
	 */
	public static final RegistryObject<BoxParticleType> PTC_BOX = PARTICLES.register("box", () -> new BoxParticleType(true));
	/**
	 * Cut lines (client.particle.CutParticle); nothing spawns them yet.
	 */
	public static final RegistryObject<SimpleParticleType> PTC_CUT = PARTICLES.register("cut", () -> new SimpleParticleType(false));

	public static void init(IEventBus bus) {
		SOUNDS.register(bus);
		PARTICLES.register(bus);
	}

	private static RegistryObject<SoundEvent> regSound(String name) {
		return SOUNDS.register(name, () -> SoundEvent.m_262824_(AASB.rl(name)));
	}
}
