// Stand-in for JEI: a recipe layout that keeps the slots a category adds (role, position, ingredients) to be read back.
package mezz.jei.library;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.RecipeIngredientRole;
import net.minecraft.world.item.ItemStack;

public final class StandInRecipeLayout implements IRecipeLayoutBuilder {
	private final List<Slot> slots = new ArrayList<>();

	@Override
	public IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y) {
		Slot slot = new Slot(role, x, y);
		slots.add(slot);
		return slot;
	}

	/** The slots in the order the category added them. */
	public List<Slot> slots() {
		return Collections.unmodifiableList(slots);
	}

	/** The slots of one role, in order. */
	public List<Slot> slots(RecipeIngredientRole role) {
		return slots.stream().filter(s -> s.role == role).toList();
	}

	public static final class Slot implements IRecipeSlotBuilder {
		private final RecipeIngredientRole role;
		private final int x;
		private final int y;
		/** Item stacks and typed ingredients, in the order they were added; JEI cycles through them. */
		private final List<Object> ingredients = new ArrayList<>();

		Slot(RecipeIngredientRole role, int x, int y) {
			this.role = role;
			this.x = x;
			this.y = y;
		}

		@Override
		public IRecipeSlotBuilder addItemStack(ItemStack itemStack) {
			ingredients.add(itemStack);
			return this;
		}

		@Override
		public <I> IRecipeSlotBuilder addIngredients(IIngredientType<I> ingredientType, List<I> ingredients) {
			ingredients.forEach(i -> addIngredient(ingredientType, i));
			return this;
		}

		@Override
		public <I> IRecipeSlotBuilder addIngredient(IIngredientType<I> ingredientType, I ingredient) {
			if (!ingredientType.getIngredientClass().isInstance(ingredient))
				throw new IllegalArgumentException("Ingredient " + ingredient + " is no " + ingredientType.getIngredientClass().getName());
			ingredients.add(ingredient);
			return this;
		}

		public RecipeIngredientRole role() {
			return role;
		}

		public int x() {
			return x;
		}

		public int y() {
			return y;
		}

		public List<Object> ingredients() {
			return Collections.unmodifiableList(ingredients);
		}

		@Override
		public String toString() {
			return role + "@" + x + "," + y + ingredients;
		}
	}
}
