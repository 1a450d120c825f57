// Stand-in for Jade: writes the server data the client's tooltip reads (server side).
package snownee.jade.api;

import net.minecraft.nbt.CompoundTag;

public interface IServerDataProvider<T> extends IJadeProvider {
	void appendServerData(CompoundTag data, T accessor);
}
