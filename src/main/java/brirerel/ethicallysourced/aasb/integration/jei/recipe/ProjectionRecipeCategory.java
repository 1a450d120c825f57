/*
 * Defines the JEI page for projection recipes. The type, translated title, 160 by 143 background
 * and padded icon are built once in the constructor. setRecipe then places the input item, the
 * optional aspect requirements and the result item at fixed pixel spots that line up with that
 * background. Only the item slots are always present; the aspect slots depend on what the recipe
 * carries.
 */
package brirerel.ethicallysourced.aasb.integration.jei.recipe;

import java.util.List;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.NotNull;

import brirerel.ethicallysourced.aasb.AASB;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.FormAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.WayAspect;
import brirerel.ethicallysourced.aasb.api.recipe.ProjectionRecipe;
import brirerel.ethicallysourced.aasb.integration.jei.ingredient.AspectIngredient;

public class ProjectionRecipeCategory implements IRecipeCategory<ProjectionRecipe> {
    public static final RecipeType<ProjectionRecipe> TYPE = RecipeType.create("aasb", "projection", ProjectionRecipe.class);
    private static final Component TITLE = Component.m_237115_("alchemy.aasb.labProcess.projection");
    private final IDrawable background;
    private final IDrawable icon;

    public ProjectionRecipeCategory (IGuiHelper gui) {
        background = gui.createDrawable(AASB.rl("textures/gui/jei/projection.png"), 0, 0, 160, 143);
        // The 16 by 16 symbol with 4 pixels of padding on each side gives a 24 by 24 icon
        // drawable.
        icon = gui.drawableBuilder(AASB.rl("textures/symbol/process/misc/projection_black_256x.png"), 0, 0, 16, 16)
                .setTextureSize(16, 16)
                .addPadding(4, 4, 4, 4)
                .build();
    }

    @Override
    public @NotNull RecipeType<ProjectionRecipe> getRecipeType() {
        return TYPE;
    }

    @Override
    public @NotNull Component getTitle() {
        return TITLE;
    }

    @Override
    public @NotNull IDrawable getBackground() {
        return background;
    }

    @Override
    public @NotNull IDrawable getIcon() {
        return icon;
    }


    @Override
    public void setRecipe(@NotNull IRecipeLayoutBuilder builder, @NotNull ProjectionRecipe recipe, @NotNull IFocusGroup iFocusGroup) {
        // Slot coordinates are pixels from the background's top-left corner, so moving a slot
        // means matching the texture art.
        builder.addSlot(RecipeIngredientRole.INPUT, 33, 38)
                .addItemStack(recipe.getInput());
        WayAspect max = recipe.getMaxWay();
        WayAspect min = recipe.getMinWay();
        ShapeAspect shape = recipe.getShape();
        FormAspect form = recipe.getForm();
        // The way slot needs both bounds and neither may be -1; for example, min 3 with max -1
        // shows no way slot. When shown, the slot cycles between exactly the two aspects min and
        // max, not through the values between them.
        if (max != null && min != null && max.value() != -1 && min.value() != -1) {
            builder.addSlot(RecipeIngredientRole.INPUT, 9, 103).addIngredients(AspectIngredient.TYPE_WAY, List.of(min, max));
        }
        // The shape and form slots appear independently of each other and of the way slot,
        // whenever their aspect is non-null.
        if (shape != null) {
            builder.addSlot(RecipeIngredientRole.INPUT, 33, 107).addIngredient(AspectIngredient.TYPE_SHAPE, shape);
        }
        if (form != null) {
            builder.addSlot(RecipeIngredientRole.INPUT, 58, 103).addIngredient(AspectIngredient.TYPE_FORM, form);
        }
        builder.addSlot(RecipeIngredientRole.OUTPUT, 129, 52)
                .addItemStack(recipe.getResultItem());
    }
}
