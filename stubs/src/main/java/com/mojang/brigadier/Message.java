// Stand-in for Brigadier: a message shown to a command's sender.
package com.mojang.brigadier;

public interface Message {
	String getString();
}
