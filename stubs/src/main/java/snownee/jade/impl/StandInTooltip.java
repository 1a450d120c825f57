// Stand-in for Jade: a tooltip that keeps its lines of elements so they can be read back.
package snownee.jade.impl;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import snownee.jade.api.ITooltip;
import snownee.jade.api.ui.IElement;
import snownee.jade.api.ui.IElementHelper;
import snownee.jade.impl.ui.ElementHelper;
import snownee.jade.impl.ui.TextElement;

/** add(...) starts a line; append(...) adds to the last line (or starts the first). Text is kept as a TextElement. */
public class StandInTooltip implements ITooltip {
	private final List<List<IElement>> lines = new ArrayList<>();

	@Override
	public void add(Component component) {
		add(new TextElement(component));
	}

	@Override
	public void add(IElement element) {
		List<IElement> line = new ArrayList<>();
		line.add(element);
		lines.add(line);
	}

	@Override
	public void append(IElement element) {
		if (lines.isEmpty()) add(element);
		else lines.get(lines.size() - 1).add(element);
	}

	@Override
	public IElementHelper getElementHelper() {
		return ElementHelper.INSTANCE;
	}

	/** The lines, each a list of elements in order. */
	public List<List<IElement>> lines() {
		return lines.stream().map(List::copyOf).toList();
	}

	/** Every text component in the tooltip, line by line. */
	public List<Component> texts() {
		return lines.stream().flatMap(List::stream).filter(e -> e instanceof TextElement).map(e -> ((TextElement) e).text()).toList();
	}

	public boolean isEmpty() {
		return lines.isEmpty();
	}

	@Override
	public String toString() {
		return lines.toString();
	}
}
