// Stand-in for JEI: names, ids and copies ingredients of one ingredient type.
package mezz.jei.api.ingredients;

import mezz.jei.api.ingredients.subtypes.UidContext;
import net.minecraft.resources.ResourceLocation;

public interface IIngredientHelper<V> {
	IIngredientType<V> getIngredientType();

	String getDisplayName(V ingredient);

	String getUniqueId(V ingredient, UidContext context);

	ResourceLocation getResourceLocation(V ingredient);

	V copyIngredient(V ingredient);

	String getErrorInfo(V ingredient);
}
