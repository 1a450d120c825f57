// Stand-in for JEI: what an ingredient's unique id is asked for (an ingredient list or a recipe).
package mezz.jei.api.ingredients.subtypes;

public enum UidContext {
	Ingredient,
	Recipe
}
