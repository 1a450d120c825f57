// Stand-in for Minecraft 1.20.1: who runs a command; success, failure and system messages are printed.
package net.minecraft.commands;

import java.io.PrintStream;
import java.util.function.Supplier;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
	private final ServerPlayer player;
	private final PrintStream out;

	public CommandSourceStack(ServerPlayer player, PrintStream out) {
		this.player = player;
		this.out = out;
	}

	/** sendSuccess */
	public void m_288197_(Supplier<Component> message, boolean allowLogging) {
		// allowLogging is ignored in this stub, unlike vanilla, where it can also pass the message
		// on to operators and the server log.
		out.println(message.get().getString());
	}

	/** sendFailure */
	public void m_81352_(Component message) {
		out.println(message.getString());
	}

	/** sendSystemMessage */
	public void m_243053_(Component message) {
		out.println(message.getString());
	}

	/** getPlayerOrException */
	public ServerPlayer m_81375_() throws CommandSyntaxException {
		if (player == null) throw new CommandSyntaxException(new LiteralMessage("A player is required to run this command here"));
		return player;
	}
}
