// Stand-in for JEI: one slot of a recipe layout, taking the ingredients it shows.
package mezz.jei.api.gui.builder;

import java.util.List;

import mezz.jei.api.ingredients.IIngredientType;
import net.minecraft.world.item.ItemStack;

public interface IRecipeSlotBuilder {
	IRecipeSlotBuilder addItemStack(ItemStack itemStack);

	<I> IRecipeSlotBuilder addIngredients(IIngredientType<I> ingredientType, List<I> ingredients);

	<I> IRecipeSlotBuilder addIngredient(IIngredientType<I> ingredientType, I ingredient);
}
