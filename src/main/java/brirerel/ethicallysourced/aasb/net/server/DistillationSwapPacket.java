package brirerel.ethicallysourced.aasb.net.server;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import brirerel.ethicallysourced.aasb.common.block.lab.misc.DistillationTE;
import brirerel.ethicallysourced.aasb.common.gui.container.lab.DistillationContainer;

/**
 * The retort's mode button: the mode the client asks for. The server changes it only in the
 * sender's open retort menu with that id.
 */
public record DistillationSwapPacket(int containerId, boolean extractForm) {

    public void enc(FriendlyByteBuf buffer) {
        buffer.writeInt(containerId);
        buffer.writeBoolean(extractForm);
    }

    public static DistillationSwapPacket dec(FriendlyByteBuf buffer) {
        return new DistillationSwapPacket(buffer.readInt(), buffer.readBoolean());
    }

    public boolean handle(Supplier<NetworkEvent.Context> sup) {
        var ctx = sup.get();
        ctx.enqueueWork(() -> {
            var sender = ctx.getSender();
            if (sender != null && sender.f_36096_ instanceof DistillationContainer c && c.f_38840_ == containerId
                    && c.hasButton() && c.getTE() instanceof DistillationTE lab) {
                lab.setMode(extractForm);
                // The mode is saved with the lab.
                lab.m_6596_();
            }
        });
        return true;
    }
}
