// Stand-in for Minecraft 1.20.1: the server's one level; each tick advances game time and ticks block entities, then
// the entities, and drops those discarded.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public class ServerLevel extends Level {
	private final MinecraftServer server;

	public ServerLevel(MinecraftServer server) {
		super(false);
		this.server = server;
	}

	/** addFreshEntity: the entity joins this level and the client's view of it */
	@Override
	public boolean m_7967_(Entity entity) {
		if (!super.m_7967_(entity)) return false;
		MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this));
		if (Minecraft.m_91087_().f_91073_ != null) MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, Minecraft.m_91087_().f_91073_));
		return true;
	}

	@Override
	public RecipeManager m_7465_() {
		return server.m_129894_();
	}

	/** tick */
	public void m_8793_() {
		gameTime++;
		// Random ticks at vanilla's rate: three blocks in 4096 a tick.
		for (var e : java.util.List.copyOf(blocks.entrySet()))
			if (e.getValue().m_60823_() && f_46441_.m_188503_(4096) < 3 && m_8055_(e.getKey()) == e.getValue())
				e.getValue().m_222972_(this, e.getKey(), f_46441_);
		tickBlockEntities();
		for (Entity e : List.copyOf(entities)) {
			if (e.m_213877_()) continue;
			e.f_19797_++;
			e.m_8119_();
		}
		entities.removeIf(Entity::m_213877_);
	}

	/** sendParticles: nothing is sent, as no particles are drawn */
	public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		return 0;
	}
}
