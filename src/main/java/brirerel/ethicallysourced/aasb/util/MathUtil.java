package brirerel.ethicallysourced.aasb.util;

import net.minecraft.world.phys.Vec2;

public class MathUtil {
	/**
	 * Unsigned base 36, zero-padded to 13 characters, the width of the largest unsigned long.
	 */
	public static String toPadded36String(long value) {
		String text = Long.toUnsignedString(value, 36);
		return "0".repeat(13 - text.length()) + text;
	}

	/**
	 * Unsigned base 36, zero-padded to 6 characters: the form of a knowledge id (kid) in file names.
	 */
	public static String toPadded36String(int value) {
		String text = Integer.toUnsignedString(value, 36);
		return "0".repeat(Math.max(0, 6 - text.length())) + text;
	}

	/**
	 * hi in the upper 32 bits, lo in the lower.
	 */
	public static long compositeLong(int hi, int lo) {
		return ((long) hi << 32) | (lo & 0xFFFFFFFFL);
	}

	/**
	 * The point turned about the origin by the given degrees, counter-clockwise.
	 */
	public static Vec2 rotate2DAroundOrigin(Vec2 p, float degrees) {
		double rad = Math.toRadians(degrees), cos = Math.cos(rad), sin = Math.sin(rad);
		return new Vec2((float) (p.f_82470_ * cos - p.f_82471_ * sin), (float) (p.f_82470_ * sin + p.f_82471_ * cos));
	}
}
