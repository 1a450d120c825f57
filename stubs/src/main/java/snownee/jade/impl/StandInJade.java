// Stand-in for Jade: runs the mod plugins' registration and keeps the providers per block and block-entity class.
package snownee.jade.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.config.IPluginConfig;

/**
 * One Jade start: {@link #load} calls register(common) on every plugin, then registerClient(client), and keeps the
 * providers per class. A provider applies to its class and every subclass, so {@link #serverData} and
 * {@link #tooltip} do what Jade does when the player looks at a block: the server's data providers write the data,
 * then the client's component providers write the tooltip from it. As in Jade, a plugin that throws while registering
 * is logged and the others go on; the failures are kept in {@link #errors()}.
 */
public final class StandInJade {
	private static final List<StandInJade> INSTANCES = new CopyOnWriteArrayList<>();
	/** The settings handed to component providers. */
	public static final IPluginConfig CONFIG = new IPluginConfig() {
	};

	private final List<IWailaPlugin> plugins;
	private final Map<Class<? extends BlockEntity>, List<IServerDataProvider<BlockAccessor>>> blockDataProviders = new LinkedHashMap<>();
	private final Map<Class<? extends Block>, List<IBlockComponentProvider>> blockComponentProviders = new LinkedHashMap<>();
	private final List<PluginError> errors = new ArrayList<>();

	/** A plugin's registration that threw. */
	public record PluginError(IWailaPlugin plugin, String hook, Throwable error) {
	}

	private StandInJade(List<? extends IWailaPlugin> plugins) {
		this.plugins = List.copyOf(plugins);
	}

	public static StandInJade load(IWailaPlugin plugin) {
		return load(List.of(plugin));
	}

	public static StandInJade load(List<? extends IWailaPlugin> plugins) {
		StandInJade jade = new StandInJade(plugins);
		IWailaCommonRegistration common = (provider, type) -> jade.blockDataProviders.computeIfAbsent(type, t -> new ArrayList<>()).add(provider);
		IWailaClientRegistration client = (provider, type) -> jade.blockComponentProviders.computeIfAbsent(type, t -> new ArrayList<>()).add(provider);
		for (IWailaPlugin plugin : jade.plugins)
			jade.run(plugin, "register", () -> plugin.register(common));
		for (IWailaPlugin plugin : jade.plugins)
			jade.run(plugin, "registerClient", () -> plugin.registerClient(client));
		INSTANCES.add(jade);
		return jade;
	}

	/** Every Jade loaded so far, oldest first. */
	public static List<StandInJade> instances() {
		return Collections.unmodifiableList(INSTANCES);
	}

	private void run(IWailaPlugin plugin, String hook, Runnable call) {
		try {
			call.run();
		} catch (RuntimeException | LinkageError e) {
			errors.add(new PluginError(plugin, hook, e));
			System.err.println("[Jade stand-in] " + hook + " failed for plugin " + plugin.getClass().getName() + ": " + e);
			e.printStackTrace();
		}
	}

	public List<IWailaPlugin> plugins() {
		return plugins;
	}

	public List<PluginError> errors() {
		return Collections.unmodifiableList(errors);
	}

	/** The server data providers as registered, per block-entity class. */
	public Map<Class<? extends BlockEntity>, List<IServerDataProvider<BlockAccessor>>> blockDataProviders() {
		return Collections.unmodifiableMap(blockDataProviders);
	}

	/** The tooltip providers as registered, per block class. */
	public Map<Class<? extends Block>, List<IBlockComponentProvider>> blockComponentProviders() {
		return Collections.unmodifiableMap(blockComponentProviders);
	}

	/** The server data providers that apply to a block entity (registered for its class or a superclass). */
	public List<IServerDataProvider<BlockAccessor>> dataProvidersFor(BlockEntity blockEntity) {
		List<IServerDataProvider<BlockAccessor>> found = new ArrayList<>();
		blockDataProviders.forEach((type, providers) -> {
			if (type.isInstance(blockEntity)) found.addAll(providers);
		});
		return found;
	}

	/** The tooltip providers that apply to a block (registered for its class or a superclass). */
	public List<IBlockComponentProvider> componentProvidersFor(Block block) {
		List<IBlockComponentProvider> found = new ArrayList<>();
		blockComponentProviders.forEach((type, providers) -> {
			if (type.isInstance(block)) found.addAll(providers);
		});
		return found;
	}

	/** The server's part: a new tag written by every data provider that applies to the block entity. */
	public CompoundTag serverData(BlockEntity blockEntity) {
		CompoundTag data = new CompoundTag();
		BlockAccessor accessor = new BlockAccessorImpl(blockEntity, data);
		for (IServerDataProvider<BlockAccessor> provider : dataProvidersFor(blockEntity))
			provider.appendServerData(data, accessor);
		return data;
	}

	/** Looking at a block: the server data for its block entity (none without one), then the tooltip from it. */
	public StandInTooltip tooltip(Block block, @Nullable BlockEntity blockEntity) {
		return tooltip(block, blockEntity, blockEntity != null ? serverData(blockEntity) : new CompoundTag());
	}

	/** The client's part: the tooltip the block's component providers write from the given server data. */
	public StandInTooltip tooltip(Block block, @Nullable BlockEntity blockEntity, CompoundTag serverData) {
		StandInTooltip tooltip = new StandInTooltip();
		BlockAccessor accessor = new BlockAccessorImpl(blockEntity, serverData);
		for (IBlockComponentProvider provider : componentProvidersFor(block))
			provider.appendTooltip(tooltip, accessor, CONFIG);
		return tooltip;
	}
}
