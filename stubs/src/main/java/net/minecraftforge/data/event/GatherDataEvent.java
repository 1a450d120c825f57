// Stand-in for Forge: posted on the mod bus in a data run, for mods to add their data providers.
package net.minecraftforge.data.event;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataGenerator;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.eventbus.api.Event;

public class GatherDataEvent extends Event {
	private final DataGenerator generator;

	public GatherDataEvent(DataGenerator generator) {
		this.generator = generator;
	}

	public DataGenerator getGenerator() {
		return generator;
	}

	public CompletableFuture<HolderLookup.Provider> getLookupProvider() {
		return CompletableFuture.completedFuture(new HolderLookup.Provider() {
		});
	}

	public ExistingFileHelper getExistingFileHelper() {
		return new ExistingFileHelper();
	}

	public boolean includeServer() {
		return true;
	}

	public boolean includeClient() {
		return true;
	}
}
