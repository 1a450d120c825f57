// Stand-in for Minecraft 1.20.1: the client's view of the server's level. Blocks and game time are the server's;
// each block entity is a copy made from the server's when the client first looks at it, as a chunk arrives.
package net.minecraft.client.multiplayer;

import org.jetbrains.annotations.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
	private final ServerLevel server;

	public ClientLevel(ServerLevel server) {
		super(true);
		this.server = server;
	}

	@Override
	public long m_46467_() {
		return server.m_46467_();
	}

	@Override
	public BlockState m_8055_(BlockPos pos) {
		return server.m_8055_(pos);
	}

	@Nullable
	@Override
	public BlockEntity m_7702_(BlockPos pos) {
		BlockEntity original = server.m_7702_(pos);
		BlockEntity copy = blockEntities.get(pos);
		if (original == null) {
			blockEntities.remove(pos);
			return null;
		}
		if (copy == null || copy.m_58903_() != original.m_58903_()) {
			copy = original.m_58903_().m_155264_(pos, original.m_58900_());
			copy.m_142339_(this);
			copy.m_142466_(original.m_187482_());
			blockEntities.put(pos, copy);
		}
		return copy;
	}

	/** addParticle: made through its type's provider */
	@Override
	public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
		Minecraft.m_91087_().f_91061_.m_107370_(particle, x, y, z, dx, dy, dz);
	}

	/** addParticle(options, force, ...) */
	@Override
	public void m_6493_(ParticleOptions particle, boolean force, double x, double y, double z, double dx, double dy, double dz) {
		m_7106_(particle, x, y, z, dx, dy, dz);
	}

	@Override
	public RecipeManager m_7465_() {
		return server.m_7465_();
	}
}
