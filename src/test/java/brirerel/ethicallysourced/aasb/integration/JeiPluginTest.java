/*
 * Checks what JEI receives from the mod's plugin once the server has started, through the first
 * registered JEI harness. It checks the registered aspect ingredient types, the projection recipe
 * category with its icon, recipes and mirror catalyst, and the slot layout of a projection recipe.
 * slots lays a recipe out in the projection category and gives each slot as a string of its role,
 * position and contents. One test reads the recipe that ships with the mod. The other parses one
 * from JSON with every optional field set.
 */
package brirerel.ethicallysourced.aasb.integration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonParser;

import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.ingredients.subtypes.UidContext;
import mezz.jei.library.StandInDrawable;
import mezz.jei.library.StandInJei;
import net.minecraft.client.Minecraft;
import net.minecraft.world.item.TooltipFlag;

import brirerel.ethicallysourced.aasb.AASB;
import brirerel.ethicallysourced.aasb.Game;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.WayAspect;
import brirerel.ethicallysourced.aasb.api.recipe.ProjectionRecipe;
import brirerel.ethicallysourced.aasb.init.AlchInit;
import brirerel.ethicallysourced.aasb.init.ModInit;
import brirerel.ethicallysourced.aasb.init.object.ItemInit;
import brirerel.ethicallysourced.aasb.integration.jei.ingredient.AspectIngredient;
import brirerel.ethicallysourced.aasb.integration.jei.recipe.ProjectionRecipeCategory;

/** J70: what JEI gets from the mod's plugin once the game has started. */
class JeiPluginTest {
	@BeforeAll
	static void boot() {
		Game.server();
	}

	static StandInJei jei() {
		// The first registered harness. Every test here reads from it.
		return StandInJei.instances().get(0);
	}

	static List<String> slots(ProjectionRecipe recipe) {
		return jei().layout(ProjectionRecipeCategory.TYPE, recipe).slots().stream().map(Object::toString).toList();
	}

	@Test
	void aspectsProjectionRecipesAndTheMirrorAreShown() {
		StandInJei jei = jei();
		// Registration must report no errors before anything else is checked.
		assertEquals(List.of(), jei.errors());
		// Only the example way is listed, every shape is listed, and the forms are listed in their
		// registry order.
		assertEquals(List.of(WayAspect.EXAMPLE_WAY), jei.ingredients(AspectIngredient.TYPE_WAY).ingredients());
		assertEquals(List.of(ShapeAspect.values()), jei.ingredients(AspectIngredient.TYPE_SHAPE).ingredients());
		assertEquals(List.copyOf(AlchInit.getFormReg().getValues()), jei.ingredients(AspectIngredient.TYPE_FORM).ingredients());
		// The complexity type exists but was never registered, so asking for it gives null.
		assertNull(jei.ingredients(AspectIngredient.TYPE_COMPLEXITY), "defined, not registered");
		var helper = jei.ingredients(AspectIngredient.TYPE_WAY).helper();
		WayAspect way = new WayAspect(200);
		// A way's unique id is its value under the mod's way/ path, here way/200.
		assertEquals(AASB.rl("way/200").toString(), helper.getUniqueId(way, UidContext.Ingredient));
		assertEquals(List.of(way.fLoc().getString()), jei.ingredients(AspectIngredient.TYPE_WAY).renderer()
				.getTooltip(way, TooltipFlag.f_256752_).stream().map(c -> c.getString()).toList());

		ProjectionRecipeCategory category = (ProjectionRecipeCategory) jei.category(ProjectionRecipeCategory.TYPE);
		assertEquals(List.of(category), jei.categories());
		StandInDrawable icon = (StandInDrawable) category.getIcon();
		// The icon is padded to 24 by 24.
		assertEquals(List.of(24, 24), List.of(icon.paddedWidth(), icon.paddedHeight()));
		List<ProjectionRecipe> recipes = Minecraft.m_91087_().f_91073_.m_7465_().m_44013_(ModInit.RTYPE_PROJECTION.get());
		assertEquals(List.of(AASB.rl("soot_from_ash")), recipes.stream().map(ProjectionRecipe::m_6423_).toList());
		// The plugin's recipe must match the one the level's recipe manager holds.
		assertEquals(recipes.get(0).m_6423_(), jei.recipes(ProjectionRecipeCategory.TYPE).get(0).m_6423_(), "read again on a restart");
		assertEquals(1, jei.recipes(ProjectionRecipeCategory.TYPE).size());
		// soot_from_ash sets only a lower way bound, so its layout has no way slot: one ash input
		// and one soot output.
		assertEquals(List.of("INPUT@33,38[1 ash]", "OUTPUT@129,52[1 soot]"), slots(recipes.get(0)), "a lower way bound alone shows no way");
		assertEquals(1, jei.catalysts(ProjectionRecipeCategory.TYPE).size());
		// The magic mirror is the only catalyst.
		assertSame(ItemInit.MAGIC_MIRROR.get(), jei.catalysts(ProjectionRecipeCategory.TYPE).get(0).m_41720_());
	}

	@Test
	void aRecipeWithBothWayBoundsAShapeAndAFormShowsEach() {
		// The recipe is read straight from JSON under the id test, with both way bounds, a shape
		// and a form.
		ProjectionRecipe recipe = ProjectionRecipe.SERIALIZER.m_6729_(AASB.rl("test"), JsonParser.parseString("""
				{"input": {"item": "aasb:ash"}, "min_way": 3, "max_way": 9, "shape": "FIRE", "form": "aasb:ferrum",
				 "result": {"item": "aasb:soot"}}""").getAsJsonObject());
		// Both way bounds share one slot at 9,103, the shape sits at 33,107 and the form at
		// 58,103. The item input and output are where they are in the shipped recipe.
		assertEquals(List.of("INPUT@33,38[1 ash]", "INPUT@9,103[" + new WayAspect(3) + ", " + new WayAspect(9) + "]",
				"INPUT@33,107[FIRE]", "INPUT@58,103[aasb:ferrum]", "OUTPUT@129,52[1 soot]"), slots(recipe));
	}
}
