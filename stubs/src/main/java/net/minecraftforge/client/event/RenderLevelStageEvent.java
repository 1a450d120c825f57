// Stand-in for Forge: posted on the Forge bus at each stage of drawing the level, with the camera it is seen from.
package net.minecraftforge.client.event;

import net.minecraft.client.Camera;
import net.minecraftforge.eventbus.api.Event;

public class RenderLevelStageEvent extends Event {
	private final Stage stage;
	private final Camera camera;

	public RenderLevelStageEvent(Stage stage, Camera camera) {
		this.stage = stage;
		this.camera = camera;
	}

	public RenderLevelStageEvent.Stage getStage() {
		return stage;
	}

	public Camera getCamera() {
		return camera;
	}

	public static class Stage {
		public static final RenderLevelStageEvent.Stage AFTER_LEVEL = new Stage();
	}
}
