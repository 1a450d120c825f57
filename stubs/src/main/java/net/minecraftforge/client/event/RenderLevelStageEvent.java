// Stand-in for Forge: RenderLevelStageEvent, inert: nothing is drawn or played.
package net.minecraftforge.client.event;

import net.minecraft.client.Camera;
import net.minecraftforge.eventbus.api.Event;

public class RenderLevelStageEvent extends Event {
	public RenderLevelStageEvent.Stage getStage() {
		return null;
	}
	public Camera getCamera() {
		return null;
	}

	public static class Stage {
		public static final RenderLevelStageEvent.Stage AFTER_LEVEL = null;
	}
}
