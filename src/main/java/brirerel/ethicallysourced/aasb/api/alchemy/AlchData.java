package brirerel.ethicallysourced.aasb.api.alchemy;

import java.util.Locale;

import org.jetbrains.annotations.Nullable;

import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ComplexityAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.FormAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.WayAspect;

/**
 * The four aspects of an item. Way, shape and form may be null; a complexity that does not allow null has a shape
 * and a form.
 */
public record AlchData(@Nullable WayAspect way, @Nullable ShapeAspect shape, @Nullable FormAspect form, ComplexityAspect complexity) {
	/** The one instance that stands for an item without aspects; compared by identity. */
	public static final AlchData UNMAPPED = new AlchData(null, null, null, ComplexityAspect.UNKNOWN);

	/**
	 * A way of 0 or less is no way.
	 */
	public AlchData(long way, @Nullable ShapeAspect shape, @Nullable FormAspect form, ComplexityAspect complexity) {
		this(way <= 0 ? null : new WayAspect(way), shape, form, complexity);
	}

	/**
	 * The fields of a mapping-file line, "way,shape,form,complexity", an absent aspect as an empty field.
	 */
	@Override
	public String toString() {
		return (way == null ? "" : way.value()) + "," + (shape == null ? "" : shape.name().toLowerCase(Locale.ROOT)) + ","
				+ (form == null ? "" : form) + "," + (complexity == null ? "" : complexity.name().toLowerCase(Locale.ROOT));
	}

	/**
	 * From the text, so it stays the same from run to run.
	 */
	@Override
	public int hashCode() {
		return toString().hashCode();
	}
}
