// Stand-in for Minecraft 1.20.1: the mouse; it is grabbed while no screen is open.
package net.minecraft.client;

public class MouseHandler {
	/** isMouseGrabbed */
	public boolean m_91600_() {
		return Minecraft.m_91087_().f_91080_ == null;
	}
}
