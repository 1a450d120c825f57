/*
 * Hooks the mod into JEI. It registers the three aspect kinds as custom ingredient types, adds the
 * projection recipe category with the projection block as its catalyst, and fills that category
 * with recipes read from the client world. The subtype, transfer, GUI handler and runtime
 * callbacks just forward to the interface defaults.
 */
package brirerel.ethicallysourced.aasb.integration.jei;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.helpers.IPlatformFluidHelper;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IModIngredientRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.registration.IRecipeTransferRegistration;
import mezz.jei.api.registration.ISubtypeRegistration;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.NotNull;

import brirerel.ethicallysourced.aasb.AASB;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.WayAspect;
import brirerel.ethicallysourced.aasb.init.AlchInit;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;
import brirerel.ethicallysourced.aasb.integration.jei.ingredient.AspectIngredient;
import brirerel.ethicallysourced.aasb.integration.jei.ingredient.AspectIngredientHelper;
import brirerel.ethicallysourced.aasb.integration.jei.ingredient.AspectIngredientRenderer;
import brirerel.ethicallysourced.aasb.integration.jei.recipe.ProjectionRecipeCategory;

@JeiPlugin
public class JEIAsAboveSoBelowPlugin implements IModPlugin {
    /**
     * Fixed plugin id that JEI uses to tell this plugin apart from others.
     */
    private static final ResourceLocation ID = AASB.rl("jei_plugin");

    @NotNull
    @Override
    public ResourceLocation getPluginUid() {
        return ID;
    }

    @Override
    public void registerItemSubtypes(@NotNull ISubtypeRegistration reg) {
        IModPlugin.super.registerItemSubtypes(reg);
    }

    @Override
    public <T> void registerFluidSubtypes(@NotNull ISubtypeRegistration reg,
                                          @NotNull IPlatformFluidHelper<T> platformFluidHelper) {
        IModPlugin.super.registerFluidSubtypes(reg, platformFluidHelper);
    }

    @Override
    public void registerIngredients(@NotNull IModIngredientRegistration reg) {
        // Ways register only WayAspect.EXAMPLE_WAY, while shapes take every value from
        // ShapeAspect.values().
        reg.register(AspectIngredient.TYPE_WAY, List.of(WayAspect.EXAMPLE_WAY), AspectIngredientHelper.WAY_HELPER,
                     new AspectIngredientRenderer<>());
        reg.register(AspectIngredient.TYPE_SHAPE, List.of(ShapeAspect.values()), AspectIngredientHelper.SHAPE_HELPER,
                     new AspectIngredientRenderer<>());
        // Forms come from the mod's form registry, so every registered form becomes an ingredient.
        reg.register(AspectIngredient.TYPE_FORM, AlchInit.getFormReg().getValues(), AspectIngredientHelper.FORM_HELPER,
                     new AspectIngredientRenderer<>());
    }

    @Override
    public void registerCategories(@NotNull IRecipeCategoryRegistration reg) {
        // The category is built with the GUI helper taken from the registration's JEI helpers.
        reg.addRecipeCategories(
                new ProjectionRecipeCategory(reg.getJeiHelpers().getGuiHelper())
        );
    }

    @Override
    public void registerRecipes(@NotNull IRecipeRegistration reg) {
        // Recipes are looked up under the same type as the category so they land in it. If none
        // can be loaded, the category gets an empty list.
        reg.addRecipes(
                ProjectionRecipeCategory.TYPE, getRecipes(ProjectionRecipeCategory.TYPE)
        );
    }

    @Override
    public void registerRecipeTransferHandlers(@NotNull IRecipeTransferRegistration reg) {
        IModPlugin.super.registerRecipeTransferHandlers(reg);
    }

    @Override
    public void registerRecipeCatalysts(@NotNull IRecipeCatalystRegistration reg) {
        // Lists the projection block as the station for projection recipes.
        reg.addRecipeCatalyst(
            new ItemStack(BlockInit.BLOCK_PROJECTION.get()),
            ProjectionRecipeCategory.TYPE
        );
    }

    @Override
    public void registerGuiHandlers(@NotNull IGuiHandlerRegistration reg) {
        IModPlugin.super.registerGuiHandlers(reg);
    }

    @Override
    public void onRuntimeAvailable(@NotNull IJeiRuntime jeiRuntime) {
        IModPlugin.super.onRuntimeAvailable(jeiRuntime);
    }

    /**
     * Turns the JEI type into the game's recipe type by looking up its UID in Forge's recipe type
     * registry. This only finds it when both were registered under the same id, and the cast is
     * unchecked.
     */
    private static <T extends Recipe<C>, C extends Container> List<T> getRecipes(RecipeType<T> recipe) {
        net.minecraft.world.item.crafting.RecipeType<T> type = (net.minecraft.world.item.crafting.RecipeType<T>) ForgeRegistries.RECIPE_TYPES.getValue(recipe.getUid());
        // Returns an empty list when the Minecraft client's world field is still null or the type
        // is not registered. Otherwise every recipe of that type from that world is copied into a
        // new mutable list.
        if (Minecraft.m_91087_().f_91073_ != null && type != null) {
            Collection<T> recipes = Minecraft.m_91087_().f_91073_.m_7465_().m_44013_(type);
            return new ArrayList<>(recipes);
        }
        return List.of();
    }
}
