// Stand-in for Brigadier: a tree of literal commands; a line runs the command of the node its words lead to.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

public class CommandDispatcher<S> {
	private final CommandNode<S> root = new CommandNode<>("", null);

	public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
		CommandNode<S> node = command.build();
		root.addChild(node);
		return root.getChild(node.getName());
	}

	/**
	 * Matches only literal words split on whitespace, unlike Brigadier, which also parses argument
	 * nodes.
	 */
	public int execute(String input, S source) throws CommandSyntaxException {
		CommandNode<S> node = root;
		int position = 0;
		for (String word : input.trim().split("\\s+")) {
			CommandNode<S> next = node.getChild(word);
			if (next == null) break;
			node = next;
			position += word.length() + 1;
		}
		if (node == root || position < input.trim().length() || node.getCommand() == null)
			throw new CommandSyntaxException(new LiteralMessage("Unknown or incomplete command at position " + Math.min(position, input.trim().length()) + ": " + input.trim() + "<--[HERE]"));
		return node.getCommand().run(new CommandContext<>(source, input));
	}
}
