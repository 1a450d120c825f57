// Stand-in for Minecraft 1.20.1: a kind of status effect; what effects do each tick is not modelled.
package net.minecraft.world.effect;

public class MobEffect {
	protected MobEffect(MobEffectCategory category, int color) {
	}
}
