// Stand-in for Forge: posted on the mod bus so that mods add parts to the HUD; ForgeGui draws them in order.
package net.minecraftforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

public class RegisterGuiOverlaysEvent extends Event {
	public static final Map<String, IGuiOverlay> OVERLAYS = new LinkedHashMap<>();

	public void registerAboveAll(String id, IGuiOverlay overlay) {
		OVERLAYS.put(id, overlay);
	}
}
