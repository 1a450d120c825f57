// Stand-in for Blaze3d: the keyboard; a key is down from press until release.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public class InputConstants {
	public static final int KEY_LSHIFT = 340, KEY_LALT = 342, KEY_RSHIFT = 344, KEY_RALT = 346;
	private static final Set<Integer> DOWN = new HashSet<>();

	/** isKeyDown */
	public static boolean m_84830_(long window, int key) {
		return DOWN.contains(key);
	}

	/** The player presses a key, or lets go of it. */
	public static void set(int key, boolean down) {
		if (down) DOWN.add(key);
		else DOWN.remove(key);
	}
}
