package brirerel.ethicallysourced.aasb.util;

/**
 * Named colours, and helpers over 0xRRGGBB colours and colour fades in time.
 */
public enum Colors {
	AETHER(0xC8E6FF), MAGENTA(0xFF00FF);

	public final C C;

	Colors(int rgb) {
		this.C = new C(rgb);
	}

	/**
	 * A colour as its 0xRRGGBB int.
	 */
	public static final class C {
		public final int I;

		C(int rgb) {
			this.I = rgb;
		}
	}

	public static int redFromInt(int rgb) {
		return (rgb >> 16) & 0xFF;
	}

	public static int greenFromInt(int rgb) {
		return (rgb >> 8) & 0xFF;
	}

	public static int blueFromInt(int rgb) {
		return rgb & 0xFF;
	}

	public static int[] rgbFromInt(int rgb) {
		return new int[] { redFromInt(rgb), greenFromInt(rgb), blueFromInt(rgb) };
	}

	public static int rgbCompose(int r, int g, int b) {
		return (r & 0xFF) << 16 | (g & 0xFF) << 8 | b & 0xFF;
	}

	/**
	 * HSV hue in degrees, 0 to 360.
	 */
	public static float hueFromInt(int rgb) {
		return java.awt.Color.RGBtoHSB(redFromInt(rgb), greenFromInt(rgb), blueFromInt(rgb), null)[0] * 360;
	}

	/**
	 * HSV saturation, 0 to 100.
	 */
	public static float satFromInt(int rgb) {
		return java.awt.Color.RGBtoHSB(redFromInt(rgb), greenFromInt(rgb), blueFromInt(rgb), null)[1] * 100;
	}

	/**
	 * HSV value, 0 to 100.
	 */
	public static float valFromInt(int rgb) {
		return java.awt.Color.RGBtoHSB(redFromInt(rgb), greenFromInt(rgb), blueFromInt(rgb), null)[2] * 100;
	}

	/**
	 * From a to b once per period, the time shifted by offset: a sawtooth, or with bounce a triangle that goes back
	 * from b to a in the second half.
	 */
	public static float fade(long timeMs, int periodMs, int offsetMs, boolean bounce, float a, float b) {
		float t = Math.floorMod(timeMs + offsetMs, (long) periodMs) / (float) periodMs;
		if (bounce) t = t < 0.5f ? 2 * t : 2 - 2 * t;
		return a + (b - a) * t;
	}

	/**
	 * Between a and b and back once per period.
	 */
	public static float loopFade(long timeMs, int periodMs, int offsetMs, float a, float b) {
		return fade(timeMs, periodMs, offsetMs, true, a, b);
	}

	/**
	 * The colour of a match: red at 0, through yellow, to green at 1.
	 */
	public static int materiaGradient(float t) {
		float c = Math.max(0, Math.min(1, t));
		return rgbCompose((int) (255 * Math.min(1, 2 - 2 * c)), (int) (255 * Math.min(1, 2 * c)), 0);
	}
}
