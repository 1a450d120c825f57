// Stand-in for Minecraft 1.20.1: a fluid type, with its Forge fluid type and bucket.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class Fluid {
	private final FluidState defaultState;

	protected Fluid() {
		// Each fluid has one property-less state here; Minecraft lets a Fluid subclass add
		// properties.
		defaultState = new StateDefinition.Builder<Fluid, FluidState>(this).m_61101_(FluidState::new).m_61090_();
	}

	/** isSame */
	public boolean m_6212_(Fluid other) {
		return other == this;
	}

	/** defaultFluidState */
	public FluidState m_76145_() {
		return defaultState;
	}

	/** is(TagKey) */
	public boolean m_205067_(TagKey<Fluid> tag) {
		return ForgeRegistries.FLUIDS.tags().getTag(tag).contains(this);
	}

	/** getBucket */
	public abstract Item m_6859_();

	/** isSource */
	public abstract boolean m_7444_(FluidState state);

	public abstract FluidType getFluidType();

	@Override
	public String toString() {
		return "Fluid{" + ForgeRegistries.FLUIDS.getKey(this) + "}";
	}
}
