// Stand-in for JEI: a drawable without animation.
package mezz.jei.api.gui.drawable;

public interface IDrawableStatic extends IDrawable {
}
