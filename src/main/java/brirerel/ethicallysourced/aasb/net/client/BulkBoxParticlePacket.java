/*
 * Carries a batch of block positions from server to client, each with its own color, plus shared
 * lifetime, size, xray and gradient settings; on the client each entry becomes one box particle on
 * its block. enc and dec must keep the same order: four header fields, a short count, then
 * position and color pairs.
 */
package brirerel.ethicallysourced.aasb.net.client;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import org.jetbrains.annotations.NotNull;

import brirerel.ethicallysourced.aasb.client.particle.type.BoxParticleType;

/**
 * Packet for rendering highlight particle boxes
 * extra particles allowed to exist, but data beyond `Short.MAX_VALUE` entries will not be sent to client
 */
public record BulkBoxParticlePacket(int lifetime, float size, boolean xray, boolean gradient, Map<BlockPos, Integer> data) {
    public void enc(FriendlyByteBuf buffer) {
        buffer.writeInt(lifetime);
        buffer.writeFloat(size);
        buffer.writeBoolean(xray);
        buffer.writeBoolean(gradient);
        // Caps the count at Short.MAX_VALUE so the cast to short cannot overflow; with 40000
        // entries only the first 32767 in the map's iteration order are written and the rest are
        // dropped.
        short length = (short) Math.min(Short.MAX_VALUE, data.size());
        buffer.writeShort(length);
        int i = 0;
        for (var d : data.entrySet()) {
            if (i >= length) {break;}
            buffer.m_130064_(d.getKey());
            buffer.writeInt(d.getValue());
            i++;
        }
    }
    public static BulkBoxParticlePacket dec(@NotNull FriendlyByteBuf buffer) {
        return new BulkBoxParticlePacket(buffer.readInt(), buffer.readFloat(), buffer.readBoolean(), buffer.readBoolean(), getData(buffer));
    }
    /**
     * Reads exactly as many position and color pairs as the count written by enc, so it must run
     * after the four header fields have been read.
     */
    private static Map<BlockPos, Integer> getData(FriendlyByteBuf buffer) {
        short length = buffer.readShort();
        Map<BlockPos, Integer> map = new HashMap<>();
        for (int i = 0; i < length; i++) {
            BlockPos pos = buffer.m_130135_();
            int color = buffer.readInt();
            map.put(pos, color);
        }
        return map;
    }
    public boolean handle(Supplier<NetworkEvent.Context> sup) {
        var ctx = sup.get();
        ctx.enqueueWork(() -> {
            // The work runs on the client thread; with no level loaded, such as outside a world,
            // the packet does nothing.
            ClientLevel level = Minecraft.m_91087_().f_91073_;
            if (level == null) {
                return;
            }
            for (var d : data.entrySet()) {
                BlockPos center = d.getKey();
                BoxParticleType.Data data = new BoxParticleType.Data(lifetime, size, xray, d.getValue(), gradient);
                // Adding 0.5 to each coordinate places the particle at the block's centre rather
                // than its corner, with zero velocity.
                level.m_7106_(data, center.m_123341_() + 0.5, center.m_123342_() + 0.5, center.m_123343_() + 0.5, 0, 0, 0);
            }
        });
        return true;
    }

    /**
     * convenience function for creating data from a single position
     * @param pos world position to render
     * @param color RGB color
     * @return map holding only the given position and color
     */
    public static Map<BlockPos, Integer> singleData(BlockPos pos, int color) {
        Map<BlockPos, Integer> map = new HashMap<>();
        map.put(pos, color);
        return map;
    }
}
