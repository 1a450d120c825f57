// Stand-in for Minecraft 1.20.1: the game's server: one level, one player in it, the command tree and the tick loop.
package net.minecraft.server;

import java.io.PrintStream;
import java.nio.file.Path;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;

public class MinecraftServer {
	private final Path gameDir;
	private final ServerLevel level;
	private final ServerPlayer player;
	private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
	private RecipeManager recipes;

	public MinecraftServer(Path gameDir) {
		this.gameDir = gameDir;
		this.level = new ServerLevel(this);
		this.player = new ServerPlayer(level);
		player.m_6034_(0.5, 0, 0.5);
		level.m_7967_(player);
		Minecraft.m_91087_().join(level);
		NetworkRegistry.playerJoined(player);
	}

	/** Reads the recipes, builds the command tree and posts the start events. */
	public void start() {
		recipes = new RecipeManager();
		vanillaCommands();
		MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
		MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(this));
		MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(this));
	}

	public void stop() {
		MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(this));
	}

	/**
	 * The vanilla commands a player needs here: "give @s <item>" into the inventory, and
	 * "item replace entity @s weapon.mainhand|weapon.offhand with <item>".
	 */
	private void vanillaCommands() {
		for (Item item : ForgeRegistries.ITEMS.getValues()) {
			ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
			for (String name : new String[] { id.toString(), id.m_135827_().equals("minecraft") ? id.m_135815_() : id.toString() }) {
				// Literal nodes only, so the target must be typed as @s and no count is taken;
				// vanilla parses a selector, an item argument and a count, and drops what the
				// inventory can't hold.
				dispatcher.register(Commands.m_82127_("give").then(Commands.m_82127_("@s").then(Commands.m_82127_(name)
						.executes(ctx -> ctx.getSource().m_81375_().m_150109_().m_36054_(new ItemStack(item)) ? 1 : 0))));
				for (InteractionHand hand : InteractionHand.values())
					dispatcher.register(Commands.m_82127_("item").then(Commands.m_82127_("replace").then(Commands.m_82127_("entity")
							.then(Commands.m_82127_("@s").then(Commands.m_82127_(hand == InteractionHand.MAIN_HAND ? "weapon.mainhand" : "weapon.offhand")
									.then(Commands.m_82127_("with").then(Commands.m_82127_(name).executes(ctx -> {
										ctx.getSource().m_81375_().m_21008_(hand, new ItemStack(item));
										return 1;
									}))))))));
			}
		}
	}

	/** getRecipeManager */
	public RecipeManager m_129894_() {
		return recipes;
	}

	public Path gameDir() {
		return gameDir;
	}

	/** overworld */
	public ServerLevel m_129783_() {
		return level;
	}

	public ServerPlayer player() {
		return player;
	}

	/**
	 * Ticks the level, then the client, in one call; in the game the client ticks on its own.
	 */
	public void tick() {
		level.m_8793_();
		Minecraft.m_91087_().m_91398_();
	}

	/** Runs one command line as the player; feedback and the dispatcher's errors go to out. */
	public int runCommand(String line, PrintStream out) {
		try {
			return dispatcher.execute(line, new CommandSourceStack(player, out));
		} catch (CommandSyntaxException e) {
			out.println(e.getMessage());
			return 0;
		}
	}
}
