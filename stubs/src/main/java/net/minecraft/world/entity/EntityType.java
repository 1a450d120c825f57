// Stand-in for Minecraft 1.20.1: a kind of entity, by its size; entities are made by their constructors here, so the
// factory is not kept.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
	/** PLAYER: its size; players are made by the server, not by this type */
	public static final EntityType<Entity> f_20532_ = new EntityType<>(0.6F, 1.8F);
	/** ITEM: its size */
	public static final EntityType<Entity> f_20461_ = new EntityType<>(0.25F, 0.25F);

	private final float width;
	private final float height;

	private EntityType(float width, float height) {
		this.width = width;
		this.height = height;
	}

	/** getWidth */
	public float m_20678_() {
		return width;
	}

	/** getHeight */
	public float m_20679_() {
		return height;
	}

	@FunctionalInterface
	public interface EntityFactory<T extends Entity> {
		/** create */
		T m_20721_(EntityType<T> type, Level level);
	}

	public static class Builder<T extends Entity> {
		private float width = 0.6F;
		private float height = 1.8F;

		private Builder() {
		}

		/** of */
		public static <T extends Entity> EntityType.Builder<T> m_20704_(EntityType.EntityFactory<T> factory, MobCategory category) {
			return new Builder<>();
		}

		/** sized */
		public EntityType.Builder<T> m_20699_(float width, float height) {
			this.width = width;
			this.height = height;
			return this;
		}

		/** build; no data fixer here */
		public EntityType<T> m_20712_(String name) {
			return new EntityType<>(width, height);
		}
	}
}
