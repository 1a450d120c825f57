// Stand-in for JEI: the helpers given to plugins; the GUI helper makes inert StandInDrawables.
package mezz.jei.library;

import mezz.jei.api.gui.drawable.IDrawableBuilder;
import mezz.jei.api.gui.drawable.IDrawableStatic;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import net.minecraft.resources.ResourceLocation;

public final class StandInJeiHelpers implements IJeiHelpers, IGuiHelper {
	@Override
	public IGuiHelper getGuiHelper() {
		// Returns itself as the GUI helper, whereas JEI hands out a separate helper object.
		return this;
	}

	@Override
	public IDrawableStatic createDrawable(ResourceLocation resourceLocation, int u, int v, int width, int height) {
		return new StandInDrawable.Builder(resourceLocation, u, v, width, height).build();
	}

	@Override
	public IDrawableBuilder drawableBuilder(ResourceLocation resourceLocation, int u, int v, int width, int height) {
		return new StandInDrawable.Builder(resourceLocation, u, v, width, height);
	}
}
