/*
 * Ships a list of indexed values from server to client for the open lab menu; each entry is a
 * varint index followed by a value written by its DataPair and read back by
 * SyncedDataSerializers.read. The client applies the list only when the player's open menu is a
 * LabContainer; for any other menu it is dropped.
 */
package brirerel.ethicallysourced.aasb.net.client;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.util.Tuple;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.network.NetworkEvent;

import org.jetbrains.annotations.NotNull;

import brirerel.ethicallysourced.aasb.common.gui.container.lab.LabContainer;
import brirerel.ethicallysourced.aasb.common.gui.container.sync.SyncedDataSerializers;
import brirerel.ethicallysourced.aasb.util.ClientUtil;

public record SyncContainerDataPacket(List<Tuple<Integer, SyncedDataSerializers.DataPair<?>>> toSync) {

    public void enc(FriendlyByteBuf buffer) {
        // The entry count is written first so dec can presize its list and read exactly that many
        // index and value pairs.
        buffer.m_130130_(toSync.size());
        for (var toWrite : toSync) {
            buffer.m_130130_(toWrite.m_14418_());
            toWrite.m_14419_().write(buffer);
        }
    }

    public static SyncContainerDataPacket dec(@NotNull FriendlyByteBuf buffer) {
        int size = buffer.m_130242_();
        List<Tuple<Integer, SyncedDataSerializers.DataPair<?>>> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            list.add(new Tuple<>(buffer.m_130242_(), SyncedDataSerializers.read(buffer)));
        }
        return new SyncContainerDataPacket(list);
    }

    public boolean handle(Supplier<NetworkEvent.Context> sup) {
        var ctx = sup.get();
        ctx.enqueueWork(() -> {
            AbstractContainerMenu container = ClientUtil.mc().f_91074_.f_36096_;
            if (container instanceof LabContainer c) {
                // receiveSync gets the whole list at once, in the order it was sent.
                c.receiveSync(toSync);
            }
        });
        return true;
    }
}
