// Stand-in for JEI: a kind of ingredient, told apart by its class; the key its ingredients are registered under.
package mezz.jei.api.ingredients;

public interface IIngredientType<T> {
	Class<? extends T> getIngredientClass();
}
