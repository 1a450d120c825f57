// Stand-in for Jade: the accessor handed to block providers: the block entity looked at and the server data for it.
package snownee.jade.impl;

import org.jetbrains.annotations.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import snownee.jade.api.BlockAccessor;

public class BlockAccessorImpl implements BlockAccessor {
	@Nullable
	private final BlockEntity blockEntity;
	private final CompoundTag serverData;

	public BlockAccessorImpl(@Nullable BlockEntity blockEntity, CompoundTag serverData) {
		this.blockEntity = blockEntity;
		this.serverData = serverData;
	}

	@Override
	@Nullable
	public BlockEntity getBlockEntity() {
		return blockEntity;
	}

	@Override
	public CompoundTag getServerData() {
		return serverData;
	}
}
