// Stand-in for Minecraft 1.20.1: the client, which sees the server's world through its own level and player, with
// its screen, font, sounds and particles.
package net.minecraft.client;

import org.jetbrains.annotations.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();
	/** player */
	@Nullable
	public LocalPlayer f_91074_;
	/** level */
	@Nullable
	public ClientLevel f_91073_;
	/** mouseHandler */
	public final MouseHandler f_91067_ = new MouseHandler();
	/** font */
	public final Font f_91062_ = new Font(id -> null, false);
	/** screen */
	@Nullable
	public Screen f_91080_;
	private final SoundManager soundManager = new SoundManager();
	private final RenderBuffers renderBuffers = new RenderBuffers();
	/** particleEngine */
	public final ParticleEngine f_91061_ = new ParticleEngine();

	/** getInstance */
	public static Minecraft m_91087_() {
		return INSTANCE;
	}

	/** Joins the server's level: a client level over it and the local player in that. */
	public void join(ServerLevel level) {
		f_91073_ = new ClientLevel(level);
		f_91074_ = new LocalPlayer(f_91073_);
	}

	/** getSoundManager */
	public SoundManager m_91106_() {
		return soundManager;
	}

	/** renderBuffers */
	public RenderBuffers m_91269_() {
		return renderBuffers;
	}

	/** setScreen: a new screen is sized to the default 854 by 480 window at GUI scale 2 */
	public void m_91152_(@Nullable Screen screen) {
		f_91080_ = screen;
		if (screen != null) screen.m_6575_(this, 427, 240);
	}

	/** The camera, which follows the player. */
	public final Camera camera = new Camera();

	/** tick: the particles age and the sounds tick; then a frame of the level and its particles is drawn from the player's eyes */
	public void m_91398_() {
		f_91061_.m_107388_();
		soundManager.m_120389_(false);
		if (f_91074_ == null) return;
		camera.m_90575_(f_91074_);
		f_91061_.render(camera, 0);
		MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_LEVEL, camera));
	}
}
