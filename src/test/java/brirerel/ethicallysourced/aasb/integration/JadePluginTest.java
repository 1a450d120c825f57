/*
 * Builds an amalgamation crucible on a fresh spot of the running server and reads what the game's
 * first registered Jade harness shows of it. crucible boots the server, places the block facing
 * EAST and returns its block entity. look checks that plugin registration reported no errors and
 * asks for the tooltip. shown turns each tooltip line into a string of its elements, and it
 * renders every aspect element on the way so their drawing code runs too.
 */
package brirerel.ethicallysourced.aasb.integration;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.capabilities.ForgeCapabilities;

import snownee.jade.api.ui.IElement;
import snownee.jade.impl.StandInJade;
import snownee.jade.impl.StandInTooltip;
import snownee.jade.impl.ui.ProgressElement;

import brirerel.ethicallysourced.aasb.Game;
import brirerel.ethicallysourced.aasb.World;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.Essentia;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.FormAspect;
import brirerel.ethicallysourced.aasb.api.capability.Capabilities;
import brirerel.ethicallysourced.aasb.common.block.lab.form.AmalgamationTE;
import brirerel.ethicallysourced.aasb.init.AlchInit;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;
import brirerel.ethicallysourced.aasb.integration.jade.AspectElement;

/** J71: what Jade shows of a crucible (fuelled, focused, with form chambers) the player looks at. */
class JadePluginTest {
	static AmalgamationTE crucible() {
		// The server must be running before a spot is taken or a block placed.
		Game.server();
		BlockPos pos = World.spot();
		World.place(BlockInit.BLOCK_AMALGAMATION.get(), pos, Direction.EAST);
		return World.at(pos);
	}

	static StandInTooltip look(AmalgamationTE lab) {
		StandInJade jade = StandInJade.instances().get(0);
		// Registration errors are checked before every look, so a broken plugin fails here and not
		// as a wrong tooltip.
		assertEquals(List.of(), jade.errors());
		return jade.tooltip(lab.m_58900_().m_60734_(), lab);
	}

	/** Each line as its elements' kinds; aspect elements are drawn on the way. */
	static List<String> shown(StandInTooltip tooltip) {
		return tooltip.lines().stream().map(line -> line.stream().map(e -> {
			if (e instanceof AspectElement<?> a) a.render(new GuiGraphics(), 0, 0, 16, 16);
			// Aspect elements are compared only by kind, so their contents do not affect these
			// strings.
			return e instanceof AspectElement<?> ? "Aspect" : e.toString();
		}).toList().toString()).toList();
	}

	@Test
	void aWorkingLabShowsWorkFuelFocusAndChambers() {
		AmalgamationTE lab = crucible();
		// A bucket in slot 0 of the lab's menu becomes its focus. The menu is closed at once.
		World.open(lab.m_58899_()).m_38853_(0).m_5852_(new ItemStack(Items.f_42446_));
		World.player().m_6915_();
		var fuel = lab.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.DOWN).resolve().orElseThrow();
		// The fuel slot is reached from below.
		fuel.insertItem(0, new ItemStack(Items.f_42448_), false);
		Essentia<FormAspect> ferrum = new Essentia<>(AlchInit.FERRUM.get(), 2);
		// Two ferrum are pushed in from the north to fill a form chamber.
		lab.getCapability(Capabilities.essentiaCapability(ferrum), Direction.NORTH).resolve().orElseThrow().acceptFrom(ferrum, Direction.NORTH, true);
		World.tick(30);
		// The second lava bucket lands after 30 ticks, so it shows as the waiting FuelItem.
		fuel.insertItem(0, new ItemStack(Items.f_42448_), false);

		assertEquals("{MaxWork:200,Work:29,Fuel:19971L,FuelItem:{id:\"minecraft:lava_bucket\",Count:1b},"
				+ "FocusItem:{id:\"minecraft:bucket\",Count:1b},FocusWay:{Type:\"Way\",Value:200L},FocusShape:{Type:\"Shape\",Name:\"WATER\"},"
				+ "FocusForm:{Type:\"Form\",Id:\"aasb:terrain\"},FormInputs:[{Type:\"Form\",Id:\"aasb:ferrum\"}],FormOutputs:[]}",
				StandInJade.instances().get(0).serverData(lab).toString());
		// The progress is Work over MaxWork: 29 / 200 = 0.145.
		assertEquals(List.of("[Text[Work], Progress[0.145]]", "[Text[Fuel: 19971]]",
				"[Item[1 lava_bucket]]", "[Text[Focus], Item[1 bucket], Aspect, Aspect, Aspect]",
				"[Text[Inputs], Aspect]"), shown(look(lab)), "no outputs: no outputs line");
	}

	@Test
	void anIdleLabWithoutFocusShowsAnEmptyFocusAndABarBelowZero() {
		StandInTooltip tooltip = look(crucible());
		// With no focus, the focus item shows as 0 air.
		assertEquals(List.of("[Text[Work], Progress[-0.005]]", "[Text[Fuel: 0]]",
				"[Item[0 air]]", "[Text[Focus], Item[0 air]]"), shown(tooltip));
		// An idle lab reports work -1, so the bar reads -1 / 200 = -0.005, below zero.
		assertEquals(-1f / 200, ((ProgressElement) tooltip.lines().get(0).get(1)).progress());
	}
}
