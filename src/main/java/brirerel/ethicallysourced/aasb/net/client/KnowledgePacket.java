/*
 * Sends an id and any number of long values to the client, which passes them to
 * Phil.updateKnowledge on the client thread, boxed into a Long array and with null as the second
 * argument.
 */
package brirerel.ethicallysourced.aasb.net.client;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import org.apache.commons.lang3.ArrayUtils;
import org.jetbrains.annotations.NotNull;

import brirerel.ethicallysourced.aasb.api.alchemy.Phil;

public record KnowledgePacket(int id, long...know) {
    public void enc(FriendlyByteBuf buffer) {
        buffer.writeInt(id);
        // The varargs array is written as one long array, length included, and read back whole by
        // dec.
        buffer.m_130091_(know);
    }
    public static KnowledgePacket dec(@NotNull FriendlyByteBuf buffer) {
        return new KnowledgePacket(buffer.readInt(), buffer.m_178381_());
    }
    public boolean handle(Supplier<NetworkEvent.Context> sup) {
        var ctx = sup.get();
        ctx.enqueueWork(() -> {
            Phil.updateKnowledge(id, null, ArrayUtils.toObject(know));
        });
        return true;
    }
}
