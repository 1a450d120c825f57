/*
 * Tests Essentia round trips through its string form, NBT and a network buffer for each of the
 * four aspect kinds. Empty or unreadable data must come back as the single shared EMPTY instance.
 * The test also covers each aspect kind's deserialize for bare and prefixed text, and the
 * violationTo distances between shapes and between forms.
 */
package brirerel.ethicallysourced.aasb.api.alchemy.aspect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import io.netty.buffer.Unpooled;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;

import brirerel.ethicallysourced.aasb.Game;
import brirerel.ethicallysourced.aasb.init.AlchInit;

class EssentiaTest {
	@BeforeAll
	static void boot() {
		Game.server();
	}

	@Test
	void everyAspectKindRoundTripsThroughTextNbtAndBuffer() {
		// One essentia per aspect kind: way, shape, form and complexity.
		for (Essentia<?> e : List.of(new Essentia<>(new WayAspect(1024), 3), new Essentia<>(ShapeAspect.EARTH, 2),
				new Essentia<>(AlchInit.TERRAIN.get(), 1), new Essentia<>(ComplexityAspect.SIMPLE, 5))) {
			assertEquals(e, Essentia.deserialize(e.serializeString()));
			assertEquals(e, Essentia.deserialize(e.serializeNBT()));
			FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
			Essentia.toBuffer(buf, (Essentia) e);
			assertEquals(e, Essentia.fromBuffer(buf));
		}
		// The string form is the aspect's kind and id in brackets, then "x" and the count.
		assertEquals("[Form.aasb:terrain]x1", new Essentia<>(AlchInit.TERRAIN.get(), 1).toString());
	}

	@Test
	void emptyComesBackAsTheSharedEmpty() {
		assertSame(Essentia.EMPTY, Essentia.deserialize(Essentia.EMPTY.serializeString()));
		assertSame(Essentia.EMPTY, Essentia.deserialize(new CompoundTag()));
		// A way of 0 counts as empty even with a count of 4, as do a zero count and an unknown
		// kind name on the next lines.
		assertSame(Essentia.EMPTY, Essentia.deserialize(new Essentia<>(new WayAspect(0), 4).serializeNBT()));
		assertSame(Essentia.EMPTY, Essentia.deserialize("[Way.7]x0"));
		assertSame(Essentia.EMPTY, Essentia.deserialize("[Nothing.7]x2"));
		FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
		Essentia.toBuffer(buf, (Essentia) Essentia.EMPTY);
		assertSame(Essentia.EMPTY, Essentia.fromBuffer(buf));
	}

	@Test
	void mappingFileFieldsParseBareAndPrefixed() {
		assertEquals(new WayAspect(12), WayAspect.deserialize("12"));
		assertSame(ShapeAspect.EARTH, ShapeAspect.deserialize("earth"));
		assertSame(AlchInit.FERRUM.get(), FormAspect.deserialize("ferrum"));
		// A form parses from its bare name and from its full string form with the "Form." prefix
		// and namespace.
		assertSame(AlchInit.FERRUM.get(), FormAspect.deserialize("Form.aasb:ferrum"));
		assertSame(ComplexityAspect.SIMPLE, ComplexityAspect.deserialize("simple"));
		assertNull(WayAspect.deserialize("twelve"));
		assertNull(ShapeAspect.deserialize("plasma"));
		// An unknown value gives null rather than throwing.
		assertNull(FormAspect.deserialize("aasb:nothing"));
	}

	@Test
	void violationIsZeroForTheSameAspectAndGrowsWithDistance() {
		assertEquals(0f, ShapeAspect.FIRE.violationTo(ShapeAspect.FIRE));
		assertEquals(0.25f, ShapeAspect.FIRE.violationTo(ShapeAspect.EARTH), "earth comes before fire in the cycle");
		// Shape violation grows 0.25 per step: fire's neighbours earth and air give 0.25, and
		// water two steps away gives 0.5.
		assertEquals(0.25f, ShapeAspect.FIRE.violationTo(ShapeAspect.AIR));
		assertEquals(0.5f, ShapeAspect.FIRE.violationTo(ShapeAspect.WATER));
		assertEquals(0.5f, ShapeAspect.QUINTESSENCE.violationTo(ShapeAspect.AIR));
		FormAspect materia = AlchInit.MATERIA.get(), terrain = AlchInit.TERRAIN.get(), ferrum = AlchInit.FERRUM.get();
		assertEquals(0f, terrain.violationTo(terrain));
		// Forms are measured through their tree: terrain to its parent materia is 0.25, and to its
		// sibling ferrum, two steps through materia, is 0.5.
		assertEquals(0.25f, terrain.violationTo(materia));
		assertEquals(0.5f, terrain.violationTo(ferrum));
		assertEquals(List.of(terrain, ferrum), List.of(materia.getChildren()));
		assertEquals(ShapeAspect.EARTH, ShapeAspect.FIRE.getPrev());
	}
}
