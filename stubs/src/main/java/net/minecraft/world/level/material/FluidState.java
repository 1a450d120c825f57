// Stand-in for Minecraft 1.20.1: the fluid in a block.
package net.minecraft.world.level.material;

import java.util.Map;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.StateHolder;
import net.minecraft.world.level.block.state.properties.Property;

public final class FluidState extends StateHolder<Fluid, FluidState> {
	public FluidState(Fluid owner, Map<Property<?>, Comparable<?>> values, StateDefinition<Fluid, FluidState> definition) {
		super(owner, values, definition);
	}

	/** getType */
	public Fluid m_76152_() {
		return f_61112_;
	}

	/** is(Fluid) */
	public boolean m_192917_(Fluid fluid) {
		return f_61112_ == fluid;
	}

	/** is(TagKey) */
	public boolean m_205070_(TagKey<Fluid> tag) {
		return f_61112_.m_205067_(tag);
	}

	/** isEmpty */
	public boolean m_76178_() {
		return f_61112_ == Fluids.f_76191_;
	}

	/** isSource */
	public boolean m_76170_() {
		return f_61112_.m_7444_(this);
	}
}
