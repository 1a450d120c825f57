/*
 * Client start-up wiring: init hooks five loading-time listeners onto the given bus and two
 * per-frame listeners onto the game bus, and each loading listener pairs an id or data class from
 * ModInit, LangData, FxInit or EntityInit with the client code that draws it. getAspectForUnicode
 * turns a glyph code point back into an aspect by rebuilding the ordered aspect list on each call,
 * so forms follow the form registry as it stands at that moment.
 */
package brirerel.ethicallysourced.aasb.init;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.client.renderer.entity.TippableArrowRenderer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientTooltipComponentFactoriesEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ComplexityAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.IAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect;
import brirerel.ethicallysourced.aasb.client.ClientEvents;
import brirerel.ethicallysourced.aasb.client.gui.HUDs;
import brirerel.ethicallysourced.aasb.client.gui.screen.LabScreen;
import brirerel.ethicallysourced.aasb.client.gui.screen.TransmutationScreen;
import brirerel.ethicallysourced.aasb.client.gui.tip.AspectClientTextComponent;
import brirerel.ethicallysourced.aasb.client.gui.tip.AspectsClientTooltip;
import brirerel.ethicallysourced.aasb.client.gui.tip.FlaskClientTooltip;
import brirerel.ethicallysourced.aasb.client.particle.BoxParticle;
import brirerel.ethicallysourced.aasb.client.particle.CutParticle;
import brirerel.ethicallysourced.aasb.client.render.GodEyeRenderer;
import brirerel.ethicallysourced.aasb.client.render.text.AspectFont;
import brirerel.ethicallysourced.aasb.common.gui.container.lab.LabContainer;
import brirerel.ethicallysourced.aasb.data.LangData;
import brirerel.ethicallysourced.aasb.init.object.EntityInit;

/**
 * The client's part: screens for the menus, tooltip parts, the trinket HUD, the god-eye overlay, particles, entity
 * renderers and the aspect font. Only the client may load this class.
 */
public class ClientInit {
	/** First of the private-use code points whose glyphs are aspects. */
	public static final int ASPECT_GLYPHS = 0xE000;
	/**
	 * Null until setup has run; anything reading it before client setup gets null.
	 */
	@Nullable
	public static AspectFont ASPECT_FONT;
	/** The hand whose trinkets are active. */
	public static InteractionHand TRINKET_HAND = InteractionHand.MAIN_HAND;

	/**
	 * Setup and registration events arrive on the mod bus passed in, while tooltip display and
	 * world rendering are game events, hence the two game-bus listeners.
	 */
	public static void init(IEventBus bus) {
		bus.addListener(ClientInit::setup);
		bus.addListener(ClientInit::tooltips);
		bus.addListener(ClientInit::overlays);
		bus.addListener(ClientInit::particles);
		bus.addListener(ClientInit::renderers);
		MinecraftForge.EVENT_BUS.addListener(ClientEvents::onDisplayTooltip);
		MinecraftForge.EVENT_BUS.addListener(GodEyeRenderer::renderGod);
	}

	/**
	 * Every lab menu gets a lab screen, the transmutation menu its own; the aspect font is made from the game's.
	 */
	@SuppressWarnings("unchecked")
	private static void setup(FMLClientSetupEvent event) {
		// Made here, not in a field initializer, because it wraps the font of the running client
		// instance.
		ASPECT_FONT = new AspectFont(Minecraft.m_91087_().f_91062_);
		// Every entry other than the transmutation menu is registered through regLabMenu, which is
		// what makes the unchecked cast to a LabContainer menu type hold.
		for (var menu : ModInit.MENUS.getEntries()) {
			// Matched by registry id rather than by object, so the menu types themselves need not
			// be resolved to compare them.
			if (menu.getId().equals(ModInit.MENU_TRANSMUTATION.getId())) MenuScreens.m_96206_(ModInit.MENU_TRANSMUTATION.get(), TransmutationScreen::new);
			else MenuScreens.<LabContainer, LabScreen<LabContainer>>m_96206_((MenuType<LabContainer>) menu.get(), LabScreen::new);
		}
	}

	/**
	 * Each tooltip data class is paired with the client component that renders it; the class of
	 * the data decides which renderer runs.
	 */
	private static void tooltips(RegisterClientTooltipComponentFactoriesEvent event) {
		event.register(LangData.AspectTooltip.class, AspectsClientTooltip::new);
		event.register(LangData.FlaskTooltip.class, FlaskClientTooltip::new);
		event.register(LangData.AspectTextComponent.class, AspectClientTextComponent::new);
	}

	private static void overlays(RegisterGuiOverlaysEvent event) {
		event.registerAboveAll("trinkets", HUDs::renderTrinkets);
	}

	private static void particles(RegisterParticleProvidersEvent event) {
		// registerSpecial takes a provider instance directly, with no sprite set loaded from
		// particle JSON.
		event.registerSpecial(FxInit.PTC_BOX.get(), new BoxParticle.Provider());
		event.registerSpecial(FxInit.PTC_CUT.get(), new CutParticle.Provider());
	}

	private static void renderers(EntityRenderersEvent.RegisterRenderers event) {
		// The grenade renders as its item, the mustang draws nothing of its own, and the sentient
		// arrow uses the vanilla tipped-arrow look.
		event.registerEntityRenderer(EntityInit.ENT_WAY_GRENADE.get(), ThrownItemRenderer::new);
		event.registerEntityRenderer(EntityInit.ENT_MUSTANG.get(), NoopRenderer::new);
		event.registerEntityRenderer(EntityInit.ENT_SENTIENT_ARROW.get(), TippableArrowRenderer::new);
	}

	/**
	 * The aspect a glyph code point stands for: from ASPECT_GLYPHS on, the shapes, the complexities, then the forms
	 * in registry order; null for any other character.
	 */
	@Nullable
	public static IAspect<?> getAspectForUnicode(int codePoint) {
		// Order is shapes, then complexities, then forms; reordering any of these enums or
		// registering forms differently shifts which aspect each code point yields.
		List<IAspect<?>> glyphs = new ArrayList<>(List.of(ShapeAspect.values()));
		glyphs.addAll(List.of(ComplexityAspect.values()));
		glyphs.addAll(AlchInit.getFormReg().getValues());
		// For example 0xE000 gives index 0, the first ShapeAspect; any code point below 0xE000
		// gives a negative index and so null, as does one past the last form.
		int index = codePoint - ASPECT_GLYPHS;
		return index >= 0 && index < glyphs.size() ? glyphs.get(index) : null;
	}
}
