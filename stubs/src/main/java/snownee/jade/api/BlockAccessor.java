// Stand-in for Jade: what a provider is told about the looked-at block: its block entity and the server's data.
package snownee.jade.api;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface BlockAccessor {
	BlockEntity getBlockEntity();

	CompoundTag getServerData();
}
