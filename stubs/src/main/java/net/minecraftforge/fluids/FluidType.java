// Stand-in for Forge: what a fluid is like; here its description id names it.
package net.minecraftforge.fluids;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.common.SoundAction;

public class FluidType {
	public static final int BUCKET_VOLUME = 1000;
	public static final FluidType EMPTY = new FluidType(Properties.create().descriptionId("block.minecraft.air"));
	public static final FluidType WATER = new FluidType(Properties.create().descriptionId("block.minecraft.water"));
	public static final FluidType LAVA = new FluidType(Properties.create().descriptionId("block.minecraft.lava"));

	private final String descriptionId;

	public FluidType(FluidType.Properties properties) {
		this.descriptionId = properties.descriptionId;
	}

	public String getDescriptionId() {
		return descriptionId;
	}

	public Component getDescription(FluidStack stack) {
		return Component.m_237115_(descriptionId);
	}

	/** Hands the client extensions to the consumer; nothing is drawn here. */
	public void initializeClient(Consumer<IClientFluidTypeExtensions> consumer) {
	}

	public static class Properties {
		private String descriptionId = "fluid";

		public static FluidType.Properties create() {
			return new Properties();
		}

		public FluidType.Properties descriptionId(String id) {
			descriptionId = id;
			return this;
		}

		public FluidType.Properties rarity(Rarity rarity) {
			return this;
		}

		public FluidType.Properties canConvertToSource(boolean value) {
			return this;
		}

		public FluidType.Properties lightLevel(int value) {
			return this;
		}

		public FluidType.Properties temperature(int value) {
			return this;
		}

		public FluidType.Properties motionScale(double value) {
			return this;
		}

		public FluidType.Properties density(int value) {
			return this;
		}

		public FluidType.Properties viscosity(int value) {
			return this;
		}

		public FluidType.Properties fallDistanceModifier(float value) {
			return this;
		}

		public FluidType.Properties canPushEntity(boolean value) {
			return this;
		}

		public FluidType.Properties canSwim(boolean value) {
			return this;
		}

		public FluidType.Properties pathType(BlockPathTypes value) {
			return this;
		}

		public FluidType.Properties adjacentPathType(BlockPathTypes value) {
			return this;
		}

		public FluidType.Properties supportsBoating(boolean value) {
			return this;
		}

		public FluidType.Properties canExtinguish(boolean value) {
			return this;
		}

		public FluidType.Properties canDrown(boolean value) {
			return this;
		}

		public FluidType.Properties canHydrate(boolean value) {
			return this;
		}

		public FluidType.Properties sound(SoundAction action, SoundEvent sound) {
			return this;
		}
	}
}
