package brirerel.ethicallysourced.aasb;

import java.util.Random;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import brirerel.ethicallysourced.aasb.api.alchemy.Phil;
import brirerel.ethicallysourced.aasb.api.capability.Capabilities;
import brirerel.ethicallysourced.aasb.init.AlchInit;
import brirerel.ethicallysourced.aasb.init.ModInit;
import brirerel.ethicallysourced.aasb.init.NetInit;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;
import brirerel.ethicallysourced.aasb.init.object.ItemInit;

/**
 * The mod's start: attaches every register and listener of the mod to the mod event bus.
 */
@Mod(AASB.MODID)
public class AASB {
	public static final String MODID = "aasb";
	public static final Random RNG = new Random();

	public AASB() {
		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
		BlockInit.init(bus);
		ItemInit.init(bus);
		AlchInit.init(bus);
		ModInit.init(bus);
		NetInit.init();
		bus.addListener(this::registerCapabilities);
		MinecraftForge.EVENT_BUS.addListener(Phil::load);
		MinecraftForge.EVENT_BUS.addListener(Phil::save);
	}

	private void registerCapabilities(RegisterCapabilitiesEvent event) {
		event.register(Capabilities.IWayHandler.class);
		event.register(Capabilities.IShapeHandler.class);
		event.register(Capabilities.IFormHandler.class);
	}

	public static ResourceLocation rl(String path) {
		return new ResourceLocation(MODID, path);
	}
}
