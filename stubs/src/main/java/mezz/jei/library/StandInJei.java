// Stand-in for JEI: the runtime that runs the mod plugins' registration in JEI's order and keeps what they register.
package mezz.jei.library;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import org.jetbrains.annotations.Nullable;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.helpers.IPlatformFluidHelper;
import mezz.jei.api.ingredients.IIngredientHelper;
import mezz.jei.api.ingredients.IIngredientRenderer;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IModIngredientRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.registration.IRecipeTransferRegistration;
import mezz.jei.api.registration.ISubtypeRegistration;
import mezz.jei.api.runtime.IJeiRuntime;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

/**
 * One JEI start: {@link #load} hands every plugin each registration in turn, as JEI does, and keeps ingredient types,
 * categories, recipes and catalysts in registration order. As in JEI, a plugin that throws is logged and the others
 * go on; the failures are kept in {@link #errors()}.
 */
public final class StandInJei implements IJeiRuntime {
	private static final List<StandInJei> INSTANCES = new CopyOnWriteArrayList<>();
	private static final IFocusGroup NO_FOCUS = new IFocusGroup() {
	};

	private final List<IModPlugin> plugins;
	private final StandInJeiHelpers helpers = new StandInJeiHelpers();
	private final Map<IIngredientType<?>, Ingredients<?>> ingredients = new LinkedHashMap<>();
	private final Map<RecipeType<?>, IRecipeCategory<?>> categories = new LinkedHashMap<>();
	private final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
	private final Map<RecipeType<?>, List<ItemStack>> catalysts = new LinkedHashMap<>();
	private final List<PluginError> errors = new ArrayList<>();

	/** One registered ingredient type with its ingredients, helper and renderer. */
	public record Ingredients<V>(IIngredientType<V> type, List<V> ingredients, IIngredientHelper<V> helper, IIngredientRenderer<V> renderer) {
	}

	/** A plugin hook that threw. */
	public record PluginError(@Nullable ResourceLocation plugin, String hook, Throwable error) {
	}

	private StandInJei(List<? extends IModPlugin> plugins) {
		this.plugins = List.copyOf(plugins);
	}

	public static StandInJei load(IModPlugin plugin) {
		return load(List.of(plugin));
	}

	/** Runs the plugins' registration hooks, each hook for every plugin before the next hook. */
	public static StandInJei load(List<? extends IModPlugin> plugins) {
		StandInJei jei = new StandInJei(plugins);
		ISubtypeRegistration subtypes = new ISubtypeRegistration() {
		};
		IPlatformFluidHelper<FluidStack> fluidHelper = new IPlatformFluidHelper<>() {
		};
		jei.run("registerItemSubtypes", p -> p.registerItemSubtypes(subtypes));
		jei.run("registerFluidSubtypes", p -> p.registerFluidSubtypes(subtypes, fluidHelper));
		jei.run("registerIngredients", p -> p.registerIngredients(jei.new IngredientRegistration()));
		jei.run("registerCategories", p -> p.registerCategories(jei.new CategoryRegistration()));
		jei.run("registerRecipes", p -> p.registerRecipes(jei.new RecipeRegistration()));
		jei.run("registerRecipeTransferHandlers", p -> p.registerRecipeTransferHandlers(new IRecipeTransferRegistration() {
		}));
		jei.run("registerRecipeCatalysts", p -> p.registerRecipeCatalysts(jei.new CatalystRegistration()));
		jei.run("registerGuiHandlers", p -> p.registerGuiHandlers(new IGuiHandlerRegistration() {
		}));
		jei.run("onRuntimeAvailable", p -> p.onRuntimeAvailable(jei));
		INSTANCES.add(jei);
		return jei;
	}

	/** Every runtime loaded so far, oldest first. */
	public static List<StandInJei> instances() {
		return Collections.unmodifiableList(INSTANCES);
	}

	private void run(String hook, Consumer<IModPlugin> call) {
		for (IModPlugin plugin : plugins) {
			try {
				call.accept(plugin);
			} catch (RuntimeException | LinkageError e) {
				ResourceLocation uid = null;
				try {
					uid = plugin.getPluginUid();
				} catch (RuntimeException | LinkageError ignored) {
				}
				errors.add(new PluginError(uid, hook, e));
				System.err.println("[JEI stand-in] " + hook + " failed for plugin " + (uid != null ? uid : plugin.getClass().getName()) + ": " + e);
				e.printStackTrace();
			}
		}
	}

	public List<IModPlugin> plugins() {
		return plugins;
	}

	/** The registered ingredient types, in registration order. */
	public List<Ingredients<?>> ingredients() {
		return List.copyOf(ingredients.values());
	}

	/** What was registered for one ingredient type, or null. */
	@SuppressWarnings("unchecked")
	@Nullable
	public <V> Ingredients<V> ingredients(IIngredientType<V> type) {
		return (Ingredients<V>) ingredients.get(type);
	}

	/** The recipe categories, in registration order. */
	public List<IRecipeCategory<?>> categories() {
		return List.copyOf(categories.values());
	}

	@SuppressWarnings("unchecked")
	@Nullable
	public <T> IRecipeCategory<T> category(RecipeType<T> type) {
		return (IRecipeCategory<T>) categories.get(type);
	}

	/** The recipe types recipes were added for, in order. */
	public List<RecipeType<?>> recipeTypes() {
		return List.copyOf(recipes.keySet());
	}

	/** The recipes added for a recipe type, in order; empty when none. */
	@SuppressWarnings("unchecked")
	public <T> List<T> recipes(RecipeType<T> type) {
		return (List<T>) Collections.unmodifiableList(recipes.getOrDefault(type, List.of()));
	}

	/** The catalysts added for a recipe type, in order; empty when none. */
	public List<ItemStack> catalysts(RecipeType<?> type) {
		return Collections.unmodifiableList(catalysts.getOrDefault(type, List.of()));
	}

	/** Lays a recipe out through its type's category, with no focus, and returns the slots it added. */
	public <T> StandInRecipeLayout layout(RecipeType<T> type, T recipe) {
		IRecipeCategory<T> category = category(type);
		if (category == null) throw new IllegalArgumentException("No recipe category for " + type);
		StandInRecipeLayout layout = new StandInRecipeLayout();
		category.setRecipe(layout, recipe, NO_FOCUS);
		return layout;
	}

	/** The plugin hooks that threw, in order. */
	public List<PluginError> errors() {
		return Collections.unmodifiableList(errors);
	}

	private final class IngredientRegistration implements IModIngredientRegistration {
		@Override
		public <V> void register(IIngredientType<V> ingredientType, Collection<V> allIngredients, IIngredientHelper<V> ingredientHelper, IIngredientRenderer<V> ingredientRenderer) {
			if (ingredients.containsKey(ingredientType))
				throw new IllegalArgumentException("Ingredient type already registered: " + ingredientType.getIngredientClass().getName());
			ingredients.put(ingredientType, new Ingredients<>(ingredientType, List.copyOf(allIngredients), ingredientHelper, ingredientRenderer));
		}
	}

	private final class CategoryRegistration implements IRecipeCategoryRegistration {
		@Override
		public void addRecipeCategories(IRecipeCategory<?>... recipeCategories) {
			for (IRecipeCategory<?> category : recipeCategories) {
				RecipeType<?> type = category.getRecipeType();
				if (categories.containsKey(type)) throw new IllegalArgumentException("Recipe category already registered for " + type);
				categories.put(type, category);
			}
		}

		@Override
		public IJeiHelpers getJeiHelpers() {
			return helpers;
		}
	}

	private final class RecipeRegistration implements IRecipeRegistration {
		@Override
		public <T> void addRecipes(RecipeType<T> recipeType, List<T> list) {
			recipes.computeIfAbsent(recipeType, t -> new ArrayList<>()).addAll(list);
		}
	}

	private final class CatalystRegistration implements IRecipeCatalystRegistration {
		@Override
		public void addRecipeCatalyst(ItemStack ingredient, RecipeType<?>... recipeTypes) {
			for (RecipeType<?> type : recipeTypes)
				catalysts.computeIfAbsent(type, t -> new ArrayList<>()).add(ingredient);
		}
	}
}
