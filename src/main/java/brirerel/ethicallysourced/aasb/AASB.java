/*
 * Entry point of the mod: the constructor passes the mod event bus to each init class in turn and
 * adds the client setup only on a client distribution. It also hooks capability registration and
 * data generation onto that bus. Phil loads the item mapping and saves knowledge through handlers
 * on the Forge game bus, because server start and stop events are posted there. rl builds ids in
 * the mod's namespace, and RNG is one shared random source.
 */
package brirerel.ethicallysourced.aasb;

import java.util.List;
import java.util.Random;
import java.util.Set;

import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.minecraft.data.loot.LootTableProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import brirerel.ethicallysourced.aasb.api.alchemy.Phil;
import brirerel.ethicallysourced.aasb.api.capability.Capabilities;
import brirerel.ethicallysourced.aasb.data.LangData;
import brirerel.ethicallysourced.aasb.data.loot.BlockLootData;
import brirerel.ethicallysourced.aasb.data.tags.BlockTP;
import brirerel.ethicallysourced.aasb.data.tags.DmgTP;
import brirerel.ethicallysourced.aasb.data.tags.FluidTP;
import brirerel.ethicallysourced.aasb.init.AlchInit;
import brirerel.ethicallysourced.aasb.init.ClientInit;
import brirerel.ethicallysourced.aasb.init.FxInit;
import brirerel.ethicallysourced.aasb.init.ModInit;
import brirerel.ethicallysourced.aasb.init.NetInit;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;
import brirerel.ethicallysourced.aasb.init.object.EntityInit;
import brirerel.ethicallysourced.aasb.init.object.ItemInit;

/**
 * The mod's start: attaches every register and listener of the mod to the mod event bus.
 */
@Mod(AASB.MODID)
public class AASB {
	public static final String MODID = "aasb";
	/**
	 * One shared source; being unseeded, its sequence differs from run to run.
	 */
	public static final Random RNG = new Random();

	public AASB() {
		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
		BlockInit.init(bus);
		ItemInit.init(bus);
		EntityInit.init(bus);
		FxInit.init(bus);
		AlchInit.init(bus);
		ModInit.init(bus);
		NetInit.init();
		// The client setup runs only when the distribution is a client.
		if (FMLEnvironment.dist.isClient()) ClientInit.init(bus);
		bus.addListener(this::registerCapabilities);
		bus.addListener(this::gatherData);
		// Server lifecycle events come through the Forge game bus, not the mod bus, so Phil's load
		// at server start and save at server stop are attached here.
		MinecraftForge.EVENT_BUS.addListener(Phil::load);
		MinecraftForge.EVENT_BUS.addListener(Phil::save);
	}

	/**
	 * Registers the three aspect handler interfaces as capability types; complexity has no
	 * handler, so none is registered for it.
	 */
	private void registerCapabilities(RegisterCapabilitiesEvent event) {
		event.register(Capabilities.IWayHandler.class);
		event.register(Capabilities.IShapeHandler.class);
		event.register(Capabilities.IFormHandler.class);
	}

	/**
	 * The data generators: block loot tables, the fluid, block and damage type tags, and the English names.
	 */
	private void gatherData(GatherDataEvent event) {
		DataGenerator gen = event.getGenerator();
		PackOutput out = gen.getPackOutput();
		// The server-side providers (loot tables and the three tag sets) run only when server data
		// is requested; the loot provider requires no particular tables and has one block
		// sub-provider.
		gen.addProvider(event.includeServer(), new LootTableProvider(out, Set.of(),
				List.of(new LootTableProvider.SubProviderEntry(BlockLootData::new, LootContextParamSets.f_81421_))));
		gen.addProvider(event.includeServer(), new FluidTP(out, event.getLookupProvider(), event.getExistingFileHelper()));
		gen.addProvider(event.includeServer(), new BlockTP(out, event.getLookupProvider(), event.getExistingFileHelper()));
		gen.addProvider(event.includeServer(), new DmgTP(out, event.getLookupProvider(), event.getExistingFileHelper()));
		// Language data is client-side, so it runs only when client data is requested.
		gen.addProvider(event.includeClient(), new LangData(out));
	}

	/**
	 * Example: rl("shape/fire") gives aasb:shape/fire.
	 */
	public static ResourceLocation rl(String path) {
		return new ResourceLocation(MODID, path);
	}
}
