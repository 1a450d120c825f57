package brirerel.ethicallysourced.aasb.util;

import org.jetbrains.annotations.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

/**
 * Client-side helpers. They name client classes, so only code that runs on the client may touch
 * this class.
 */
public class ClientUtil {
	public static Minecraft mc() {
		return Minecraft.m_91087_();
	}

	public static SoundManager getSoundManager() {
		return mc().m_91106_();
	}

	/**
	 * Adds a particle the way the level renderer does, and hands it back so that it can be changed; null when none
	 * was made.
	 */
	@Nullable
	public static Particle hackyParticle(ParticleOptions type, boolean force, boolean decreased, double x, double y, double z,
			double xSpeed, double ySpeed, double zSpeed) {
		return mc().f_91061_.m_107370_(type, x, y, z, xSpeed, ySpeed, zSpeed);
	}

	/**
	 * Seeing from a free camera instead of the player. It is switched off on respawn and on disconnect.
	 */
	public static class AstralProjection {
		@Nullable
		private static FreeCamera camera;

		public static boolean isEnabled() {
			return camera != null;
		}

		/**
		 * Flips the state; switching on puts the free camera where the player is.
		 */
		public static void toggle() {
			if (camera != null) {
				camera = null;
				return;
			}
			camera = new FreeCamera();
			if (mc().f_91074_ != null) camera.m_6034_(mc().f_91074_.m_20185_(), mc().f_91074_.m_20186_(), mc().f_91074_.m_20189_());
		}

		/**
		 * The camera's own entity while projection is on.
		 */
		public static class FreeCamera extends Entity {
			FreeCamera() {
				super(EntityType.f_20532_, mc().f_91073_);
			}
		}
	}
}
