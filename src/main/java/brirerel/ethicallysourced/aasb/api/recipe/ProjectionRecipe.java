package brirerel.ethicallysourced.aasb.api.recipe;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

import brirerel.ethicallysourced.aasb.api.alchemy.aspect.FormAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.WayAspect;
import brirerel.ethicallysourced.aasb.init.ModInit;

/**
 * A Magic Mirror projection: an input item with a way in given bounds and an optional shape and
 * form becomes the result item. Read from JSON such as
 * <pre>
 * {
 *   "type": "aasb:projection",
 *   "input": {"item": "minecraft:iron_ingot", "count": 2},
 *   "min_way": 3, "max_way": 12,
 *   "shape": "fire",
 *   "form": "ferrum",
 *   "consume": {"way": true, "shape": true, "form": false},
 *   "result": {"item": "minecraft:gold_ingot", "count": 1}
 * }
 * </pre>
 * Everything but input and result is optional. An absent way bound, or -1, is no bound; the way is
 * required when either bound is given. Shape and form take what ShapeAspect/FormAspect.deserialize
 * read ("fire", "Shape.FIRE", "ferrum", "aasb:ferrum"). Each consume flag defaults to whether that
 * aspect is required.
 */
public class ProjectionRecipe implements Recipe<ProjectionRecipe.Container> {

	public static final Serializer SERIALIZER = new Serializer();
	/** A way bound of this value is no bound. */
	public static final long NO_BOUND = -1;

	private final ResourceLocation id;
	private final ItemStack input;
	private final long minWay, maxWay;
	@Nullable
	private final ShapeAspect shape;
	@Nullable
	private final FormAspect form;
	private final boolean[] eat;
	private final ItemStack result;

	public ProjectionRecipe(ResourceLocation id, ItemStack input, long minWay, long maxWay, @Nullable ShapeAspect shape, @Nullable FormAspect form, boolean[] eat, ItemStack result) {
		this.id = id;
		this.input = input;
		this.minWay = minWay;
		this.maxWay = maxWay;
		this.shape = shape;
		this.form = form;
		this.eat = eat;
		this.result = result;
	}

	/**
	 * Slot 0 must hold the input item, whatever its tag, at least inputCount() times. The way must
	 * lie within the bounds, shape and form must equal the recipe's where it names them, and a
	 * chamber the recipe consumes from must not be empty.
	 */
	@Override
	public boolean m_5818_(Container container, Level level) {
		ItemStack in = container.m_8020_(0);
		if (in.m_41619_() || in.m_41720_() != input.m_41720_() || in.m_41613_() < input.m_41613_()) return false;

		@Nullable WayAspect way = container.getWay();
		if (way == null) {
			if (eat[0] || minWay != NO_BOUND || maxWay != NO_BOUND) return false;
		} else if ((minWay != NO_BOUND && way.value() < minWay) || (maxWay != NO_BOUND && way.value() > maxWay)) {
			return false;
		}

		@Nullable ShapeAspect inShape = container.getShape();
		if (shape != null ? shape != inShape : eat[1] && inShape == null) return false;

		@Nullable FormAspect inForm = container.getForm();
		return form != null ? form.equals(inForm) : !(eat[2] && inForm == null);
	}

	@Override
	public ItemStack m_5874_(Container container, RegistryAccess access) {
		return result.m_41777_();
	}

	@Override
	public ItemStack m_8043_(RegistryAccess access) {
		return getResultItem();
	}

	@Override
	public ResourceLocation m_6423_() {
		return id;
	}

	@Override
	public RecipeSerializer<?> m_7707_() {
		return SERIALIZER;
	}

	@Override
	public RecipeType<?> m_6671_() {
		return ModInit.RTYPE_PROJECTION.get();
	}

	/**
	 * A copy of the input, with the count taken per projection.
	 */
	public ItemStack getInput() {
		return input.m_41777_();
	}

	public int inputCount() {
		return input.m_41613_();
	}

	/**
	 * Way, shape and form: true where one unit of that chamber is used per projection.
	 */
	public boolean[] eatAspects() {
		return eat.clone();
	}

	/**
	 * Null when there is no lower bound.
	 */
	@Nullable
	public WayAspect getMinWay() {
		return minWay == NO_BOUND ? null : new WayAspect(minWay);
	}

	/**
	 * Null when there is no upper bound.
	 */
	@Nullable
	public WayAspect getMaxWay() {
		return maxWay == NO_BOUND ? null : new WayAspect(maxWay);
	}

	@Nullable
	public ShapeAspect getShape() {
		return shape;
	}

	@Nullable
	public FormAspect getForm() {
		return form;
	}

	/**
	 * A copy of the result.
	 */
	public ItemStack getResultItem() {
		return result.m_41777_();
	}

	/**
	 * What a projection lab shows the recipe: its input slot and its chambers. Each aspect getter
	 * returns null when that chamber is empty.
	 */
	public interface Container extends net.minecraft.world.Container {
		@Nullable
		WayAspect getWay();

		@Nullable
		ShapeAspect getShape();

		@Nullable
		FormAspect getForm();
	}

	public static class Serializer implements RecipeSerializer<ProjectionRecipe> {
		@Override
		public ProjectionRecipe m_6729_(ResourceLocation id, JsonObject json) {
			ItemStack input = readStack(json, "input");
			ItemStack result = readStack(json, "result");

			long minWay = json.has("min_way") ? json.get("min_way").getAsLong() : NO_BOUND;
			long maxWay = json.has("max_way") ? json.get("max_way").getAsLong() : NO_BOUND;
			if (minWay != NO_BOUND && maxWay != NO_BOUND && minWay > maxWay)
				throw new JsonSyntaxException("min_way " + minWay + " is above max_way " + maxWay + " in " + id);

			@Nullable ShapeAspect shape = null;
			if (json.has("shape")) {
				String text = json.get("shape").getAsString();
				shape = ShapeAspect.deserialize(text);
				if (shape == null) throw new JsonSyntaxException("Unknown shape '" + text + "' in " + id);
			}
			@Nullable FormAspect form = null;
			if (json.has("form")) {
				String text = json.get("form").getAsString();
				form = FormAspect.deserialize(text);
				if (form == null) throw new JsonSyntaxException("Unknown form '" + text + "' in " + id);
			}

			JsonObject consume = json.has("consume") ? json.getAsJsonObject("consume") : new JsonObject();
			boolean[] eat = {
					flag(consume, "way", minWay != NO_BOUND || maxWay != NO_BOUND),
					flag(consume, "shape", shape != null),
					flag(consume, "form", form != null)
			};

			return new ProjectionRecipe(id, input, minWay, maxWay, shape, form, eat, result);
		}

		private static boolean flag(JsonObject json, String key, boolean def) {
			return json.has(key) ? json.get(key).getAsBoolean() : def;
		}

		/**
		 * {"item": id, "count": n}, the count being optional and 1 by default.
		 */
		private static ItemStack readStack(JsonObject json, String key) {
			if (!json.has(key)) throw new JsonSyntaxException("Missing " + key);
			JsonObject obj = json.getAsJsonObject(key);
			if (!obj.has("item")) throw new JsonSyntaxException("Missing item in " + key);
			String text = obj.get("item").getAsString();
			ResourceLocation itemId = ResourceLocation.m_135820_(text);
			if (itemId == null || !ForgeRegistries.ITEMS.containsKey(itemId))
				throw new JsonSyntaxException("Unknown item '" + text + "' in " + key);
			Item item = ForgeRegistries.ITEMS.getValue(itemId);
			int count = obj.has("count") ? obj.get("count").getAsInt() : 1;
			if (count < 1) throw new JsonSyntaxException("Count " + count + " below 1 in " + key);
			return new ItemStack(item, count);
		}
	}
}
