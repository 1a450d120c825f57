// Stand-in for Minecraft 1.20.1: a way of drawing, known by its name; nothing is drawn here.
package net.minecraft.client.renderer;

public class RenderType {
	private static final RenderType LINES = new RenderType("lines");
	private final String name;

	protected RenderType(String name) {
		this.name = name;
	}

	/** lines */
	public static RenderType m_110504_() {
		return LINES;
	}

	@Override
	public String toString() {
		return name;
	}
}
