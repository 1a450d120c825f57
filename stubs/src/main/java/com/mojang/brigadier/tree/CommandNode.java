// Stand-in for Brigadier: a literal node of the command tree, with its children and command.
package com.mojang.brigadier.tree;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.brigadier.Command;

public class CommandNode<S> {
	private final String literal;
	private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
	private Command<S> command;

	public CommandNode(String literal, Command<S> command) {
		this.literal = literal;
		this.command = command;
	}

	public String getName() {
		return literal;
	}

	public Command<S> getCommand() {
		return command;
	}

	public CommandNode<S> getChild(String name) {
		return children.get(name);
	}

	/** Merges a node of the same name into the one already there. */
	public void addChild(CommandNode<S> node) {
		CommandNode<S> old = children.get(node.literal);
		if (old == null) {
			children.put(node.literal, node);
			return;
		}
		if (node.command != null) old.command = node.command;
		node.children.values().forEach(old::addChild);
	}
}
