// Stand-in for Minecraft 1.20.1: a menu's hold on the block it belongs to.
package net.minecraft.world.inventory;

import java.util.Optional;
import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public interface ContainerLevelAccess {
	/** evaluate */
	<T> Optional<T> m_39298_(BiFunction<Level, BlockPos, T> function);

	/** evaluate, with a default */
	default <T> T m_39299_(BiFunction<Level, BlockPos, T> function, T fallback) {
		return m_39298_(function).orElse(fallback);
	}

	/** create */
	static ContainerLevelAccess m_39289_(Level level, BlockPos pos) {
		return new ContainerLevelAccess() {
			@Override
			public <T> Optional<T> m_39298_(BiFunction<Level, BlockPos, T> function) {
				return Optional.ofNullable(function.apply(level, pos));
			}
		};
	}
}
