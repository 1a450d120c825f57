// Stand-in for JEI: something JEI draws (backgrounds, icons); drawing is inert here.
package mezz.jei.api.gui.drawable;

public interface IDrawable {
}
