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
	public static final FluidType WATER = new Vanilla("water", 0xFF3F76E4);
	public static final FluidType LAVA = new Vanilla("lava", 0xFFFFFFFF);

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

	/** Water and lava, with their still textures and tints. */
	private static final class Vanilla extends FluidType {
		private final String name;
		private final int tint;

		Vanilla(String name, int tint) {
			super(Properties.create().descriptionId("block.minecraft." + name));
			this.name = name;
			this.tint = tint;
		}

		@Override
		public void initializeClient(Consumer<IClientFluidTypeExtensions> consumer) {
			// No flowing texture is given; Forge's water and lava name block/water_flow and
			// block/lava_flow.
			consumer.accept(new IClientFluidTypeExtensions() {
				@Override
				public net.minecraft.resources.ResourceLocation getStillTexture() {
					return new net.minecraft.resources.ResourceLocation("block/" + name + "_still");
				}

				@Override
				public int getTintColor(FluidStack stack) {
					return tint;
				}
			});
		}
	}

	public static class Properties {
		/**
		 * Forge defaults the id to null and then derives it from the registry name; here it stays
		 * "fluid".
		 */
		private String descriptionId = "fluid";

		public static FluidType.Properties create() {
			return new Properties();
		}

		public FluidType.Properties descriptionId(String id) {
			descriptionId = id;
			return this;
		}

		/**
		 * This and each setter below drop their value; Forge stores them on the type it builds.
		 */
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
