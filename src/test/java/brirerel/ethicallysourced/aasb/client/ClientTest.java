/*
 * Drives the client of the booted game: the retort's screen and its mode button, the charm symbol
 * on the HUD, particle packets and their drawing, the god eye quad, entity renderers and the
 * sentient arrow's sound. Each block test takes its own World.spot(). The checks read what the
 * client recorded: its live particle list, the sounds playing, the vertices ended per render type,
 * and a Frame for GUI draws. World.level() in boot starts the game before the first test.
 */
package brirerel.ethicallysourced.aasb.client;

import static brirerel.ethicallysourced.aasb.common.block.lab.LabKit.flask;
import static brirerel.ethicallysourced.aasb.common.block.lab.LabKit.give;
import static brirerel.ethicallysourced.aasb.common.block.lab.LabKit.lab;
import static brirerel.ethicallysourced.aasb.common.block.lab.LabKit.now;
import static brirerel.ethicallysourced.aasb.common.block.lab.LabKit.units;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;
import top.theillusivec4.curios.api.CuriosApi;

import brirerel.ethicallysourced.aasb.AASB;
import brirerel.ethicallysourced.aasb.World;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.rune.Rune;
import brirerel.ethicallysourced.aasb.client.gui.screen.LabScreen;
import brirerel.ethicallysourced.aasb.client.particle.BoxParticle;
import brirerel.ethicallysourced.aasb.client.particle.CutParticle;
import brirerel.ethicallysourced.aasb.client.render.AASBRenderType;
import brirerel.ethicallysourced.aasb.client.sound.SentientWhispersAmbient;
import brirerel.ethicallysourced.aasb.common.block.lab.misc.DistillationTE;
import brirerel.ethicallysourced.aasb.common.entity.projectile.SentientArrowEntity;
import brirerel.ethicallysourced.aasb.init.AlchInit;
import brirerel.ethicallysourced.aasb.init.FxInit;
import brirerel.ethicallysourced.aasb.init.NetInit;
import brirerel.ethicallysourced.aasb.init.object.EntityInit;
import brirerel.ethicallysourced.aasb.init.object.ItemInit;
import brirerel.ethicallysourced.aasb.net.client.BulkBoxParticlePacket;
import brirerel.ethicallysourced.aasb.net.client.PresetParticlePacket;
import brirerel.ethicallysourced.aasb.util.Colors;

/** Issue 8: the client as the game drives it, through screens, the HUD, particles, sounds and the frame. */
class ClientTest {
	private static final Minecraft MC = Minecraft.m_91087_();

	@BeforeAll
	static void boot() {
		World.level();
	}

	/**
	 * Keeps the engine's list order, so the last element is the one added most recently.
	 */
	private static <T extends Particle> List<T> live(Class<T> type) {
		return MC.f_91061_.particles.stream().filter(type::isInstance).map(type::cast).toList();
	}

	@Test
	void theRetortsScreenShowsItsChambersAndItsButtonSwapsTheModeOnTheServer() {
		BlockPos pos = World.spot();
		DistillationTE retort = lab(ItemInit.RETORT, pos, Direction.NORTH);
		give(retort, Direction.DOWN, new ItemStack(Items.f_42448_));
		World.open(pos);
		LabScreen<?> screen = assertInstanceOf(LabScreen.class, MC.f_91080_);
		// On the default 427 by 240 window the 176 by 255 panel starts at 125, -7; the button is at 151, 141 in it.
		assertFalse(screen.m_6375_(125 + 151, -7 + 141, 0), "on the button's edge");
		// A point 9 pixels inside the button's corner, at 285, 143, hits it, and the next line
		// reads the server's block entity to see the swapped mode.
		assertTrue(screen.m_6375_(125 + 160, -7 + 150, 0));
		assertTrue(retort.getMode(), "the server's retort now draws forms");
		// The newest playing sound is taken as the button's click.
		assertInstanceOf(SimpleSoundInstance.class, MC.m_91106_().playing().get(MC.m_91106_().playing().size() - 1));

		give(retort, Direction.SOUTH, flask(ItemInit.FLASK_ASPECT.get(), ShapeAspect.FIRE, AlchInit.MATERIA.get(), now()));
		// 202 ticks pass so the retort can draw one unit of materia from the fire and materia
		// flask.
		World.tick(202);
		assertEquals(units(AlchInit.MATERIA.get(), 1), retort.form.getContents());
		Frame frame = new Frame();
		// Drawing into a Frame records the textures and strings, so the synced form's symbol and
		// its count "1" can be checked.
		screen.m_88315_(frame, 0, 0, 0);
		assertTrue(frame.textures.contains(AlchInit.MATERIA.get().symbolTexture()), "the synced form is drawn");
		assertTrue(frame.texts.contains("1"));
		World.player().m_6915_();
	}

	@Test
	void theTrinketHudShowsTheCharmsRuneInItsColourOrDimmedWhenItsPassiveIsOff() {
		ItemStack charm = new ItemStack(ItemInit.CHARM.get());
		ItemInit.CHARM.get().inscribeRune(AlchInit.runeFor(ShapeAspect.FIRE), charm, 0);
		// The charm carrying the fire rune in its first slot goes into the first "charm" curio
		// slot, which the HUD draws from.
		CuriosApi.getCuriosInventory(MC.f_91074_).resolve().orElseThrow().setEquippedCurio("charm", 0, charm);
		Frame frame = new Frame();
		var symbol = AASBRenderType.GOD.apply(AlchInit.runeFor(ShapeAspect.FIRE).texture());
		new ForgeGui().render(frame, 0);
		MultiBufferSource.Vertex corner = frame.m_280091_().ended(symbol).get(0);
		// With integer division, x is 427 / 2 - 12 = 213 - 12 = 201 and y is 240 - 73 = 167 for
		// the symbol's first vertex.
		assertEquals(427 / 2 - 12, corner.x(), "centred");
		assertEquals(240 - 73, corner.y());
		assertEquals(ShapeAspect.FIRE.getColor(), corner.argb() & 0xFFFFFF);

		charm.m_41784_().m_128365_(Rune.TK_PASSIVE_OFF, new CompoundTag());
		// Fire's passive is marked off by a true flag stored under fire's string form inside the
		// TK_PASSIVE_OFF compound.
		charm.m_41784_().m_128469_(Rune.TK_PASSIVE_OFF).m_128379_(ShapeAspect.FIRE.serializeString(), true);
		new ForgeGui().render(frame, 0);
		assertEquals(Colors.AETHER.C.I, frame.m_280091_().ended(symbol).get(0).argb() & 0xFFFFFF);
		// The charm is removed so later tests start with an empty slot.
		CuriosApi.getCuriosInventory(MC.f_91074_).resolve().orElseThrow().setEquippedCurio("charm", 0, ItemStack.f_41583_);
	}

	@Test
	void particlesArriveThroughTheirPacketsAndTypesAndAreDrawnEachFrame() {
		BlockPos pos = World.spot();
		NetInit.toClient(new BulkBoxParticlePacket(5, 1, false, false, BulkBoxParticlePacket.singleData(pos, 0x00FF00)), World.player());
		BoxParticle box = live(BoxParticle.class).get(live(BoxParticle.class).size() - 1);
		World.tick(1);
		MultiBufferSource.Vertex v = MC.m_91269_().m_110104_().ended(AASBRenderType.RUNELINES).get(0);
		assertEquals(0x00FF00, v.argb() & 0xFFFFFF);
		// The box's first vertex is half a block below the centre's x, so its x is the block's own
		// x minus the camera's x, in camera space.
		assertEquals(pos.m_123341_() + 0.5 - 0.5 - MC.camera.m_90583_().f_82479_, v.x(), 1e-9, "a unit box about the block's centre");
		World.tick(6);
		assertFalse(box.m_107276_(), "gone after its lifetime");

		// Spawning through the level's particle call must leave exactly one cut particle live.
		MC.f_91073_.m_7106_(FxInit.PTC_CUT.get(), 0, 70, 0, 0, 72, 0);
		assertEquals(1, live(CutParticle.class).size());

		int before = MC.f_91061_.particles.size();
		// The NEAR target is centred on 0, 70, 0 with radius 256 in the player's dimension, so the
		// packet reaches the test player.
		NetInit.CHANNEL.send(PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(0, 70, 0, 256, World.level().m_46472_())),
				new PresetParticlePacket(PresetParticlePacket.ParticlePreset.MUSTANG, new Vec3(0, 70, 0)));
		// The mustang preset adds 1 + 3 + 512 + 128 = 644 particles, 128 of them plain particles
		// of the f_123777_ type.
		assertEquals(1 + 3 + 512 + 128, MC.f_91061_.particles.size() - before);
		assertEquals(128, MC.f_91061_.particles.stream().filter(p -> p instanceof ParticleEngine.Plain plain && plain.options == ParticleTypes.f_123777_).count());
	}

	@Test
	void theGodEyeIsDrawnOneBlockAheadOfTheCameraEachFrame() {
		World.tick(1);
		// The eye uses one of 23 textures, so each texture's render type is checked and the one
		// that ended vertices is taken.
		List<MultiBufferSource.Vertex> quad = java.util.stream.IntStream.rangeClosed(1, 23)
				.mapToObj(i -> MC.m_91269_().m_110104_().ended(AASBRenderType.GOD.apply(AASB.rl("textures/entity/god/" + i + ".png"))))
				.filter(q -> !q.isEmpty()).findAny().orElseThrow();
		assertEquals(4, quad.size());
		// The quad has 4 vertices, and its first sits at 1, 1, -1 relative to the camera.
		assertEquals(List.of(1.0, 1.0, -1.0), List.of(quad.get(0).x(), quad.get(0).y(), quad.get(0).z()));
	}

	@Test
	void everyEntityOfTheModHasARenderer() {
		List<EntityType<?>> own = ForgeRegistries.ENTITY_TYPES.getValues().stream()
				.filter(t -> ForgeRegistries.ENTITY_TYPES.getKey(t).m_135827_().equals(AASB.MODID)).toList();
		assertEquals(3, own.size());
		own.forEach(t -> assertTrue(EntityRenderersEvent.RegisterRenderers.RENDERERS.containsKey(t), t.toString()));
	}

	@Test
	void aSentientArrowWhispersWhileItFliesWithTheMouseGrabbed() {
		MC.m_91152_(null);
		var arrow = new SentientArrowEntity(EntityInit.ENT_SENTIENT_ARROW.get(), World.level());
		arrow.m_6034_(3, 80, 3);
		World.level().m_7967_(arrow);
		// reduce keeps the last matching sound, the whispers started for the newly added arrow.
		SentientWhispersAmbient whispers = (SentientWhispersAmbient) MC.m_91106_().playing().stream()
				.filter(SentientWhispersAmbient.class::isInstance).reduce((a, b) -> b).orElseThrow();
		World.tick(2);
		assertFalse(whispers.m_7801_());
		arrow.m_146870_();
		World.tick(1);
		// After m_146870_ on the arrow and one more tick the flag flips, and the sound has left
		// the playing list.
		assertTrue(whispers.m_7801_());
		assertFalse(MC.m_91106_().playing().contains(whispers));
	}
}
