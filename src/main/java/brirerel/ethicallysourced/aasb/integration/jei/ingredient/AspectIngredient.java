package brirerel.ethicallysourced.aasb.integration.jei.ingredient;

import mezz.jei.api.ingredients.IIngredientType;

import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ComplexityAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.FormAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.WayAspect;

/**
 * Aspects do not exist in the world as items, so JEI does not by default know what to do with them.
 * This class is used to register aspects as ingredients in JEI.
 */
public class AspectIngredient {

    /**
     * Each aspect kind gets its own ingredient type keyed by its class, so JEI keeps the four
     * kinds apart and finds each kind's helper and renderer by that class.
     */
    public static final IIngredientType<WayAspect> TYPE_WAY = () -> WayAspect.class;
    public static final IIngredientType<ShapeAspect> TYPE_SHAPE = () -> ShapeAspect.class;
    public static final IIngredientType<FormAspect> TYPE_FORM = () -> FormAspect.class;
    public static final IIngredientType<ComplexityAspect> TYPE_COMPLEXITY = () -> ComplexityAspect.class;
    
}
