/*
 * Tests mixin handlers by calling them directly: each test builds a CallbackInfo or
 * CallbackInfoReturnable, calls the handler (by reflection where needed) and checks the return
 * value it left or the state it changed. The hopper test places blocks in the shared World level
 * and counts items on both sides. The protection test feeds damage sources of named types. The
 * client test flips the static ClientUtil.AstralProjection switch, which ends off.
 */
package brirerel.ethicallysourced.aasb.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.lang.reflect.Method;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.ProtectionEnchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FogType;

import brirerel.ethicallysourced.aasb.World;
import brirerel.ethicallysourced.aasb.common.block.lab.special.AshMakerTE;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;
import brirerel.ethicallysourced.aasb.init.object.EntityInit;
import brirerel.ethicallysourced.aasb.init.object.ItemInit;
import brirerel.ethicallysourced.aasb.util.ClientUtil;

/** The mixins are not applied here: their handlers are called as the injected code would call them. */
class MixinTest {
	/**
	 * Runs once before all tests, so World.level() has been called before the hopper and
	 * protection code receives it.
	 */
	@BeforeAll
	static void boot() {
		World.level();
	}

	/** Hopper.ejectItems reached its return for a hopper without a container in front: what it returns then. */
	private static Boolean eject(BlockPos pos, HopperBlockEntity hopper) throws Exception {
		// Looked up by exact parameter list, so renaming the handler or changing its parameters
		// throws NoSuchMethodException; invoking with a null target requires it to be static.
		Method handler = HopperBlockEntityMixin.class.getDeclaredMethod("onEjectItemsNoContainer", Level.class, BlockPos.class, BlockState.class,
				HopperBlockEntity.class, CallbackInfoReturnable.class);
		handler.setAccessible(true);
		// Cancellable and starting at FALSE: if the handler sets nothing, FALSE comes back, so a
		// TRUE can only come from the handler.
		CallbackInfoReturnable<Boolean> cir = new CallbackInfoReturnable<>("ejectItems", true, Boolean.FALSE);
		handler.invoke(null, World.level(), pos, hopper.m_58900_(), hopper, cir);
		return cir.getReturnValue();
	}

	@Test
	void aHopperPushesOneItemIntoTheDuctInFrontOfItAndNoneIntoAirOrAFluidPipe() throws Exception {
		BlockPos p = World.spot();
		World.player().m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ItemInit.DUCT.get()));
		World.useOn(p.m_7918_(1, 0, 0), Direction.WEST);
		World.place(BlockInit.BLOCK_CALCINATION.get(), p.m_7918_(1, 0, 0), Direction.NORTH);
		// One east-facing state serves all three hoppers, so each pushes into the block one step
		// along +x.
		BlockState east = new HopperBlock(BlockBehaviour.Properties.m_284310_()).m_49966_().m_61124_(HopperBlock.f_54021_, Direction.EAST);
		HopperBlockEntity hopper = new HopperBlockEntity(p.m_7918_(-1, 0, 0), east);
		// Worked numbers: 3 salt in slot 2; one push leaves 2 there and puts 1 into slot 0 of the
		// machine's input.
		hopper.m_6836_(2, new ItemStack(ItemInit.SALT.get(), 3));

		assertEquals(Boolean.TRUE, eject(p.m_7918_(-1, 0, 0), hopper));
		assertEquals(2, hopper.m_8020_(2).m_41613_());
		assertEquals(1, World.<AshMakerTE>at(p.m_7918_(1, 0, 0)).input.getStackInSlot(0).m_41613_());

		// This hopper and the next are built but never placed in the level; with air or a pipe
		// east of them, the result stays FALSE and the one salt stays.
		HopperBlockEntity facingAir = new HopperBlockEntity(p.m_7918_(0, 5, 0), east);
		facingAir.m_6836_(0, new ItemStack(ItemInit.SALT.get()));
		assertFalse(eject(p.m_7918_(0, 5, 0), facingAir));
		assertEquals(1, facingAir.m_8020_(0).m_41613_());

		World.place(ItemInit.PIPE.get(), p.m_7918_(1, 10, 0), Direction.EAST);
		HopperBlockEntity facingPipe = new HopperBlockEntity(p.m_7918_(0, 10, 0), east);
		facingPipe.m_6836_(0, new ItemStack(ItemInit.SALT.get()));
		assertFalse(eject(p.m_7918_(0, 10, 0), facingPipe));
		assertEquals(1, facingPipe.m_8020_(0).m_41613_());
	}

	/**
	 * The mixin is instantiated through an empty anonymous subclass, with its type field f_45124_
	 * set directly. The result starts at 3, so a 3 back means untouched, and level 4 shows a
	 * doubling as 8.
	 */
	private static int protection(ProtectionEnchantment.Type type, String damage) {
		ProtectionEnchantmentMixin enchantment = new ProtectionEnchantmentMixin() {
		};
		enchantment.f_45124_ = type;
		DamageSource source = EntityInit.dmg(ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(damage)), World.level(), null, null);
		CallbackInfoReturnable<Integer> cir = new CallbackInfoReturnable<>("getDamageProtection", true, 3);
		enchantment.onGetDamageProtection(4, source, cir);
		return cir.getReturnValue();
	}

	/**
	 * FIRE at level 4 against lava or aasb:mustang gives 4 × 2 = 8; against in_fire, or with no
	 * type, the starting 3 survives.
	 */
	@Test
	void fireProtectionGivesTwiceItsLevelAgainstStrongFireOnly() {
		assertEquals(8, protection(ProtectionEnchantment.Type.FIRE, "lava"));
		assertEquals(8, protection(ProtectionEnchantment.Type.FIRE, "aasb:mustang"));
		assertEquals(3, protection(ProtectionEnchantment.Type.FIRE, "in_fire"));
		assertEquals(3, protection(null, "lava"));
	}

	/**
	 * Searches only the declared methods of the object's own class, by the info's runtime class,
	 * so pass the mixin class itself, not an anonymous subclass.
	 */
	private static void call(Object mixin, String handler, Object info) throws Exception {
		Method m = mixin.getClass().getDeclaredMethod(handler, info.getClass());
		m.setAccessible(true);
		m.invoke(mixin, info);
	}

	/**
	 * Assumes the switch starts off, so the first toggle turns it on; disconnect is then checked
	 * both when already off and after another toggle.
	 */
	@Test
	void underAstralProjectionTheCameraSeesNoFluidAndTheHudThePlayerUntilRespawnOrDisconnect() throws Exception {
		ClientUtil.AstralProjection.toggle();
		CallbackInfoReturnable<FogType> fog = new CallbackInfoReturnable<>("getFluidInCamera", true);
		new CameraClientMixin() {
		}.onGetSubmersionType(fog);
		assertSame(FogType.NONE, fog.getReturnValue());
		CallbackInfoReturnable<Player> hud = new CallbackInfoReturnable<>("getCameraPlayer", true);
		call(new GuiClientMixin(), "onGetCameraPlayer", hud);
		assertSame(Minecraft.m_91087_().f_91074_, hud.getReturnValue());

		call(new ClientPacketListenerClientMixin(), "onPlayerRespawn", new CallbackInfo("handleRespawn", false));
		assertFalse(ClientUtil.AstralProjection.isEnabled());
		call(new ConnectionClientMixin(), "onHandleDisconnection", new CallbackInfo("handleDisconnection", false));
		assertFalse(ClientUtil.AstralProjection.isEnabled(), "off stays off");
		ClientUtil.AstralProjection.toggle();
		call(new ConnectionClientMixin(), "onHandleDisconnection", new CallbackInfo("handleDisconnection", false));
		assertFalse(ClientUtil.AstralProjection.isEnabled());
	}
}
