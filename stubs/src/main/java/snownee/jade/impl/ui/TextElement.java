// Stand-in for Jade: a tooltip element holding one text component; drawing is inert here.
package snownee.jade.impl.ui;

import net.minecraft.network.chat.Component;

public class TextElement extends InertElement {
	private final Component text;

	public TextElement(Component text) {
		this.text = text;
	}

	public Component text() {
		return text;
	}

	@Override
	public String toString() {
		return "Text[" + text + "]";
	}
}
