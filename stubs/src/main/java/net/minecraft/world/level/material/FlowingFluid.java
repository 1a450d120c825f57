// Stand-in for Minecraft 1.20.1: a fluid with a source form and a flowing form; nothing flows here.
package net.minecraft.world.level.material;

public abstract class FlowingFluid extends Fluid {
	/** getFlowing */
	public abstract Fluid m_5615_();

	/** getSource */
	public abstract Fluid m_5613_();

	@Override
	public boolean m_6212_(Fluid other) {
		return other == m_5613_() || other == m_5615_();
	}

	@Override
	public boolean m_7444_(FluidState state) {
		return this == m_5613_();
	}
}
