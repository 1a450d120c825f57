package brirerel.ethicallysourced.aasb.init;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegistryBuilder;
import net.minecraftforge.registries.RegistryObject;

import org.jetbrains.annotations.Nullable;

import brirerel.ethicallysourced.aasb.AASB;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.FormAspect;

/**
 * The alchemy registries: forms.
 */
public class AlchInit {
	// Declared first: the RegistryObjects below need the register to exist.
	public static final DeferredRegister<FormAspect> FORMS = DeferredRegister.create(AASB.rl("form"), AASB.MODID);
	private static final Supplier<IForgeRegistry<FormAspect>> FORM_REG = FORMS.makeRegistry(RegistryBuilder::new);

	/** The root of the form tree. */
	public static final RegistryObject<FormAspect> MATERIA = FORMS.register("materia", () -> new FormAspect(null, 0xB4A48C));
	public static final RegistryObject<FormAspect> TERRAIN = FORMS.register("terrain", () -> new FormAspect(MATERIA, 0x7A5A3A));
	public static final RegistryObject<FormAspect> FERRUM = FORMS.register("ferrum", () -> new FormAspect(MATERIA, 0xA8A8B0));

	public static void init(IEventBus bus) {
		FORMS.register(bus);
	}

	public static IForgeRegistry<FormAspect> getFormReg() {
		return FORM_REG.get();
	}

	/**
	 * Null for an unknown id, and before the form registry exists (Essentia.FORM asks that early).
	 */
	@Nullable
	public static FormAspect getForm(ResourceLocation id) {
		IForgeRegistry<FormAspect> reg = FORM_REG.get();
		return reg == null ? null : reg.getValue(id);
	}
}
