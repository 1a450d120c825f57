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
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.circle.Circle;
import brirerel.ethicallysourced.aasb.api.alchemy.circle.MiniumCircle;
import brirerel.ethicallysourced.aasb.api.alchemy.rune.Rune;
import brirerel.ethicallysourced.aasb.api.alchemy.rune.form.TerrainRune;
import brirerel.ethicallysourced.aasb.api.alchemy.rune.shape.FireRune;

/**
 * The alchemy registries: forms and circles; and the runes the aspects inscribe.
 */
public class AlchInit {
	// Declared first: the RegistryObjects below need the registers to exist.
	public static final DeferredRegister<FormAspect> FORMS = DeferredRegister.create(AASB.rl("form"), AASB.MODID);
	private static final Supplier<IForgeRegistry<FormAspect>> FORM_REG = FORMS.makeRegistry(RegistryBuilder::new);
	public static final DeferredRegister<Circle> CIRCLES = DeferredRegister.create(AASB.rl("circle"), AASB.MODID);
	/** Makes the circle registry; circles are reached through their RegistryObjects. */
	@SuppressWarnings("unused")
	private static final Supplier<IForgeRegistry<Circle>> CIRCLE_REG = CIRCLES.makeRegistry(RegistryBuilder::new);

	/** The root of the form tree. */
	public static final RegistryObject<FormAspect> MATERIA = FORMS.register("materia", () -> new FormAspect(null, 0xB4A48C));
	public static final RegistryObject<FormAspect> TERRAIN = FORMS.register("terrain", () -> new FormAspect(MATERIA, 0x7A5A3A));
	public static final RegistryObject<FormAspect> FERRUM = FORMS.register("ferrum", () -> new FormAspect(MATERIA, 0xA8A8B0));

	/**
	 * Each circle's registry path is its name, "<kind>_<size>", which the chalk tooltips show.
	 * Limits (shape, form): a basic circle keeps both, a shape circle lets the shape move and a
	 * form circle the form, one step (0.25) at size 1 and two (0.5, any shape) at size 3; the
	 * minium circle lets both move two steps, and the great circle lets anything become anything.
	 */
	public static final RegistryObject<Circle> CIRC_1_BASIC = regCircle("basic_1", 1, 0, 0);
	public static final RegistryObject<Circle> CIRC_1_SHAPE = regCircle("shape_1", 1, 0.25F, 0);
	public static final RegistryObject<Circle> CIRC_1_FORM = regCircle("form_1", 1, 0, 0.25F);
	public static final RegistryObject<Circle> CIRC_3_BASIC = regCircle("basic_3", 3, 0, 0);
	public static final RegistryObject<Circle> CIRC_3_SHAPE = regCircle("shape_3", 3, 0.5F, 0);
	public static final RegistryObject<Circle> CIRC_3_FORM = regCircle("form_3", 3, 0, 0.5F);
	public static final RegistryObject<Circle> CIRC_3_MINIUM = CIRCLES.register("minium_3",
			() -> new MiniumCircle("minium_3", 3, 0.5F, 0.5F));
	public static final RegistryObject<Circle> CIRC_5_GREAT = regCircle("great_5", 5, Float.MAX_VALUE, Float.MAX_VALUE);

	public static void init(IEventBus bus) {
		FORMS.register(bus);
		CIRCLES.register(bus);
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

	private static RegistryObject<Circle> regCircle(String name, int size, float maxShapeVio, float maxFormVio) {
		return CIRCLES.register(name, () -> new Circle(name, size, maxShapeVio, maxFormVio));
	}

	/**
	 * The rune a shape inscribes: fire gives the fire rune; any other shape, null.
	 */
	@Nullable
	public static Rune<ShapeAspect> runeFor(ShapeAspect shape) {
		return shape == ShapeAspect.FIRE ? Runes.FIRE : null;
	}

	/**
	 * The rune a form inscribes: terrain gives the terrain rune; any other form, null.
	 */
	@Nullable
	public static Rune<FormAspect> runeFor(FormAspect form) {
		return form == TERRAIN.get() ? Runes.TERRAIN : null;
	}

	/**
	 * One instance of each rune, made on the first runeFor call, long after the registries exist.
	 */
	private static class Runes {
		private static final FireRune FIRE = new FireRune();
		private static final TerrainRune TERRAIN = new TerrainRune();
	}
}
