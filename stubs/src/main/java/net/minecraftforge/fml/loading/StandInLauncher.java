// Stand-in for Forge's loader and the game's start: loads the @Mod class, posts the loading events, runs a server.
package net.minecraftforge.fml.loading;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientTooltipComponentFactoriesEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.NewRegistryEvent;
import net.minecraftforge.registries.RegisterEvent;

public final class StandInLauncher {
	private StandInLauncher() {
	}

	/** Loads the mod, then starts a server in the game folder. */
	public static MinecraftServer boot(Class<?> modClass, Path gameDir) throws Exception {
		load(modClass);
		return start(modClass, gameDir);
	}

	/**
	 * Starts the server of a loaded mod; then, with the client's level joined and the recipes read, JEI and Jade
	 * start with the mod's @JeiPlugin and @WailaPlugin classes (JEI reads the recipes from the client's level).
	 */
	public static MinecraftServer start(Class<?> modClass, Path gameDir) throws Exception {
		MinecraftServer server = new MinecraftServer(gameDir);
		server.start();
		ModPlugins.load(modClasses(modClass));
		return server;
	}

	/**
	 * Does what Forge and the game do before play: vanilla content, the mod bus, the @EventBusSubscriber classes,
	 * the mod's construction, registration in registry order, capabilities, setup and the client's registrations.
	 */
	public static void load(Class<?> modClass) throws Exception {
		Mod mod = modClass.getAnnotation(Mod.class);
		if (mod == null) throw new IllegalArgumentException(modClass + " is no @Mod class");
		for (String vanilla : new String[] { "net.minecraft.world.level.material.Fluids", "net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items",
				"net.minecraft.world.effect.MobEffects" })
			Class.forName(vanilla);
		ModList.get().add(mod.value(), displayName(modClass, mod.value()));
		IEventBus modBus = new EventBus();
		new FMLJavaModLoadingContext(modBus);
		for (Class<?> type : modClasses(modClass)) {
			Mod.EventBusSubscriber sub = type.getAnnotation(Mod.EventBusSubscriber.class);
			if (sub != null) (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
		}
		modClass.getDeclaredConstructor().newInstance();
		modBus.post(new NewRegistryEvent());
		for (ForgeRegistry<?> registry : ForgeRegistry.all())
			modBus.post(new RegisterEvent(registry));
		modBus.post(new RegisterCapabilitiesEvent());
		modBus.post(new FMLCommonSetupEvent());
		modBus.post(new FMLClientSetupEvent());
		modBus.post(new RegisterParticleProvidersEvent());
		modBus.post(new RegisterClientTooltipComponentFactoriesEvent());
		modBus.post(new RegisterGuiOverlaysEvent());
		modBus.post(new EntityRenderersEvent.RegisterRenderers());
	}

	/** The displayName of the mod's META-INF/mods.toml, or its id. */
	private static String displayName(Class<?> modClass, String modId) throws IOException {
		try (var in = modClass.getClassLoader().getResourceAsStream("META-INF/mods.toml")) {
			if (in == null) return modId;
			var m = java.util.regex.Pattern.compile("displayName\\s*=\\s*\"([^\"]*)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			return m.find() ? m.group(1) : modId;
		}
	}

	/** Every class in the mod's package and below, loaded but not initialised. */
	private static List<Class<?>> modClasses(Class<?> modClass) throws IOException, URISyntaxException {
		Path root = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
		Path pkg = root.resolve(modClass.getPackageName().replace('.', '/'));
		try (Stream<Path> files = Files.walk(pkg)) {
			return files.filter(p -> p.toString().endsWith(".class")).<Class<?>>map(p -> {
				String name = root.relativize(p).toString().replace('/', '.').replace('\\', '.');
				try {
					return Class.forName(name.substring(0, name.length() - 6), false, modClass.getClassLoader());
				} catch (ClassNotFoundException e) {
					throw new IllegalStateException(e);
				}
			}).toList();
		}
	}

	/** A data run: the mod's data generators write into the folder. */
	public static void data(Class<?> modClass, Path output) throws Exception {
		load(modClass);
		DataGenerator generator = new DataGenerator(new PackOutput(output));
		FMLJavaModLoadingContext.get().getModEventBus().post(new GatherDataEvent(generator));
		generator.m_123917_();
	}

	/**
	 * Arguments: the @Mod class, then "--data <dir>" for a data run. Otherwise reads one game command a line from
	 * standard input and ticks between lines.
	 */
	public static void main(String[] args) throws Exception {
		if (args.length == 3 && args[1].equals("--data")) {
			data(Class.forName(args[0]), Path.of(args[2]).toAbsolutePath());
			return;
		}
		MinecraftServer server = boot(Class.forName(args[0]), Path.of("").toAbsolutePath());
		System.out.println("Server started; type a command a line (end of input stops)");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null; ) {
			if (!line.isBlank()) server.runCommand(line.startsWith("/") ? line.substring(1) : line, System.out);
			server.tick();
		}
		server.stop();
	}
}
