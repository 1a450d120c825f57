// Stand-in for Jade: one piece of a tooltip line (text, item, progress bar, the mod's own elements).
package snownee.jade.api.ui;

public interface IElement {
}
