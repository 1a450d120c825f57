// Stand-in for JEI: a mod's plugin; the stand-in runtime (mezz.jei.library.StandInJei) calls each hook in JEI's order.
package mezz.jei.api;

import mezz.jei.api.helpers.IPlatformFluidHelper;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IModIngredientRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.registration.IRecipeTransferRegistration;
import mezz.jei.api.registration.ISubtypeRegistration;
import mezz.jei.api.runtime.IJeiRuntime;
import net.minecraft.resources.ResourceLocation;

/**
 * Has fewer hooks than JEI's IModPlugin, which also declares registerAdvanced and
 * onRuntimeUnavailable.
 */
public interface IModPlugin {
	ResourceLocation getPluginUid();

	default void registerItemSubtypes(ISubtypeRegistration registration) {
	}

	default <T> void registerFluidSubtypes(ISubtypeRegistration registration, IPlatformFluidHelper<T> platformFluidHelper) {
	}

	default void registerIngredients(IModIngredientRegistration registration) {
	}

	default void registerCategories(IRecipeCategoryRegistration registration) {
	}

	default void registerRecipes(IRecipeRegistration registration) {
	}

	default void registerRecipeTransferHandlers(IRecipeTransferRegistration registration) {
	}

	default void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
	}

	default void registerGuiHandlers(IGuiHandlerRegistration registration) {
	}

	default void onRuntimeAvailable(IJeiRuntime jeiRuntime) {
	}
}
