/*
 * Tells the client to play a preset particle effect at a world position; enc writes the preset as
 * an enum and then the three coordinates as doubles, and dec reads them back in the same order. On
 * the client the handler builds the effect from one particle at the source, three separately
 * created particles, and two scattered groups, all placed with offsets drawn from the level's
 * random source.
 */
package brirerel.ethicallysourced.aasb.net.client;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import brirerel.ethicallysourced.aasb.util.ClientUtil;

public record PresetParticlePacket(ParticlePreset preset, Vec3 pos) {
    public enum ParticlePreset {
        MUSTANG,
    }

    public void enc(@NotNull FriendlyByteBuf buffer) {
        buffer.m_130068_(preset);
        buffer.writeDouble(pos.f_82479_);
        buffer.writeDouble(pos.f_82480_);
        buffer.writeDouble(pos.f_82481_);
    }

    public static PresetParticlePacket dec(FriendlyByteBuf buffer) {
        return new PresetParticlePacket(
                buffer.m_130066_(ParticlePreset.class),
                new Vec3(buffer.readDouble(), buffer.readDouble(), buffer.readDouble()));
    }

    public boolean handle(Supplier<NetworkEvent.Context> sup) {
        var ctx = sup.get();
        // The handler does not read preset; with MUSTANG as the only constant, the same effect is
        // always played.
        ctx.enqueueWork(() -> {
            @NotNull Minecraft mc = ClientUtil.mc();
            @Nullable ClientLevel level = mc.f_91073_;
            if (level == null) {
                return;
            }
            @NotNull RandomSource rand = level.m_213780_();
            double x = pos.f_82479_;
            double y = pos.f_82480_;
            double z = pos.f_82481_;

            // single particle at source
            level.m_6493_(ParticleTypes.f_123747_, true, x, y, z, 0, 0, 0);

            // hacky fix to create specific particle
            for (int i = 0; i < 3; i++) {
                // Each of the three is placed at a random offset from the source and given only a
                // vertical speed; the absolute value keeps it from moving down. A null result
                // means no particle was created and is skipped; otherwise the particle gets the
                // color components 1, 0.25, 0.
                @Nullable Particle p = ClientUtil.hackyParticle(ParticleTypes.f_123747_, true, false,
                        rand.m_188583_() + x,
                        rand.m_188583_() + y,
                        rand.m_188583_() + z,
                        0,
                        Math.abs(rand.m_188583_() / 10),
                        0);
                if (p != null) {
                    p.m_107253_(1, 0.25f, 0);
                }
            }


            // particles scattered around source
            for (int i = 0; i < 256; i++) {
                level.m_6493_(ParticleTypes.f_123744_, true, rand.m_188583_() * 2 + x, rand.m_188583_() * 2 + y, rand.m_188583_() * 2 + z, 0, Math.abs(rand.m_188583_() / 10), 0);
                level.m_6493_(ParticleTypes.f_175834_, true, rand.m_188583_() * 2 + x, rand.m_188583_() * 2 + y, rand.m_188583_() * 2 + z, 0, Math.abs(rand.m_188583_() / 10), 0);
            }

            // rising particles
            for (int i = 0; i < 128; i++) {
                // These 128 particles sit near the source with a non-negative vertical speed,
                // which makes them rise.
                level.m_6493_(ParticleTypes.f_123777_, true,
                        rand.m_188583_() + x,
                        rand.m_188583_() + y,
                        rand.m_188583_() + z,
                        0, Math.abs(rand.m_188583_() / 10), 0);
            }
        });
        return true;
    }
}
