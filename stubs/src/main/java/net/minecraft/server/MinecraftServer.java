// Stand-in for Minecraft 1.20.1: the game's server: one level, one player, the command tree and the tick loop.
package net.minecraft.server;

import java.io.PrintStream;
import java.nio.file.Path;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;

public class MinecraftServer {
	private final Path gameDir;
	private final ServerLevel level;
	private final ServerPlayer player;
	private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

	public MinecraftServer(Path gameDir) {
		this.gameDir = gameDir;
		this.level = new ServerLevel(this);
		this.player = new ServerPlayer(level);
	}

	/** Builds the command tree and posts the start events. */
	public void start() {
		MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
		MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(this));
		MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(this));
	}

	public void stop() {
		MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(this));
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

	public void tick() {
		level.m_8793_();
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
