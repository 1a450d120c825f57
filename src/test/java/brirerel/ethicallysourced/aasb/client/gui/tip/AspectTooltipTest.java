/*
 * Checks the tooltip shown while left Alt is held. The title becomes "Aspects of" the item. The
 * aspects shown depend on the knowledge book in the curios "book" slot and on creative mode. An
 * item with no aspects gets two fixed lines. A filled flask shows its contents tooltip unless
 * Shift is also held. Keys, creative mode and the book slot are shared client state, so they are
 * reset after each test.
 */
package brirerel.ethicallysourced.aasb.client.gui.tip;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.datafixers.util.Either;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.client.event.RenderTooltipEvent;
import net.minecraftforge.common.MinecraftForge;

import top.theillusivec4.curios.api.CuriosApi;

import brirerel.ethicallysourced.aasb.World;
import brirerel.ethicallysourced.aasb.api.alchemy.AlchData;
import brirerel.ethicallysourced.aasb.api.alchemy.Phil;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect;
import brirerel.ethicallysourced.aasb.common.item.AspectFlaskItem;
import brirerel.ethicallysourced.aasb.common.item.equipment.KnowledgeBookItem;
import brirerel.ethicallysourced.aasb.data.LangData.AspectTooltip;
import brirerel.ethicallysourced.aasb.init.AlchInit;
import brirerel.ethicallysourced.aasb.init.object.ItemInit;

class AspectTooltipTest {
	@BeforeAll
	static void boot() {
		World.level();
	}

	/** The mod's knowledge book with a KID known to no one and one whose knowledge holds the item. */
	private static ItemStack book(int kid, ItemStack item) {
		// Creating the KID's knowledge and learning the item makes the second KID on the book one
		// that knows it.
		Phil.getKnowledge(kid, true).learn(item);
		ItemStack book = new ItemStack(ItemInit.KNOWLEDGE_BOOK.get());
		book.m_41784_().m_128385_(KnowledgeBookItem.TK_KIDS, new int[] { 0x5EED, kid });
		return book;
	}

	private static void creative(boolean on) {
		Minecraft.m_91087_().f_91074_.m_150110_().f_35937_ = on;
	}

	private static void read(ItemStack book) {
		CuriosApi.getCuriosInventory(Minecraft.m_91087_().f_91074_).resolve().orElseThrow().setEquippedCurio("book", 0, book);
	}

	/** The tooltip gathered for stack titled "Thing": each line's text or component. */
	private static List<Object> tip(ItemStack stack) {
		// The list starts with a single "Thing" line so the handler's changes to title and body
		// are visible.
		List<Either<FormattedText, TooltipComponent>> tips = new ArrayList<>(List.of(Either.left(Component.m_237113_("Thing"))));
		MinecraftForge.EVENT_BUS.post(new RenderTooltipEvent.GatherComponents(stack, tips));
		// Text lines become plain strings, while components stay as objects so an AspectTooltip
		// compares by equals.
		return tips.stream().map(e -> e.left().<Object>map(FormattedText::getString).orElseGet(() -> e.right().get())).toList();
	}

	@AfterEach
	void letGo() {
		InputConstants.set(InputConstants.KEY_LALT, false);
		InputConstants.set(InputConstants.KEY_LSHIFT, false);
		creative(false);
		read(ItemStack.f_41583_);
	}

	@Test
	void altShowsTheAspectsThePlayerKnowsOrAFilledFlasksOwnTooltipUnlessShiftIsHeld() {
		ItemStack bucket = new ItemStack(Items.f_42446_);
		ItemStack tome = new ItemStack(ItemInit.FLAMEL_TOME.get());
		AspectTooltip aspects = new AspectTooltip(Phil.getAspects(bucket));
		assertEquals(List.of("Thing"), tip(bucket));

		InputConstants.set(InputConstants.KEY_LALT, true);
		String title = "Aspects of Thing";
		// With Alt but no book, even the mapped bucket shows the unmapped aspects.
		assertEquals(List.of(title, "", new AspectTooltip(AlchData.UNMAPPED)), tip(bucket));
		assertEquals(List.of(title, "", "This item has no aspects.", "It cannot be transmuted."), tip(tome));
		read(book(0x7A01, bucket));
		assertEquals(List.of(title, "", aspects), tip(bucket));
		read(tome);
		assertEquals(List.of(title, "", aspects), tip(bucket));
		creative(true);
		// Creative mode adds a line saying whether the equipped book knows the item.
		assertEquals(List.of(title, "", aspects, "You know these aspects."), tip(bucket));
		read(book(0x7A02, new ItemStack(Items.f_42447_)));
		// A book whose knowledge holds another item still shows the aspects in creative, but says
		// they are not known.
		assertEquals(List.of(title, "", aspects, "You do not know these aspects."), tip(bucket));

		AspectFlaskItem item = ItemInit.FLASK_ASPECT.get();
		ItemStack flask = new ItemStack(item);
		item.fill(flask, ShapeAspect.FIRE, AlchInit.MATERIA.get(), 0);
		// A filled flask's title becomes "Contents of Thing" and its own tooltip follows, even
		// with Alt held.
		assertEquals(List.of("Contents of Thing", item.getTooltip(flask)), tip(flask));
		InputConstants.set(InputConstants.KEY_LSHIFT, true);
		// Holding Shift together with Alt brings back the aspects title for the flask.
		assertEquals(title, tip(flask).get(0));
	}
}
