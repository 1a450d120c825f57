// Stand-in for Forge: who gets a packet; here there is one client, whose player stands in the server's level.
package net.minecraftforge.network;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class PacketDistributor<T> {
	/** One player. */
	public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(player -> true);
	/** Every player within a distance of a point. */
	public static final PacketDistributor<TargetPoint> NEAR = new PacketDistributor<>(point -> {
		var player = Minecraft.m_91087_().f_91074_;
		if (player == null) return false;
		double dx = player.m_20185_() - point.x, dy = player.m_20186_() - point.y, dz = player.m_20189_() - point.z;
		return dx * dx + dy * dy + dz * dz <= point.r2 * point.r2;
	});

	private final Function<T, Boolean> reachesClient;

	private PacketDistributor(Function<T, Boolean> reachesClient) {
		this.reachesClient = reachesClient;
	}

	public PacketTarget with(Supplier<T> target) {
		return new PacketTarget(() -> reachesClient.apply(target.get()));
	}

	public record PacketTarget(Supplier<Boolean> reachesClient) {
	}

	public static final class TargetPoint {
		final double x, y, z, r2;

		public TargetPoint(double x, double y, double z, double r2, ResourceKey<Level> dimension) {
			this.x = x;
			this.y = y;
			this.z = z;
			this.r2 = r2;
		}
	}
}
