package brirerel.ethicallysourced.aasb.util;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class EntUtil {
	/**
	 * Entities that must not be targeted: invulnerable ones, and players in creative or
	 * spectator mode.
	 */
	public static boolean isInvincible(LivingEntity ent) {
		return ent.m_20147_() || ent instanceof Player player && (player.m_7500_() || player.m_5833_());
	}
}
