/*
 * Supplies JEI with one ingredient helper per aspect kind: the generic base class answers naming,
 * identity and copying from the aspect itself, and each of the four static instances only fixes
 * which AspectIngredient type constant it serves. The display name comes from the aspect's fLoc
 * component, while the unique id and the resource location both come from location(), so two
 * aspects sharing a location count as one ingredient to JEI.
 */
package brirerel.ethicallysourced.aasb.integration.jei.ingredient;

import mezz.jei.api.ingredients.IIngredientHelper;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.ingredients.subtypes.UidContext;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ComplexityAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.FormAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.IAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.WayAspect;

public abstract class AspectIngredientHelper<A extends IAspect<A>> implements IIngredientHelper<A> {
    
    public static final AspectIngredientHelper<WayAspect> WAY_HELPER = new AspectIngredientHelper<WayAspect>() {
        @Override
        public @NotNull IIngredientType<WayAspect> getIngredientType() {
            return AspectIngredient.TYPE_WAY;
        }
    };

    public static final AspectIngredientHelper<ShapeAspect> SHAPE_HELPER = new AspectIngredientHelper<ShapeAspect>() {
        @Override
        public @NotNull IIngredientType<ShapeAspect> getIngredientType() {
            return AspectIngredient.TYPE_SHAPE;
        }
    };

    public static final AspectIngredientHelper<FormAspect> FORM_HELPER = new AspectIngredientHelper<FormAspect>() {
        @Override
        public @NotNull IIngredientType<FormAspect> getIngredientType() {
            return AspectIngredient.TYPE_FORM;
        }
    };

    public static final AspectIngredientHelper<ComplexityAspect> COMPLEXITY_HELPER = new AspectIngredientHelper<ComplexityAspect>() {
        @Override
        public @NotNull IIngredientType<ComplexityAspect> getIngredientType() {
            return AspectIngredient.TYPE_COMPLEXITY;
        }
    };

    @Override
    public @NotNull String getDisplayName(A ingredient) {
        return ingredient.fLoc().getString();
    }

    @Override
    public @NotNull String getUniqueId(A ingredient, @NotNull UidContext context) {
        // The UidContext is ignored, so an aspect gets the same id in every context JEI asks
        // about.
        return ingredient.location().toString();
    }

    @Override
    public @NotNull ResourceLocation getResourceLocation(@NotNull A ingredient) {
        return ingredient.location();
    }

    @Override
    public @NotNull A copyIngredient(@NotNull A ingredient) {
        // Hands back the very same instance, so any caller that changes the "copy" changes the
        // aspect it came from.
        return ingredient;
    }

    @Override
    public @NotNull String getErrorInfo(@Nullable A ingredient) {
        // The same empty text is returned for any input, null included.
        return "";
    }
}
